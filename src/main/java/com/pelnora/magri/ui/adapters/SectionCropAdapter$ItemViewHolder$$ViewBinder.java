/*
 * Fills an ItemViewHolder's four view fields from source by id (category text, row layout,
 * checkbox and crop image), casting each view to its field's type. findRequiredView fails when an
 * id is absent, and the quoted field name goes into its message.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class SectionCropAdapter$ItemViewHolder$$ViewBinder<T extends SectionCropAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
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
   * Clears every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.txtCropCategory = null;
    target.layoutCropCategory = null;
    target.checkBox = null;
    target.imgCrop = null;
  }
}
