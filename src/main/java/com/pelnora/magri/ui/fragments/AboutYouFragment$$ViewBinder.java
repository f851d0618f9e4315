/*
 * Connects the views of an inflated layout to the view fields of AboutYouFragment and disconnects
 * them again. bind looks up each view by its resource id in the given source and casts it to the
 * type of the matching field. unbind sets those same fields back to null. bind has to run before
 * the fragment touches any of these fields. unbind should clear exactly the set that bind filled,
 * so a field added to one method belongs in the other as well.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

/**
 * The type parameter T lets one binder serve AboutYouFragment or any subclass, since it only
 * writes fields the fragment declares.
 */
public class AboutYouFragment$$ViewBinder<T extends AboutYouFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * with a message naming the quoted field, instead of leaving that field null. castView likewise
   * fails, naming the field, when the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is stored in its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'txtPhoneFragment'");
    target.txtPhoneFragment = finder.castView(view, R.id.phone, "field 'txtPhoneFragment'");
    view = finder.findRequiredView(source, R.id.name, "field 'txtNameFragment'");
    target.txtNameFragment = finder.castView(view, R.id.name, "field 'txtNameFragment'");
    view = finder.findRequiredView(source, R.id.fatherName, "field 'txtFatherNameFragment'");
    target.txtFatherNameFragment = finder.castView(view, R.id.fatherName, "field 'txtFatherNameFragment'");
    view = finder.findRequiredView(source, R.id.gender, "field 'spinnerGender'");
    target.spinnerGender = finder.castView(view, R.id.gender, "field 'spinnerGender'");
    view = finder.findRequiredView(source, R.id.birthdayDay, "field 'spinnerDay'");
    target.spinnerDay = finder.castView(view, R.id.birthdayDay, "field 'spinnerDay'");
    view = finder.findRequiredView(source, R.id.birthdayMonth, "field 'spinnerMonth'");
    target.spinnerMonth = finder.castView(view, R.id.birthdayMonth, "field 'spinnerMonth'");
    view = finder.findRequiredView(source, R.id.birthdayYear, "field 'spinnerYear'");
    target.spinnerYear = finder.castView(view, R.id.birthdayYear, "field 'spinnerYear'");
    // The description strings repeat the field names exactly as declared, so a failure message
    // points straight at the right field.
    view = finder.findRequiredView(source, R.id.phone_text_input_layout, "field 'phonTextInputLayout'");
    target.phonTextInputLayout = finder.castView(view, R.id.phone_text_input_layout, "field 'phonTextInputLayout'");
    view = finder.findRequiredView(source, R.id.name_text_input_layout, "field 'namTextInputLayout'");
    target.namTextInputLayout = finder.castView(view, R.id.name_text_input_layout, "field 'namTextInputLayout'");
    view = finder.findRequiredView(source, R.id.fatherName_text_input_layout, "field 'faTextInputLayout'");
    target.faTextInputLayout = finder.castView(view, R.id.fatherName_text_input_layout, "field 'faTextInputLayout'");
    view = finder.findRequiredView(source, R.id.lblOptionalInfo, "field 'lblOptionInfo'");
    target.lblOptionInfo = finder.castView(view, R.id.lblOptionalInfo, "field 'lblOptionInfo'");
    view = finder.findRequiredView(source, R.id.lblGender, "field 'lblGender'");
    target.lblGender = finder.castView(view, R.id.lblGender, "field 'lblGender'");
    view = finder.findRequiredView(source, R.id.lblBirthday, "field 'lblBirthday'");
    target.lblBirthday = finder.castView(view, R.id.lblBirthday, "field 'lblBirthday'");
    view = finder.findRequiredView(source, R.id.lblprofileAboutYou, "field 'lblprofileAboutYou'");
    target.lblprofileAboutYou = finder.castView(view, R.id.lblprofileAboutYou, "field 'lblprofileAboutYou'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.view_group, "field 'viewGroup'");
    target.viewGroup = finder.castView(view, R.id.view_group, "field 'viewGroup'");
    view = finder.findRequiredView(source, R.id.layGender, "field 'layGender'");
    target.layGender = finder.castView(view, R.id.layGender, "field 'layGender'");
    view = finder.findRequiredView(source, R.id.layBirthday, "field 'layBirthday'");
    target.layBirthday = finder.castView(view, R.id.layBirthday, "field 'layBirthday'");
  }

  /**
   * Clears all eighteen fields that bind fills, so the fragment keeps no references to the views
   * of a layout it no longer shows. They stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.txtPhoneFragment = null;
    target.txtNameFragment = null;
    target.txtFatherNameFragment = null;
    target.spinnerGender = null;
    target.spinnerDay = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.phonTextInputLayout = null;
    target.namTextInputLayout = null;
    target.faTextInputLayout = null;
    target.lblOptionInfo = null;
    target.lblGender = null;
    target.lblBirthday = null;
    target.lblprofileAboutYou = null;
    target.mainContent = null;
    target.viewGroup = null;
    target.layGender = null;
    target.layBirthday = null;
  }
}
