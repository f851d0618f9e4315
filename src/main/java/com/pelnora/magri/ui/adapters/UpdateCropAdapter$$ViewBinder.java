/*
 * Assigns the checkbox and category label of a crop row onto the UpdateCropAdapter passed to
 * ButterKnife.bind, and clears both on unbind. Each id is required, so if a row lacks checkboxCrop
 * or txtCropCategory, findRequiredView raises an error naming the field.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class UpdateCropAdapter$$ViewBinder<T extends UpdateCropAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkboxCrop, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkboxCrop, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.txtCropCategory, "field 'txtCropCategory'");
    target.txtCropCategory = finder.castView(view, R.id.txtCropCategory, "field 'txtCropCategory'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
    target.txtCropCategory = null;
  }
}
