/*
 * Connects each view field of a SettingActivity to the view with the matching resource id, and
 * later drops those links. SettingActivity calls ButterKnife.bind(this) right after
 * setContentView, so bind runs against the activity's inflated layout. For every field, bind looks
 * the id up in source through the finder and casts the result to the field's type. unbind sets the
 * same 28 fields back to null. The two methods keep no state of their own: everything they touch
 * lives on the target.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.pelnora.magri.ui.activities.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every view field of target in one pass. T must extend SettingActivity, and the fields
   * written here have no access modifier, so this binder has to stay in the activity's package.
   * Each field takes two calls. findRequiredView looks the id up in source and fails with an error
   * naming the quoted field if no view has that id. castView then converts the view to the field's
   * declared type, again naming the field if the type does not fit. A failure ends the pass, so
   * the fields that follow are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each found view goes straight to castView
    // before the next lookup overwrites it.
    View view;
    // Field names do not always echo the id: radioNotiDeliveryRadioGroup comes from
    // layNotiDeliveryRadioGroup. Renaming an id in the layout has to be matched both here and in
    // the activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.layNotiDeliveryRadioGroup, "field 'radioNotiDeliveryRadioGroup'");
    target.radioNotiDeliveryRadioGroup = finder.castView(view, R.id.layNotiDeliveryRadioGroup, "field 'radioNotiDeliveryRadioGroup'");
    view = finder.findRequiredView(source, R.id.morning, "field 'radioMorning'");
    target.radioMorning = finder.castView(view, R.id.morning, "field 'radioMorning'");
    view = finder.findRequiredView(source, R.id.evening, "field 'radioEvening'");
    target.radioEvening = finder.castView(view, R.id.evening, "field 'radioEvening'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lblAndroidNoti, "field 'lblAndroidNoti'");
    target.lblAndroidNoti = finder.castView(view, R.id.lblAndroidNoti, "field 'lblAndroidNoti'");
    // The field radioNotiGroup holds the group with id layNotiRadioGroup. The quoted text in an
    // error message names the field, not the id.
    view = finder.findRequiredView(source, R.id.layNotiRadioGroup, "field 'radioNotiGroup'");
    target.radioNotiGroup = finder.castView(view, R.id.layNotiRadioGroup, "field 'radioNotiGroup'");
    view = finder.findRequiredView(source, R.id.notiOff, "field 'radioNotiOff'");
    target.radioNotiOff = finder.castView(view, R.id.notiOff, "field 'radioNotiOff'");
    view = finder.findRequiredView(source, R.id.notiOn, "field 'radioNotiOn'");
    target.radioNotiOn = finder.castView(view, R.id.notiOn, "field 'radioNotiOn'");
    view = finder.findRequiredView(source, R.id.lblTextSize, "field 'lblTextSize'");
    target.lblTextSize = finder.castView(view, R.id.lblTextSize, "field 'lblTextSize'");
    view = finder.findRequiredView(source, R.id.layTextSizeRadioGroup, "field 'radioTextSizeGroup'");
    target.radioTextSizeGroup = finder.castView(view, R.id.layTextSizeRadioGroup, "field 'radioTextSizeGroup'");
    view = finder.findRequiredView(source, R.id.radioTextNormal, "field 'radioTextNormal'");
    target.radioTextNormal = finder.castView(view, R.id.radioTextNormal, "field 'radioTextNormal'");
    view = finder.findRequiredView(source, R.id.radioTextLarge, "field 'radioTextLarge'");
    target.radioTextLarge = finder.castView(view, R.id.radioTextLarge, "field 'radioTextLarge'");
    view = finder.findRequiredView(source, R.id.layTemperatureUnitRadioGroup, "field 'temperatureRadioGroup'");
    target.temperatureRadioGroup = finder.castView(view, R.id.layTemperatureUnitRadioGroup, "field 'temperatureRadioGroup'");
    view = finder.findRequiredView(source, R.id.radioCelsius, "field 'radioCelsius'");
    target.radioCelsius = finder.castView(view, R.id.radioCelsius, "field 'radioCelsius'");
    view = finder.findRequiredView(source, R.id.radioFahrenheit, "field 'radioFahrenheit'");
    target.radioFahrenheit = finder.castView(view, R.id.radioFahrenheit, "field 'radioFahrenheit'");
    // The volume group and the rain label use the ids layRaioVolumeRadio and lblRainVoulme exactly
    // as they are spelled in R, while the fields are called volumeRadioGroup and txtRainVolume.
    view = finder.findRequiredView(source, R.id.layRaioVolumeRadio, "field 'volumeRadioGroup'");
    target.volumeRadioGroup = finder.castView(view, R.id.layRaioVolumeRadio, "field 'volumeRadioGroup'");
    view = finder.findRequiredView(source, R.id.radioInches, "field 'radioInches'");
    target.radioInches = finder.castView(view, R.id.radioInches, "field 'radioInches'");
    view = finder.findRequiredView(source, R.id.radioMillimeter, "field 'radioMillimeter'");
    target.radioMillimeter = finder.castView(view, R.id.radioMillimeter, "field 'radioMillimeter'");
    // mainContent is the layout that SettingActivity passes to ViewUtils.setTypeFace whenever the
    // text-size choice changes.
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.toolbarText, "field 'toolbarText'");
    target.toolbarText = finder.castView(view, R.id.toolbarText, "field 'toolbarText'");
    view = finder.findRequiredView(source, R.id.lblNotificationDelivery, "field 'txtNotificationDelivery'");
    target.txtNotificationDelivery = finder.castView(view, R.id.lblNotificationDelivery, "field 'txtNotificationDelivery'");
    view = finder.findRequiredView(source, R.id.lblTempUnit, "field 'txtTempUnit'");
    target.txtTempUnit = finder.castView(view, R.id.lblTempUnit, "field 'txtTempUnit'");
    view = finder.findRequiredView(source, R.id.lblRainVoulme, "field 'txtRainVolume'");
    target.txtRainVolume = finder.castView(view, R.id.lblRainVoulme, "field 'txtRainVolume'");
    view = finder.findRequiredView(source, R.id.lblWind, "field 'lblWind'");
    target.lblWind = finder.castView(view, R.id.lblWind, "field 'lblWind'");
    view = finder.findRequiredView(source, R.id.WindRadioGroup, "field 'radioGroupWind'");
    target.radioGroupWind = finder.castView(view, R.id.WindRadioGroup, "field 'radioGroupWind'");
    view = finder.findRequiredView(source, R.id.radioMile, "field 'radioMile'");
    target.radioMile = finder.castView(view, R.id.radioMile, "field 'radioMile'");
    view = finder.findRequiredView(source, R.id.radioKilometer, "field 'radioKilometer'");
    target.radioKilometer = finder.castView(view, R.id.radioKilometer, "field 'radioKilometer'");
    // Last binding. onCreate fills txtVersion only after this whole pass has finished.
    view = finder.findRequiredView(source, R.id.txtVersion, "field 'txtVersion'");
    target.txtVersion = finder.castView(view, R.id.txtVersion, "field 'txtVersion'");
  }

  /**
   * Clears the same 28 fields that bind filled, so target no longer holds the views. Code that
   * reads one of these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.radioNotiDeliveryRadioGroup = null;
    target.radioMorning = null;
    target.radioEvening = null;
    target.toolbar = null;
    target.lblAndroidNoti = null;
    target.radioNotiGroup = null;
    target.radioNotiOff = null;
    target.radioNotiOn = null;
    target.lblTextSize = null;
    target.radioTextSizeGroup = null;
    target.radioTextNormal = null;
    target.radioTextLarge = null;
    target.temperatureRadioGroup = null;
    target.radioCelsius = null;
    target.radioFahrenheit = null;
    target.volumeRadioGroup = null;
    target.radioInches = null;
    target.radioMillimeter = null;
    target.mainContent = null;
    target.toolbarText = null;
    target.txtNotificationDelivery = null;
    target.txtTempUnit = null;
    target.txtRainVolume = null;
    target.lblWind = null;
    target.radioGroupWind = null;
    target.radioMile = null;
    target.radioKilometer = null;
    target.txtVersion = null;
  }
}
