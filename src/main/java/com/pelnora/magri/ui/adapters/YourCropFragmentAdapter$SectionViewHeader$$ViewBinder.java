/*
 * Fills a section header holder's only field, txtHeader, from the stickyHeader view, which is
 * required and must be a TextView, and clears it on unbind.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class YourCropFragmentAdapter$SectionViewHeader$$ViewBinder<T extends YourCropFragmentAdapter.SectionViewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stickyHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.stickyHeader, "field 'txtHeader'");
  }

  @Override public void unbind(T target) {
    target.txtHeader = null;
  }
}
