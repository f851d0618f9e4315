/*
 * Fills ProfileActivity's six view fields from a view source and clears them again. bind looks up
 * each id with findRequiredView and then casts the view to the field's type, passing a description
 * string that names the target field. unbind sets the same six fields back to null.
 */
package com.pelnora.magri.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The txtAboutyou field is filled from the view with id txtPrevious. The description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.txtPrevious, "field 'txtAboutyou'");
    target.txtAboutyou = finder.castView(view, R.id.txtPrevious, "field 'txtAboutyou'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbarImage, "field 'imgToolbar'");
    target.imgToolbar = finder.castView(view, R.id.toolbarImage, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.imgDeco, "field 'imgDeco'");
    target.imgDeco = finder.castView(view, R.id.imgDeco, "field 'imgDeco'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding these views.
   */
  @Override public void unbind(T target) {
    target.txtAboutyou = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.imgToolbar = null;
    target.imgDeco = null;
  }
}
