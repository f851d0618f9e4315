/*
 * Generated by Butter Knife, this binder connects the views of HomeFragment's inflated layout to
 * the fragment's package-private fields, and later clears those fields again. bind looks up each
 * id in source through the Finder, casts the view to the field's declared type and assigns it to
 * the target. unbind sets the same nineteen fields back to null. HomeFragment reaches bind through
 * its ButterKnife.bind(this, view) call in onCreateView, so every id listed here must exist in
 * lay_fragment_home.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewBinder<T extends com.pelnora.magri.ui.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines handles one field. findRequiredView fails when the id is absent from
   * source, and the quoted text names the field in that failure. castView then casts the found
   * view to the target field's type. Any failure stops binding partway, and the fields after it
   * stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtVillageName, "field 'txtVillageName'");
    target.txtVillageName = finder.castView(view, R.id.txtVillageName, "field 'txtVillageName'");
    // Field names do not always follow the ids. Here layRegister fills layoutRegister; further
    // down, layLeftFieldRegister fills leftFieldCard and layNestedScoll fills nestedScrollView.
    view = finder.findRequiredView(source, R.id.layRegister, "field 'layoutRegister'");
    target.layoutRegister = finder.castView(view, R.id.layRegister, "field 'layoutRegister'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.layInformation, "field 'layInformation'");
    target.layInformation = finder.castView(view, R.id.layInformation, "field 'layInformation'");
    view = finder.findRequiredView(source, R.id.layLeftFieldRegister, "field 'leftFieldCard'");
    target.leftFieldCard = finder.castView(view, R.id.layLeftFieldRegister, "field 'leftFieldCard'");
    view = finder.findRequiredView(source, R.id.imgClose, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.imgClose, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.txtRegisterText, "field 'txtRegisterText'");
    target.txtRegisterText = finder.castView(view, R.id.txtRegisterText, "field 'txtRegisterText'");
    // The id warnigText1 fills txtWarning1, and the id warning2 fills txtWarning2, so a layout
    // edit must keep these exact id spellings.
    view = finder.findRequiredView(source, R.id.warnigText1, "field 'txtWarning1'");
    target.txtWarning1 = finder.castView(view, R.id.warnigText1, "field 'txtWarning1'");
    view = finder.findRequiredView(source, R.id.warning2, "field 'txtWarning2'");
    target.txtWarning2 = finder.castView(view, R.id.warning2, "field 'txtWarning2'");
    // The id recyclerWeatherForcast fills recyclerWeatherForecast, and lblFramerGuide fills
    // lblFarmarGuide, with the spellings differing between id and field.
    view = finder.findRequiredView(source, R.id.recyclerWeatherForcast, "field 'recyclerWeatherForecast'");
    target.recyclerWeatherForecast = finder.castView(view, R.id.recyclerWeatherForcast, "field 'recyclerWeatherForecast'");
    view = finder.findRequiredView(source, R.id.layAlert, "field 'layAlert'");
    target.layAlert = finder.castView(view, R.id.layAlert, "field 'layAlert'");
    view = finder.findRequiredView(source, R.id.lblAlert, "field 'lblAlert'");
    target.lblAlert = finder.castView(view, R.id.lblAlert, "field 'lblAlert'");
    view = finder.findRequiredView(source, R.id.txtAlert, "field 'txtAlert'");
    target.txtAlert = finder.castView(view, R.id.txtAlert, "field 'txtAlert'");
    view = finder.findRequiredView(source, R.id.lblFramerGuide, "field 'lblFarmarGuide'");
    target.lblFarmarGuide = finder.castView(view, R.id.lblFramerGuide, "field 'lblFarmarGuide'");
    view = finder.findRequiredView(source, R.id.txtUpdateDate, "field 'txtUpdateDate'");
    target.txtUpdateDate = finder.castView(view, R.id.txtUpdateDate, "field 'txtUpdateDate'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.layNestedScoll, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.layNestedScoll, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.loadingRecyView, "field 'loadingRecyView'");
    target.loadingRecyView = finder.castView(view, R.id.loadingRecyView, "field 'loadingRecyView'");
  }

  /**
   * unbind clears the same nineteen fields that bind set, and nothing else. Afterwards the
   * fragment no longer holds the detached views, and any later read of these fields from
   * HomeFragment returns null.
   */
  @Override public void unbind(T target) {
    target.txtVillageName = null;
    target.layoutRegister = null;
    target.loadingView = null;
    target.btnRegister = null;
    target.layInformation = null;
    target.leftFieldCard = null;
    target.imgClose = null;
    target.txtRegisterText = null;
    target.txtWarning1 = null;
    target.txtWarning2 = null;
    target.recyclerWeatherForecast = null;
    target.layAlert = null;
    target.lblAlert = null;
    target.txtAlert = null;
    target.lblFarmarGuide = null;
    target.txtUpdateDate = null;
    target.mainContent = null;
    target.nestedScrollView = null;
    target.loadingRecyView = null;
  }
}
