/*
 * Shows one row per forecast day, up to seven, with a weekday label and icon, the high
 * temperature, the chance of precipitation, a background and a condition icon. Each bind parses
 * the forecast's date into an English weekday name, which is the key into the AppConfig label and
 * icon tables. Each bind also reads the temperature unit preference. The day's condition code is
 * split into four characters that choose the background and the icon. Numbers pass through the
 * app's changeMMDecimal, and each text view through mmtext.prepareView, before display.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class HomeWeatherAdapter extends RecyclerView.Adapter<HomeWeatherAdapter.MyViewHolder> {

    private Context context;
    private List<Forecast> forecastList;

    public HomeWeatherAdapter(Context context, List<Forecast> forecastList) {
        // only the first seven days are shown
        if (forecastList.size() > 7) {
            // Ten forecasts become a new list holding entries 0 to 6. Seven or fewer are kept as
            // the same list object, not copied.
            List<Forecast> sevenDayList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                sevenDayList.add(forecastList.get(i));
            }
            this.forecastList = sevenDayList;
        } else {
            this.forecastList = forecastList;
        }
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_home_weather_recycler_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The unit preference is read afresh on every bind rather than once per adapter.
        PreferencesUtil preferencesUtil = new PreferencesUtil(context);
        PelnoraApp app = PelnoraApp.getInstance();
        Forecast forecast = forecastList.get(position);
        String dateString = forecast.getDate();
        String weekDay = null;
        try {
            // The date must be in dd/MM/yyyy form. The English locale fixes the weekday names, for
            // example "Monday", which is lowercased to "monday" before it is used as a key.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = sdf.parse(dateString);
            SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            weekDay = weekDayFormat.format(date);
            weekDay = weekDay.toLowerCase();


        } catch (ParseException e) {
            // On a parse failure weekDay stays null, so the block below is skipped and the day
            // icon and label keep whatever they already showed.
            e.printStackTrace();
        }

        if (weekDay != null) {
            holder.imgDay.setImageResource(AppConfig.WEEK_LOGO.get(weekDay));
            // Positions 0 and 1 use the "today" and "tomorrow" entries whatever their date, later
            // rows use the weekday's entry, and the icon always follows the weekday.
            if (position == 0) {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get("today"));
            } else if (position == 1) {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get("tomorrow"));
            } else {
                holder.txtDay.setText(AppConfig.WEEK_DAY.get(weekDay));
            }
        }
        // Runs even when no label was set in this bind.
        mmtext.prepareView(context, holder.txtDay, 1,true,true);

        if (forecast.getTemperature() != null) {
            String tempString;
            // Any stored value other than "Fahrenheit", ignoring case, shows the high as given.
            // The Fahrenheit result is converted as a float and then truncated.
            if (preferencesUtil.getPreferences("temperature").equalsIgnoreCase("Fahrenheit")) {
                Float temperature = app.calculateToFahrenheit(forecast.getTemperature().getHigh());
                tempString = String.valueOf(temperature.intValue());
            } else {
                // intValue truncates toward zero, so a high of 31.8 shows as "31" before the
                // degree sign is added.
                tempString = String.valueOf(forecast.getTemperature().getHigh().intValue());
            }
            tempString = app.changeMMDecimal(tempString) + "°";
            holder.txtTemp.setText(tempString);
            mmtext.prepareView(context, holder.txtTemp, 1,true,true);

        }

        if (forecast.getPrecipitation() != null) {
            // The chance is truncated the same way, so 45.9 becomes "45" and then gets "%"
            // appended.
            String tempString = String.valueOf(forecast.getPrecipitation().getChance().intValue());
            tempString = app.changeMMDecimal(tempString) + "%";
            holder.txtWeatherPercent.setText(tempString);
            mmtext.prepareView(context, holder.txtWeatherPercent, 1,true,true);

        }
        // A recycled row drops the icon of the day it showed before; a code below may set one
        holder.weatherImage.setImageDrawable(null);
        if (forecast.getCondition() != null && forecast.getCondition().getDay() != null) {
            // Only a code of exactly four characters after trimming is used. Its characters go to
            // dayOrNight, cloudiness, rainfall and precipitation, in that order. Any other length
            // leaves the background unchanged and shows no icon.
            String conditionCode = forecast.getCondition().getDay().getConditionCode().trim();
            // Tracing "d100": dayOrNight is "d", cloudiness "1", rainfall "0" and precipitation
            // "0", so the background comes from the "d" entry and the icon from CLOUDINESS_DAY
            // "1". Tracing "n020": rainfall "2" picks both the background and the RAINFALL icon.
            if (conditionCode.length() == 4) {
                String dayOrNight = String.valueOf(conditionCode.charAt(0));
                String cloudiness = String.valueOf(conditionCode.charAt(1));
                String rainfall = String.valueOf(conditionCode.charAt(2));
                String precipitation = String.valueOf(conditionCode.charAt(3));

                // Any rainfall character other than "0" picks the background. Otherwise dayOrNight
                // picks it.
                if (!rainfall.equals("0")) {
                    holder.recyclerWeatherLayout.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(rainfall));
                } else {
                    holder.recyclerWeatherLayout.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(dayOrNight));
                }
                // Cloudiness icons are used only when rainfall and precipitation are both "0",
                // chosen by dayOrNight "d" or "n". Any other dayOrNight, or a non-zero
                // precipitation with no rainfall, sets no icon.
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

    @Override
    public int getItemCount() {
        // Never more than seven, because the constructor trims longer lists.
        return forecastList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtDay)
        TextView txtDay;

        @Bind(R.id.txtTemp)
        TextView txtTemp;

        @Bind(R.id.recyclerWeatherLayout)
        RelativeLayout recyclerWeatherLayout;

        @Bind(R.id.txtWeatherPercent)
        TextView txtWeatherPercent;

        @Bind(R.id.imgDayLogo)
        ImageView imgDay;

        @Bind(R.id.img_weather)
        ImageView weatherImage;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
