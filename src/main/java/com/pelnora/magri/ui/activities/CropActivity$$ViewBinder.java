/*
 * Fills the bound view fields of a CropActivity from a layout source and clears them again. bind
 * looks up each id, casts the view to the field's type and stores it on the target. unbind sets
 * the same seven fields back to null.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, so every one of these ids must exist in the
    // layout. The quoted text names the field in the error raised when an id is missing.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txtNext, "field 'txtNext'");
    target.txtNext = finder.castView(view, R.id.txtNext, "field 'txtNext'");
    view = finder.findRequiredView(source, R.id.txtPrevious, "field 'txtPrevious'");
    target.txtPrevious = finder.castView(view, R.id.txtPrevious, "field 'txtPrevious'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.cropRecycler, "field 'cropRecycler'");
    target.cropRecycler = finder.castView(view, R.id.cropRecycler, "field 'cropRecycler'");
    view = finder.findRequiredView(source, R.id.lblRegisterCrop, "field 'lblRegisterCrop'");
    target.lblRegisterCrop = finder.castView(view, R.id.lblRegisterCrop, "field 'lblRegisterCrop'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the activity no longer holds the views once it is unbound.
    target.toolbar = null;
    target.txtNext = null;
    target.txtPrevious = null;
    target.loadingView = null;
    target.cropRecycler = null;
    target.lblRegisterCrop = null;
    target.mainContent = null;
  }
}
