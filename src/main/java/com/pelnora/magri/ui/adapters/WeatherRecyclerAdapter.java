/*
 * Shows at most ten days of forecast as RecyclerView rows. The constructor trims the list,
 * onCreateViewHolder inflates a row whose holder binds its own views, and onBindViewHolder fills
 * one row from its Forecast. Each bind reads the volume and temperature preferences again, so a
 * changed setting shows as rows are rebound. The first two rows are labelled today and tomorrow
 * whatever their dates. Icons and backgrounds come from AppConfig maps, keyed by the weekday name
 * and by characters of a four-letter condition code.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.weather.Forecast;
import com.pelnora.magri.utils.PreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mm.technomation.mmtext.mmtext;

/**
 * WeatherRecyclerAdapter class is for binding forcast data with RecyclerView
 */

public class WeatherRecyclerAdapter extends RecyclerView.Adapter<WeatherRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<Forecast> forecastList;

    /**
     * Keeps only the first ten forecasts. For a list of 14, indices 0 to 9 are copied into a new
     * list. A list of 10 or fewer is stored as the same object, not copied. A null list throws at
     * size().
     */
    public WeatherRecyclerAdapter(Context context, List<Forecast> forecastList) {
        this.context = context;

        if (forecastList.size() > 10) {

            List<Forecast> tenDayList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                tenDayList.add(forecastList.get(i));
            }
            this.forecastList = tenDayList;
        } else {
            this.forecastList = forecastList;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_weather_forcast_row, parent, false);
        ButterKnife.bind(this, view);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        PelnoraApp app = PelnoraApp.getInstance();
        //receive data for individual row/position
        Forecast forecast = forecastList.get(position);

        // weekDay stays null when the date does not parse in the dd/MM/yyyy pattern. The row then
        // sets neither the day logo nor the day label and leaves whatever those views held.
        String weekDay = null;
        String dateString = forecast.getDate();

        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dateString);
            // EEEE in English, lowercased, gives the full weekday name such as "monday". That name
            // is the key for WEEK_LOGO, and for WEEK_DAY on rows after the second.
            weekDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date).toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (weekDay != null) {
            holder.imgDayLogo.setImageResource(AppConfig.WEEK_LOGO.get(weekDay));

            if (position == 0) {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get("today")); // today
            } else if (position == 1) {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get("tomorrow")); //  tomorrow
            } else {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get(weekDay)); // day of week
            }

        }
        mmtext.prepareView(context, holder.txtDay, 1, true, true);

        /**
         * Weather Image Condition
         */
        // A recycled row drops the icon of the day it showed before; a code below may set one
        holder.weatherImage.setImageDrawable(null);
        if (forecast.getCondition() != null) {
            if (forecast.getCondition().getDay() != null) {
                // The trimmed code must be exactly four characters, otherwise neither background
                // nor icon is set. Its characters are read in order as day-or-night, cloudiness,
                // rainfall and precipitation.
                String conditionCode = forecast.getCondition().getDay().getConditionCode().trim();
                if (conditionCode.length() == 4) {
                    String dayOrNight = String.valueOf(conditionCode.charAt(0));
                    String cloudiness = String.valueOf(conditionCode.charAt(1));
                    String rainfall = String.valueOf(conditionCode.charAt(2));
                    String precipitation = String.valueOf(conditionCode.charAt(3));

                    // A non-zero rainfall character picks the background; otherwise the
                    // day-or-night character does. For "d300" the key is "d", and for "n120" it is
                    // "2".
                    if (!rainfall.equals("0")) {
                        holder.imgDayWeather.setImageResource(AppConfig.WEATHER_BACKGROUND.get(rainfall));
                    } else {
                        holder.imgDayWeather.setImageResource(AppConfig.WEATHER_BACKGROUND.get(dayOrNight));
                    }

                    // For "d300", rainfall and precipitation are both "0", so the icon is
                    // CLOUDINESS_DAY keyed by "3". For "n120", the icon is RAINFALL keyed by "2".
                    // For "d101", neither branch matches and the icon stays cleared, as it also
                    // does when the first character is neither d nor n.
                    if (rainfall.equals("0") && precipitation.equals("0")) {
                        if (dayOrNight.equals("d")) {
                            holder.weatherImage.setImageResource(AppConfig.CLOUDINESS_DAY.get(cloudiness));
                        } else if (dayOrNight.equals("n")) {
                            holder.weatherImage.setImageResource(AppConfig.CLOUDINESS_NIGHT.get(cloudiness));
                        }
                    } else if (!rainfall.equals("0")) {
                        holder.weatherImage.setImageResource(AppConfig.RAINFALL.get(rainfall));
                    }
                }
            }
        }

        /**
         * Binding Precipitation Data
         */
        if (forecast.getPrecipitation() != null) {
            // intValue() drops any fraction, so a chance of 37.8 becomes 37 before the percent
            // sign is added.
            String precChance = String.valueOf(forecast.getPrecipitation().getChance().intValue());
            String precipitationChance = app.changeMMDecimal(precChance) + "%";
            holder.txtRainChance.setText(precipitationChance);
            mmtext.prepareView(context, holder.txtRainChance, 1, true, true);

            // get preference of volume from user setting
            String precipitationTotal;
            String unitText;
            // Only a stored volume of "millimeter", in any letter case, shows the raw total with
            // the millimetre label. Every other value is converted with calculateToInch and shown
            // with the double-prime sign.
            if (preferencesUtil.getPreferences("volume").equalsIgnoreCase("millimeter")) {
                precipitationTotal = String.valueOf(forecast.getPrecipitation().getTotal());
                unitText = context.getResources().getString(R.string.lbl_milli);
            } else {
                precipitationTotal = String.valueOf(app.calculateToInch(forecast.getPrecipitation().getTotal()));
                unitText = "\u2033";
            }

            // String.valueOf of a zero double gives "0.0", which is shortened to "0". Other
            // totals, such as 2.5, keep their decimals.
            if (precipitationTotal.equals("0.0")) {
                precipitationTotal = "0";
            }
            String inches = app.changeMMDecimal(precipitationTotal) + unitText;
            holder.txtRainInches.setText(inches);
            mmtext.prepareView(context, holder.txtRainInches, 1, true, true);
        }

        /**
         * Binding Temperature Data
         */
        if (forecast.getTemperature() != null) {

            String tempString;
            // get preference of temperature from user setting
            if (preferencesUtil.getPreferences("temperature").equalsIgnoreCase("fahrenheit")) {
                tempString = String.valueOf(app.calculateToFahrenheit(forecast.getTemperature().getHigh()).intValue());
            } else {
                tempString = String.valueOf(forecast.getTemperature().getHigh().intValue());
            }
            String highTemp = app.changeMMDecimal(tempString) + "\u00B0";
            holder.txtMaxTemp.setText(highTemp);
            mmtext.prepareView(context, holder.txtMaxTemp, 1, true, true);
        }

        // Both captions are set on every bind, outside the null checks, so rows without
        // precipitation or temperature data still show them.
        holder.lblRainInches.setText(context.getResources().getString(R.string.lbl_precipitation));
        mmtext.prepareView(context, holder.lblRainInches, 1, true, true);

        holder.lblMaxTemp.setText(context.getResources().getString(R.string.lbl_high));
        mmtext.prepareView(context, holder.lblMaxTemp, 1, true, true);
    }

    @Override
    public int getItemCount() {
        // Never more than ten, because the constructor trims the list.
        return forecastList.size();
    }

    /**
     * Holds the nine views of one forecast row. The companion ViewBinder assigns these fields
     * directly, so they must not be private.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgDayLogo)
        ImageView imgDayLogo;

        @Bind(R.id.txtDay)
        TextView txtDay;

        @Bind(R.id.imgDayWeather)
        ImageView imgDayWeather;

        @Bind(R.id.weatherImage)
        ImageView weatherImage;

        @Bind(R.id.txtRainChance)
        TextView txtRainChance;

        @Bind(R.id.lblRainInches)
        TextView lblRainInches;

        @Bind(R.id.txtRainInches)
        TextView txtRainInches;

        @Bind(R.id.lblMaxTemp)
        TextView lblMaxTemp;

        @Bind(R.id.txtMaxTemp)
        TextView txtMaxTemp;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
