/*
 * Fills a SectionViewHeader's header and sub-header text views when its constructor calls
 * ButterKnife.bind, and nulls both on unbind. Both ids are required, so a header layout lacking
 * stickyHeader or subHeader fails at binding with the field's name.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class UpdateCropAdapter$SectionViewHeader$$ViewBinder<T extends UpdateCropAdapter.SectionViewHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
