/*
 * Connects each view field of GuideDetailsActivity to the view with the matching id in the given
 * source, and later clears those fields. bind looks up each id in turn with findRequiredView,
 * which fails if the layout lacks that id. It then casts the view to the field's declared type.
 * unbind sets the same nine fields back to null, so the activity must not use them after
 * unbinding.
 */
package com.pelnora.magri.ui.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GuideDetailsActivity$$ViewBinder<T extends GuideDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each field depends only on its own id. The last
   * string names the field and is used only in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The field name differs from the id here: txtTitle holds the centred title view inside the
    // toolbar.
    view = finder.findRequiredView(source, R.id.toolbar_center_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.toolbar_center_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgFavourite, "field 'imgFavourite'");
    target.imgFavourite = finder.castView(view, R.id.imgFavourite, "field 'imgFavourite'");
    view = finder.findRequiredView(source, R.id.guideCoordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.guideCoordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.guideContainer, "field 'guideDetailContainer'");
    target.guideDetailContainer = finder.castView(view, R.id.guideContainer, "field 'guideDetailContainer'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScollView'");
    target.mScollView = finder.castView(view, R.id.scrollView, "field 'mScollView'");
    view = finder.findRequiredView(source, R.id.favourite_relative, "field 'favourite_relative'");
    target.favourite_relative = finder.castView(view, R.id.favourite_relative, "field 'favourite_relative'");
  }

  /**
   * Nulling the fields drops the activity's references to the view tree so the views can be
   * collected.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.loadingView = null;
    target.txtTitle = null;
    target.imgFavourite = null;
    target.coordinatorLayout = null;
    target.guideDetailContainer = null;
    target.mainContent = null;
    target.mScollView = null;
    target.favourite_relative = null;
  }
}
