/*
 * Copies the registration form's views into RegisterFragment's fields and clears them again
 * afterwards. bind looks up each view in the given source by resource id and casts it to the type
 * of the matching field. unbind drops every reference that bind set, so it should follow bind once
 * the fragment's view is no longer in use.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

/**
 * The type bound T allows a subclass of RegisterFragment, whose package-visible fields are written
 * directly.
 */
public class RegisterFragment$$ViewBinder<T extends com.pelnora.magri.ui.fragments.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description when the id is
   * missing from source, so a layout lacking any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared type of the field on the left, here an
    // EditText.
    view = finder.findRequiredView(source, R.id.phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.fatherName, "field 'txtFatherName'");
    target.txtFatherName = finder.castView(view, R.id.fatherName, "field 'txtFatherName'");
    view = finder.findRequiredView(source, R.id.gender, "field 'spinnerGender'");
    target.spinnerGender = finder.castView(view, R.id.gender, "field 'spinnerGender'");
    view = finder.findRequiredView(source, R.id.birthdayDay, "field 'spinnerDay'");
    target.spinnerDay = finder.castView(view, R.id.birthdayDay, "field 'spinnerDay'");
    view = finder.findRequiredView(source, R.id.birthdayMonth, "field 'spinnerMonth'");
    target.spinnerMonth = finder.castView(view, R.id.birthdayMonth, "field 'spinnerMonth'");
    view = finder.findRequiredView(source, R.id.birthdayYear, "field 'spinnerYear'");
    target.spinnerYear = finder.castView(view, R.id.birthdayYear, "field 'spinnerYear'");
    // This id is cast to RvTextInputLayout because that is the declared type of
    // phonTextInputLayout, while the other two input layouts are plain TextInputLayout.
    view = finder.findRequiredView(source, R.id.phone_text_input_layout, "field 'phonTextInputLayout'");
    target.phonTextInputLayout = finder.castView(view, R.id.phone_text_input_layout, "field 'phonTextInputLayout'");
    view = finder.findRequiredView(source, R.id.name_text_input_layout, "field 'namTextInputLayout'");
    target.namTextInputLayout = finder.castView(view, R.id.name_text_input_layout, "field 'namTextInputLayout'");
    view = finder.findRequiredView(source, R.id.fatherName_text_input_layout, "field 'faTextInputLayout'");
    target.faTextInputLayout = finder.castView(view, R.id.fatherName_text_input_layout, "field 'faTextInputLayout'");
    view = finder.findRequiredView(source, R.id.lblOptionalInfo, "field 'lblOptionalInfo'");
    target.lblOptionalInfo = finder.castView(view, R.id.lblOptionalInfo, "field 'lblOptionalInfo'");
    view = finder.findRequiredView(source, R.id.lblBirthday, "field 'lblBirthday'");
    target.lblBirthday = finder.castView(view, R.id.lblBirthday, "field 'lblBirthday'");
    view = finder.findRequiredView(source, R.id.lblGender, "field 'lblGender'");
    target.lblGender = finder.castView(view, R.id.lblGender, "field 'lblGender'");
    view = finder.findRequiredView(source, R.id.lblregisterAboutYou, "field 'lblregisterAboutYou'");
    target.lblregisterAboutYou = finder.castView(view, R.id.lblregisterAboutYou, "field 'lblregisterAboutYou'");
    view = finder.findRequiredView(source, R.id.helperPhone, "field 'txthelperPhone'");
    target.txthelperPhone = finder.castView(view, R.id.helperPhone, "field 'txthelperPhone'");
    view = finder.findRequiredView(source, R.id.helpertitle, "field 'helpertitle'");
    target.helpertitle = finder.castView(view, R.id.helpertitle, "field 'helpertitle'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  /**
   * Sets each of the 17 fields that bind assigned back to null, so the fragment keeps no views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtPhone = null;
    target.txtName = null;
    target.txtFatherName = null;
    target.spinnerGender = null;
    target.spinnerDay = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.phonTextInputLayout = null;
    target.namTextInputLayout = null;
    target.faTextInputLayout = null;
    target.lblOptionalInfo = null;
    target.lblBirthday = null;
    target.lblGender = null;
    target.lblregisterAboutYou = null;
    target.txthelperPhone = null;
    target.helpertitle = null;
    target.mainContent = null;
  }
}
