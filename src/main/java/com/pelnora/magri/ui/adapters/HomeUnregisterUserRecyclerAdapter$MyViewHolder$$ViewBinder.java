/*
 * Fills a crop row holder's three view fields from the row view: the category text, the tappable
 * row layout and the checkbox. Each is found by id and cast to its field's type, and unbind sets
 * all three back to null.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class HomeUnregisterUserRecyclerAdapter$MyViewHolder$$ViewBinder<T extends HomeUnregisterUserRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the target field, and ButterKnife uses it in the error it raises
    // when the layout lacks a required view.
    view = finder.findRequiredView(source, R.id.txtCropCategory, "field 'txtCropCategory'");
    target.txtCropCategory = finder.castView(view, R.id.txtCropCategory, "field 'txtCropCategory'");
    view = finder.findRequiredView(source, R.id.layCropCategory, "field 'layoutCropCategory'");
    target.layoutCropCategory = finder.castView(view, R.id.layCropCategory, "field 'layoutCropCategory'");
    view = finder.findRequiredView(source, R.id.checkboxCrop, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkboxCrop, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.txtCropCategory = null;
    target.layoutCropCategory = null;
    target.checkBox = null;
  }
}
