/*
 * Copies the activity's layout views into its fields and clears them again: bind looks up each of
 * eight views by resource id and casts it to its field's type, and unbind sets those same eight
 * fields back to null. bind must run after the layout is set, which GuideActivity does by calling
 * ButterKnife.bind right after setContentView.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class GuideActivity$$ViewBinder<T extends com.pelnora.magri.ui.activities.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so a layout lacking one of these ids makes the finder throw, with
   * the quoted field name in the message, rather than leave the field null. The quoted string only
   * labels that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipyRefreshLayout, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.guideRecycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.guideRecycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.spnCrop, "field 'cropSpinner'");
    target.cropSpinner = finder.castView(view, R.id.spnCrop, "field 'cropSpinner'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.txtNotic, "field 'txtnotic'");
    target.txtnotic = finder.castView(view, R.id.txtNotic, "field 'txtnotic'");
    view = finder.findRequiredView(source, R.id.imgNotic, "field 'imgnotic'");
    target.imgnotic = finder.castView(view, R.id.imgNotic, "field 'imgnotic'");
  }

  /**
   * Drops the view references so the activity no longer holds its views once unbound. It touches
   * no other state, such as the adapter or the loaded lists.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipyRefreshLayout = null;
    target.recyclerView = null;
    target.cropSpinner = null;
    target.txtTitle = null;
    target.loadingView = null;
    target.txtnotic = null;
    target.imgnotic = null;
  }
}
