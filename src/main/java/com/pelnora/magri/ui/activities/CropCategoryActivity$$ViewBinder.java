/*
 * Connects the crop category screen's fields to its inflated views. bind looks up each of four ids
 * with findRequiredView, casts the view it finds and stores it in the matching field of the
 * target. unbind sets the same four fields back to null so the views are no longer held. The
 * guideRecycler id fills the field named headerRecyclerView.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CropCategoryActivity$$ViewBinder<T extends com.pelnora.magri.ui.activities.CropCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.guideRecycler, "field 'headerRecyclerView'");
    target.headerRecyclerView = finder.castView(view, R.id.guideRecycler, "field 'headerRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txtTitle = null;
    target.headerRecyclerView = null;
    target.loadingView = null;
  }
}
