/*
 * Binds six views of a weather row holder: the day icon, the day name, the precipitation percent,
 * the temperature, the row layout and the condition icon. Each is found by id in the source and
 * cast to its field's type. Unbind nulls all six fields so the holder drops its references to the
 * row's views.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class HomeWeatherAdapter$MyViewHolder$$ViewBinder<T extends HomeWeatherAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Some field names differ from their ids: imgDay comes from imgDayLogo and weatherImage from
    // img_weather. The quoted field name is what a missing-view error reports.
    view = finder.findRequiredView(source, R.id.imgDayLogo, "field 'imgDay'");
    target.imgDay = finder.castView(view, R.id.imgDayLogo, "field 'imgDay'");
    view = finder.findRequiredView(source, R.id.txtDay, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txtDay, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.txtWeatherPercent, "field 'txtWeatherPercent'");
    target.txtWeatherPercent = finder.castView(view, R.id.txtWeatherPercent, "field 'txtWeatherPercent'");
    view = finder.findRequiredView(source, R.id.txtTemp, "field 'txtTemp'");
    target.txtTemp = finder.castView(view, R.id.txtTemp, "field 'txtTemp'");
    view = finder.findRequiredView(source, R.id.recyclerWeatherLayout, "field 'recyclerWeatherLayout'");
    target.recyclerWeatherLayout = finder.castView(view, R.id.recyclerWeatherLayout, "field 'recyclerWeatherLayout'");
    view = finder.findRequiredView(source, R.id.img_weather, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.img_weather, "field 'weatherImage'");
  }

  @Override
  public void unbind(T target) {
    target.imgDay = null;
    target.txtDay = null;
    target.txtWeatherPercent = null;
    target.txtTemp = null;
    target.recyclerWeatherLayout = null;
    target.weatherImage = null;
  }
}
