/*
 * Fills the four views of a crop row holder by required lookup and cast: the name text, the
 * clickable row layout, the checkbox and the thumbnail. All four are nulled on unbind.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class YourCropFragmentAdapter$ItemViewHolder$$ViewBinder<T extends YourCropFragmentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type stops binding with an error that quotes the
    // description string. Note that the layCropCategory view fills the field named
    // layoutCropCategory.
    view = finder.findRequiredView(source, R.id.txtCropCategory, "field 'txtCropCategory'");
    target.txtCropCategory = finder.castView(view, R.id.txtCropCategory, "field 'txtCropCategory'");
    view = finder.findRequiredView(source, R.id.layCropCategory, "field 'layoutCropCategory'");
    target.layoutCropCategory = finder.castView(view, R.id.layCropCategory, "field 'layoutCropCategory'");
    view = finder.findRequiredView(source, R.id.checkboxCrop, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkboxCrop, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.imgCrop, "field 'imgCrop'");
    target.imgCrop = finder.castView(view, R.id.imgCrop, "field 'imgCrop'");
  }

  @Override public void unbind(T target) {
    target.txtCropCategory = null;
    target.layoutCropCategory = null;
    target.checkBox = null;
    target.imgCrop = null;
  }
}
