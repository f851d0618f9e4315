/*
 * Looks up the four views of a crop row by id and assigns them to an
 * UpdateCropAdapter.ItemViewHolder, casting each to its field's type: the label, the clickable
 * layout, the checkbox and the image. The holder's constructor triggers this through
 * ButterKnife.bind. Because every id is required, a row layout missing one makes findRequiredView
 * raise an error quoting that field's name.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class UpdateCropAdapter$ItemViewHolder$$ViewBinder<T extends UpdateCropAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtCropCategory, "field 'txtCropCategory'");
    target.txtCropCategory = finder.castView(view, R.id.txtCropCategory, "field 'txtCropCategory'");
    view = finder.findRequiredView(source, R.id.layCropCategory, "field 'layoutCropCategory'");
    target.layoutCropCategory = finder.castView(view, R.id.layCropCategory, "field 'layoutCropCategory'");
    view = finder.findRequiredView(source, R.id.checkboxCrop, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkboxCrop, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.imgCrop, "field 'imgCrop'");
    target.imgCrop = finder.castView(view, R.id.imgCrop, "field 'imgCrop'");
  }

  /**
   * Dropping the four references stops the holder from keeping the row's views reachable after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.txtCropCategory = null;
    target.layoutCropCategory = null;
    target.checkBox = null;
    target.imgCrop = null;
  }
}
