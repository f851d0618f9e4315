/*
 * Looks up four views of the fragment's inflated layout by id and stores them in the target's
 * fields; findRequiredView fails when an id is absent, so the layout must contain all four. unbind
 * nulls the same four fields, so the fragment stops holding views once its view is gone. The id
 * txtWarnigText fills txtWarningText, and cropRecycler fills headerRecyclerView.
 */
package com.pelnora.magri.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class YourCropFragment$$ViewBinder<T extends YourCropFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtWarnigText, "field 'txtWarningText'");
    target.txtWarningText = finder.castView(view, R.id.txtWarnigText, "field 'txtWarningText'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.cropRecycler, "field 'headerRecyclerView'");
    target.headerRecyclerView = finder.castView(view, R.id.cropRecycler, "field 'headerRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override public void unbind(T target) {
    target.txtWarningText = null;
    target.loadingView = null;
    target.headerRecyclerView = null;
    target.mainContent = null;
  }
}
