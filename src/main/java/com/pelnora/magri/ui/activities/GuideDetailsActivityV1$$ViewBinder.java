/*
 * Looks up each of the activity's eight views by resource id on the given source, casts each one
 * and stores it in the matching field of the target. It also wires a debounced click on the
 * favourite icon to the target's handler. unbind clears the same eight fields, so bind has to run
 * again before the activity touches any of its views.
 */
package com.pelnora.magri.ui.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GuideDetailsActivityV1$$ViewBinder<T extends com.pelnora.magri.ui.activities.GuideDetailsActivityV1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the layout that was set before bind runs.
    view = finder.findRequiredView(source, R.id.txtGuideDetails, "field 'details'");
    target.details = finder.castView(view, R.id.txtGuideDetails, "field 'details'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.detailImage, "field 'detailImageRecycler'");
    target.detailImageRecycler = finder.castView(view, R.id.detailImage, "field 'detailImageRecycler'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.toolbar_center_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.toolbar_center_title, "field 'txtTitle'");
    // This one view serves both a field and a click method, which is why the description names
    // both. The listener is set on the raw view after the cast.
    view = finder.findRequiredView(source, R.id.imgFavourite, "field 'imgFavourite' and method 'triggerFavouriteEvent'");
    target.imgFavourite = finder.castView(view, R.id.imgFavourite, "field 'imgFavourite'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap flips the
    // favourite state once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.triggerFavouriteEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guideCoordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.guideCoordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override public void unbind(T target) {
    // These are the same eight fields that bind assigned. Once they are nulled, the target must
    // not use its views until bind runs again.
    target.details = null;
    target.toolbar = null;
    target.detailImageRecycler = null;
    target.loadingView = null;
    target.txtTitle = null;
    target.imgFavourite = null;
    target.coordinatorLayout = null;
    target.mainContent = null;
  }
}
