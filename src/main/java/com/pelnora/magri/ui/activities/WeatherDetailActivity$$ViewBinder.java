/*
 * Copies the views of a WeatherDetailActivity's layout into the activity's fields, and clears them
 * again. bind looks up each layout id in source through the ButterKnife Finder, casts the view to
 * the field's declared type and assigns it. unbind sets the same twenty-seven fields back to null.
 * The activity's onCreate reaches bind through ButterKnife.bind(this) after setContentView, so
 * every id looked up here must exist in that layout by then.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

/**
 * The type parameter lets this binder serve WeatherDetailActivity and any subclass of it, because
 * it only touches fields declared in WeatherDetailActivity.
 */
public class WeatherDetailActivity$$ViewBinder<T extends WeatherDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView throws, naming the quoted field, if the id is
   * not found in source, and castView throws the same way if the view is not of the field's type.
   * A missing or retyped view therefore stops binding at that view: fields assigned before it keep
   * their views and later ones stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from findRequiredView
    // to the matching castView call.
    View view;
    // castView infers its return type from the field being assigned, so Toolbar here and the
    // TextView, ImageView and RelativeLayout fields below need no explicit cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarText, "field 'toolbarText'");
    target.toolbarText = finder.castView(view, R.id.toolbarText, "field 'toolbarText'");
    view = finder.findRequiredView(source, R.id.img_day_logo, "field 'imgDayLogo'");
    target.imgDayLogo = finder.castView(view, R.id.img_day_logo, "field 'imgDayLogo'");
    view = finder.findRequiredView(source, R.id.txtTodayDate, "field 'txtTodayDate'");
    target.txtTodayDate = finder.castView(view, R.id.txtTodayDate, "field 'txtTodayDate'");
    view = finder.findRequiredView(source, R.id.txtDayName, "field 'txtDayName'");
    target.txtDayName = finder.castView(view, R.id.txtDayName, "field 'txtDayName'");
    view = finder.findRequiredView(source, R.id.txt_prec_title, "field 'txtPrecTitle'");
    target.txtPrecTitle = finder.castView(view, R.id.txt_prec_title, "field 'txtPrecTitle'");
    view = finder.findRequiredView(source, R.id.txt_prec_body, "field 'txtPrecBody'");
    target.txtPrecBody = finder.castView(view, R.id.txt_prec_body, "field 'txtPrecBody'");
    view = finder.findRequiredView(source, R.id.txt_temp_title, "field 'txtTempTitle'");
    target.txtTempTitle = finder.castView(view, R.id.txt_temp_title, "field 'txtTempTitle'");
    view = finder.findRequiredView(source, R.id.txt_sub_title1, "field 'txtSubTitleLow'");
    target.txtSubTitleLow = finder.castView(view, R.id.txt_sub_title1, "field 'txtSubTitleLow'");
    view = finder.findRequiredView(source, R.id.txt_temp_low, "field 'txtTempLow'");
    target.txtTempLow = finder.castView(view, R.id.txt_temp_low, "field 'txtTempLow'");
    view = finder.findRequiredView(source, R.id.txt_sub_title2, "field 'txtSubTitleHigh'");
    target.txtSubTitleHigh = finder.castView(view, R.id.txt_sub_title2, "field 'txtSubTitleHigh'");
    view = finder.findRequiredView(source, R.id.txt_temp_high, "field 'txtTempHigh'");
    target.txtTempHigh = finder.castView(view, R.id.txt_temp_high, "field 'txtTempHigh'");
    view = finder.findRequiredView(source, R.id.txt_wind_title, "field 'txtWindTitle'");
    target.txtWindTitle = finder.castView(view, R.id.txt_wind_title, "field 'txtWindTitle'");
    view = finder.findRequiredView(source, R.id.txt_wind_body1, "field 'txtWindBody1'");
    target.txtWindBody1 = finder.castView(view, R.id.txt_wind_body1, "field 'txtWindBody1'");
    view = finder.findRequiredView(source, R.id.txt_wind_body2, "field 'txtWindBody2'");
    target.txtWindBody2 = finder.castView(view, R.id.txt_wind_body2, "field 'txtWindBody2'");
    view = finder.findRequiredView(source, R.id.txt_hum_title, "field 'txtHumTitle'");
    target.txtHumTitle = finder.castView(view, R.id.txt_hum_title, "field 'txtHumTitle'");
    view = finder.findRequiredView(source, R.id.txt_hum_body, "field 'txtHumBody'");
    target.txtHumBody = finder.castView(view, R.id.txt_hum_body, "field 'txtHumBody'");
    // relativeDay and relativeNight are the containers whose backgrounds the activity later sets
    // from the day and night condition codes.
    view = finder.findRequiredView(source, R.id.relativeDay, "field 'relativeDay'");
    target.relativeDay = finder.castView(view, R.id.relativeDay, "field 'relativeDay'");
    view = finder.findRequiredView(source, R.id.img_weather_night, "field 'imgWeatherNight'");
    target.imgWeatherNight = finder.castView(view, R.id.img_weather_night, "field 'imgWeatherNight'");
    view = finder.findRequiredView(source, R.id.txt_day_title, "field 'txtDayTitle'");
    target.txtDayTitle = finder.castView(view, R.id.txt_day_title, "field 'txtDayTitle'");
    view = finder.findRequiredView(source, R.id.txt_day_body1, "field 'txtDayBody1'");
    target.txtDayBody1 = finder.castView(view, R.id.txt_day_body1, "field 'txtDayBody1'");
    view = finder.findRequiredView(source, R.id.txt_day_body2, "field 'txtDayBody2'");
    target.txtDayBody2 = finder.castView(view, R.id.txt_day_body2, "field 'txtDayBody2'");
    view = finder.findRequiredView(source, R.id.relativeNight, "field 'relativeNight'");
    target.relativeNight = finder.castView(view, R.id.relativeNight, "field 'relativeNight'");
    view = finder.findRequiredView(source, R.id.img_weather_day, "field 'imgWeatherDay'");
    target.imgWeatherDay = finder.castView(view, R.id.img_weather_day, "field 'imgWeatherDay'");
    view = finder.findRequiredView(source, R.id.txt_night_title, "field 'txtNightTitle'");
    target.txtNightTitle = finder.castView(view, R.id.txt_night_title, "field 'txtNightTitle'");
    view = finder.findRequiredView(source, R.id.txt_night_body1, "field 'txtNightBody1'");
    target.txtNightBody1 = finder.castView(view, R.id.txt_night_body1, "field 'txtNightBody1'");
    view = finder.findRequiredView(source, R.id.txt_night_body2, "field 'txtNightBody2'");
    target.txtNightBody2 = finder.castView(view, R.id.txt_night_body2, "field 'txtNightBody2'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the activity no longer holds views
   * from its old layout. A later bind call fills them again.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarText = null;
    target.imgDayLogo = null;
    target.txtTodayDate = null;
    target.txtDayName = null;
    target.txtPrecTitle = null;
    target.txtPrecBody = null;
    target.txtTempTitle = null;
    target.txtSubTitleLow = null;
    target.txtTempLow = null;
    target.txtSubTitleHigh = null;
    target.txtTempHigh = null;
    target.txtWindTitle = null;
    target.txtWindBody1 = null;
    target.txtWindBody2 = null;
    target.txtHumTitle = null;
    target.txtHumBody = null;
    target.relativeDay = null;
    target.imgWeatherNight = null;
    target.txtDayTitle = null;
    target.txtDayBody1 = null;
    target.txtDayBody2 = null;
    target.relativeNight = null;
    target.imgWeatherDay = null;
    target.txtNightTitle = null;
    target.txtNightBody1 = null;
    target.txtNightBody2 = null;
  }
}
