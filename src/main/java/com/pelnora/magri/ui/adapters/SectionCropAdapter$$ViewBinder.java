/*
 * Connects a SectionCropAdapter to views found by id in source: bind looks up the category text
 * and the crop checkbox, casts each to its field's type and stores it, and unbind sets both fields
 * back to null.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class SectionCropAdapter$$ViewBinder<T extends SectionCropAdapter> implements ButterKnife.ViewBinder<T> {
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
