/*
 * Wires the five views of the alert layout into AlertFragment's fields by resource id and clears
 * them again. bind looks up each view under the given source and casts it to the field's type, and
 * unbind sets the same fields back to null.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class AlertFragment$$ViewBinder<T extends AlertFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.layAlertList, "field 'layoutAlert'");
    target.layoutAlert = finder.castView(view, R.id.layAlertList, "field 'layoutAlert'");
    view = finder.findRequiredView(source, R.id.txtNotic, "field 'txtNotic'");
    target.txtNotic = finder.castView(view, R.id.txtNotic, "field 'txtNotic'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingIndicatorView'");
    target.loadingIndicatorView = finder.castView(view, R.id.loadingView, "field 'loadingIndicatorView'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.layScoll, "field 'layScoll'");
    target.layScoll = finder.castView(view, R.id.layScoll, "field 'layScoll'");
  }

  @Override
  public void unbind(T target) {
    target.layoutAlert = null;
    target.txtNotic = null;
    target.loadingIndicatorView = null;
    target.mainContent = null;
    target.layScoll = null;
  }
}
