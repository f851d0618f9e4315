/*
 * Looks up the recycler, spinner and root layout of the category screen by id, casts them into
 * CategoryFragment's fields, and nulls those three fields again in unbind.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the inflated layout; a missing one makes findRequiredView fail,
    // and castView fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.guideRecycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.guideRecycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.loadingView = null;
    target.mainContent = null;
  }
}
