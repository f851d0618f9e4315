/*
 * Fills the nine view fields of a weather row holder by finding each view by id in the inflated
 * row and casting it to the field's type, and clears them again on unbind. The holder's
 * constructor starts this through ButterKnife.bind, so all nine fields are set before
 * onBindViewHolder reads them.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class WeatherRecyclerAdapter$MyViewHolder$$ViewBinder<T extends WeatherRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from the row layout, or the view found has another
   * type, ButterKnife fails with an error that quotes the description string, such as field
   * 'txtDay'. The layout and these fields must therefore change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgDayLogo, "field 'imgDayLogo'");
    target.imgDayLogo = finder.castView(view, R.id.imgDayLogo, "field 'imgDayLogo'");
    view = finder.findRequiredView(source, R.id.txtDay, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.txtDay, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.imgDayWeather, "field 'imgDayWeather'");
    target.imgDayWeather = finder.castView(view, R.id.imgDayWeather, "field 'imgDayWeather'");
    view = finder.findRequiredView(source, R.id.weatherImage, "field 'weatherImage'");
    target.weatherImage = finder.castView(view, R.id.weatherImage, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.txtRainChance, "field 'txtRainChance'");
    target.txtRainChance = finder.castView(view, R.id.txtRainChance, "field 'txtRainChance'");
    view = finder.findRequiredView(source, R.id.lblRainInches, "field 'lblRainInches'");
    target.lblRainInches = finder.castView(view, R.id.lblRainInches, "field 'lblRainInches'");
    view = finder.findRequiredView(source, R.id.txtRainInches, "field 'txtRainInches'");
    target.txtRainInches = finder.castView(view, R.id.txtRainInches, "field 'txtRainInches'");
    view = finder.findRequiredView(source, R.id.lblMaxTemp, "field 'lblMaxTemp'");
    target.lblMaxTemp = finder.castView(view, R.id.lblMaxTemp, "field 'lblMaxTemp'");
    view = finder.findRequiredView(source, R.id.txtMaxTemp, "field 'txtMaxTemp'");
    target.txtMaxTemp = finder.castView(view, R.id.txtMaxTemp, "field 'txtMaxTemp'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views. Calling a method on any
   * field after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgDayLogo = null;
    target.txtDay = null;
    target.imgDayWeather = null;
    target.weatherImage = null;
    target.txtRainChance = null;
    target.lblRainInches = null;
    target.txtRainInches = null;
    target.lblMaxTemp = null;
    target.txtMaxTemp = null;
  }
}
