/*
 * Finds the header and subheader texts in source by id, casts them and stores them in a
 * SectionViewHeader; unbind nulls both fields again.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class SectionCropAdapter$SectionViewHeader$$ViewBinder<T extends SectionCropAdapter.SectionViewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id stickyHeader fills txtHeader and subHeader fills txtSubHeader.
    view = finder.findRequiredView(source, R.id.stickyHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.stickyHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.subHeader, "field 'txtSubHeader'");
    target.txtSubHeader = finder.castView(view, R.id.subHeader, "field 'txtSubHeader'");
  }

  @Override public void unbind(T target) {
    target.txtHeader = null;
    target.txtSubHeader = null;
  }
}
