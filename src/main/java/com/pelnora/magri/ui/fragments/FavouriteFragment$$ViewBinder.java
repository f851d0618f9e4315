/*
 * Connects the fragment's two view fields to the views with matching ids in the inflated layout,
 * and sets both back to null on unbind.
 */
package com.pelnora.magri.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FavouriteFragment$$ViewBinder<T extends FavouriteFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used to report which field failed if the id is absent, and castView
    // then gives the found View the field's type.
    view = finder.findRequiredView(source, R.id.favouriteRecycler, "field 'favouriteRecyclerView'");
    target.favouriteRecyclerView = finder.castView(view, R.id.favouriteRecycler, "field 'favouriteRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind both fields are null, so code that reads them must run between bind and unbind.
    target.favouriteRecyclerView = null;
    target.loadingView = null;
  }
}
