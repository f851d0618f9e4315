/*
 * Shows the detail of one daily forecast received in the launching intent. onCreate sets the
 * layout, lets ButterKnife fill the view fields, reads the Forecast from the "forecast" extra and,
 * if it is present, passes it to setUpData. setUpData formats the weekday, date, precipitation,
 * temperatures, wind, humidity and the day and night conditions according to the user's unit
 * preferences. Numbers and dates go through PelnoraApp helpers before display, and lookups in
 * AppConfig maps turn weekday names, condition-code digits and wind directions into resource ids.
 * bindMMText then fills the fixed labels and passes every text view to mmtext.prepareView.
 */
package com.pelnora.magri.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import java.util.Date;
import java.util.Locale;

import mm.technomation.mmtext.mmtext;

public class WeatherDetailActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbarText)
    TextView toolbarText;

    @Bind(R.id.img_day_logo)
    ImageView imgDayLogo;

    @Bind(R.id.txtTodayDate)
    TextView txtTodayDate;

    @Bind(R.id.txtDayName)
    TextView txtDayName;

    @Bind(R.id.txt_prec_title)
    TextView txtPrecTitle;

    @Bind(R.id.txt_prec_body)
    TextView txtPrecBody;

    @Bind(R.id.txt_temp_title)
    TextView txtTempTitle;

    @Bind(R.id.txt_sub_title1)
    TextView txtSubTitleLow;

    @Bind(R.id.txt_temp_low)
    TextView txtTempLow;

    @Bind(R.id.txt_sub_title2)
    TextView txtSubTitleHigh;

    @Bind(R.id.txt_temp_high)
    TextView txtTempHigh;

    @Bind(R.id.txt_wind_title)
    TextView txtWindTitle;

    @Bind(R.id.txt_wind_body1)
    TextView txtWindBody1;

    @Bind(R.id.txt_wind_body2)
    TextView txtWindBody2;

    @Bind(R.id.txt_hum_title)
    TextView txtHumTitle;

    @Bind(R.id.txt_hum_body)
    TextView txtHumBody;

    @Bind(R.id.relativeDay)
    RelativeLayout relativeDay;

    @Bind(R.id.img_weather_night)
    ImageView imgWeatherNight;

    @Bind(R.id.txt_day_title)
    TextView txtDayTitle;

    @Bind(R.id.txt_day_body1)
    TextView txtDayBody1;

    @Bind(R.id.txt_day_body2)
    TextView txtDayBody2;

    @Bind(R.id.relativeNight)
    RelativeLayout relativeNight;

    @Bind(R.id.img_weather_day)
    ImageView imgWeatherDay;

    @Bind(R.id.txt_night_title)
    TextView txtNightTitle;

    @Bind(R.id.txt_night_body1)
    TextView txtNightBody1;

    @Bind(R.id.txt_night_body2)
    TextView txtNightBody2;


    /**
     * Stays null when the intent has no extras or no "forecast" parcelable. In that case setUpData
     * is skipped and only the fixed labels and toolbar text are shown.
     */
    Forecast forecast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // this activity's window. Binding in turn must come before setUpData, which writes to the
        // bound fields.
        setContentView(R.layout.activity_weather_detail);
        ButterKnife.bind(this);
        // getExtras returns null when the intent carries no extras, hence the check before reading
        // the parcelable.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            forecast = bundle.getParcelable("forecast");
        }
        if (forecast != null) {
            setUpData();
        }
        // The toolbar becomes the action bar so that its home button can act as up. Its own title
        // is hidden because toolbarText shows the screen label instead.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbarText.setText(getResources().getString(R.string.txt_daily));
        // Runs after setUpData, so the value views already hold their formatted text when they are
        // passed to mmtext.prepareView.
        bindMMText();
    }

    /**
     * Fills every value view from forecast, reading the "volume", "temperature" and "wind_unit"
     * preferences to choose units. Each section is independent, except that the chance of rain
     * written at the end feeds both the day and night panels.
     */
    private void setUpData() {
        PreferencesUtil preferencesUtil = new PreferencesUtil(getApplicationContext());
        PelnoraApp app = PelnoraApp.getInstance();
        String day = null;
        String date = forecast.getDate();
        try {
            // Parses a day/month/year string and formats its English weekday name in lower case,
            // for example "monday", which is the key for WEEK_LOGO and WEEK_DAY. If parsing fails,
            // day stays null and the logo and weekday name keep their layout defaults, while the
            // date text below is still set.
            Date date1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date);
            day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date1).toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (day != null) {
            imgDayLogo.setImageResource(AppConfig.WEEK_LOGO.get(day));
            txtDayName.setText(AppConfig.WEEK_DAY.get(day));
        }
        String currentDate = app.changeMMDate(date);
        txtTodayDate.setText(currentDate);

        String unit;
        String pre_value;
        // The comparison ignores case. Any value other than "millimeter" converts the total with
        // calculateToInch and appends a double prime (″) instead of the millimetre label.
        if (preferencesUtil.getPreferences("volume").equalsIgnoreCase("millimeter")) {
            pre_value = String.valueOf(forecast.getPrecipitation().getTotal());
            unit = getResources().getString(R.string.lbl_millimeter);
        } else {
            pre_value = String.valueOf(app.calculateToInch(forecast.getPrecipitation().getTotal()));
            unit = "\u2033";
        }
        // String.valueOf gives "0.0" for a zero total, and this is shortened to "0". Other values
        // keep their decimals, for example "2.5".
        if (pre_value.equals("0.0")) {
            pre_value = "0";
        }
        pre_value = app.changeMMDecimal(pre_value) + unit;
        txtPrecBody.setText(pre_value);

        String temperature;
        // Conversion happens before intValue, which truncates toward zero. For example, a low of
        // 23.7 shows as 23°, and -0.4 shows as 0°.
        if (preferencesUtil.getPreferences("temperature").equalsIgnoreCase("fahrenheit")) {
            temperature = String.valueOf(app.calculateToFahrenheit(forecast.getTemperature().getLow()).intValue());
        } else {
            temperature = String.valueOf(forecast.getTemperature().getLow().intValue());
        }
        temperature = app.changeMMDecimal(temperature) + "\u00B0";
        txtTempLow.setText(temperature);

        // The preference is read again here, so the low and the high both follow the same
        // "temperature" setting.
        if (preferencesUtil.getPreferences("temperature").equalsIgnoreCase("fahrenheit")) {
            temperature = String.valueOf(app.calculateToFahrenheit(forecast.getTemperature().getHigh()).intValue());
        } else {
            temperature = String.valueOf(forecast.getTemperature().getHigh().intValue());
        }
        temperature = app.changeMMDecimal(temperature) + "\u00B0";
        txtTempHigh.setText(temperature);


        // Maps the speed to a descriptive band, with the upper bounds inclusive. Below 1 is no
        // wind, 1–50 is normal, then above 50 up to 62, above 62 up to 75, above 75 up to 89,
        // above 89 up to 103, above 103 up to 118, and above 118. For example, 55 falls in the
        // txt_wind_strong band and 62.5 in moderate gale. A NaN speed matches no branch and leaves
        // the text empty.
        Float wind_speed = forecast.getWind().getSpeed();
        String wind = "";
        if (wind_speed < 1) {
            wind = getResources().getString(R.string.txt_wind_no);
        } else if (wind_speed >= 1 && wind_speed <= 50) {
            wind = getResources().getString(R.string.txt_wind_normal);
        } else if (wind_speed > 50 && wind_speed <= 62) {
            wind = getResources().getString(R.string.txt_wind_strong);
        } else if (wind_speed > 62 && wind_speed <= 75) {
            wind = getResources().getString(R.string.txt_wind_moderate_gale);
        } else if (wind_speed > 75 && wind_speed <= 89) {
            wind = getResources().getString(R.string.txt_wind_strong_gale);
        } else if (wind_speed > 89 && wind_speed <= 103) {
            wind = getResources().getString(R.string.txt_wind_storm);
        } else if (wind_speed > 103 && wind_speed <= 118) {
            wind = getResources().getString(R.string.txt_wind_violent_storm);
        } else if (wind_speed > 118) {
            wind = getResources().getString(R.string.txt_wind_hurricane);
        }
        txtWindBody1.setText(wind);

        String bWind_speed, bWind_speed_unit;
        // Only "kilometer", ignoring case, shows the raw speed; anything else converts it with
        // calculateToMile.
        if (preferencesUtil.getPreferences("wind_unit").equalsIgnoreCase("kilometer")) {
            bWind_speed = String.valueOf(forecast.getWind().getSpeed());
            bWind_speed_unit = getResources().getString(R.string.lbl_kilometer);
        } else {
            bWind_speed = String.valueOf(app.calculateToMile(forecast.getWind().getSpeed()));
            bWind_speed_unit = getResources().getString(R.string.lbl_mile);
        }
        // The text is built as per-hour label, number, unit label, then direction label. The
        // direction is lower-cased and trimmed so it matches the keys of AppConfig.DIRECTION.
        String windKph = getResources().getString(R.string.lbl_per_hour) +
                app.changeMMDecimal(bWind_speed) + bWind_speed_unit +
                getResources().getString(AppConfig.DIRECTION.get(forecast.getWind().getDirection().toLowerCase().trim()));
        txtWindBody2.setText(windKph);


        // Humidity is truncated to a whole number before formatting, so 67.9 shows as 67%.
        String hum = String.valueOf(forecast.getHumidity().intValue());
        hum = app.changeMMDecimal(hum) + "%";
        txtHumBody.setText(hum);


        // Condition code: day/night, cloudiness, rainfall, precipitation
        //Day
        String all_day_con = forecast.getCondition().getDay().getConditionCode().trim();
        // Codes whose trimmed length is not exactly four leave the day panel's background, image
        // and cloud text unchanged. For example, in "1300" the digits are "1", "3", "0" and "0".
        // The background is then looked up with "1", the image from CLOUDINESS_DAY with "3", and
        // the cloud text from CLOUD with "3".
        if (all_day_con.length() == 4) {
            String dayOrNight = String.valueOf(all_day_con.charAt(0));
            String cloudiness = String.valueOf(all_day_con.charAt(1));
            String rainfall = String.valueOf(all_day_con.charAt(2));
            String precipitation = String.valueOf(all_day_con.charAt(3));
            // A non-zero rainfall digit selects the day background by itself; otherwise the
            // day/night digit selects it. Both come from the same WEATHER_BACKGROUND map.
            if (!rainfall.equals("0")) {
                relativeDay.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(rainfall));
            } else {
                relativeDay.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(dayOrNight));
            }
            // When rainfall is "0" but precipitation is not, neither branch sets an image, so the
            // day icon keeps whatever it already shows.
            if (rainfall.equals("0") && precipitation.equals("0")) {
                imgWeatherDay.setImageResource(AppConfig.CLOUDINESS_DAY.get(cloudiness));
            } else {
                if (!rainfall.equals("0")) {
                    imgWeatherDay.setImageResource(AppConfig.RAINFALL.get(rainfall));
                }
            }
            String cloud = getResources().getString(AppConfig.CLOUD.get(cloudiness));
            txtDayBody1.setText(cloud);
        }

        //Night
        String all_night_con = forecast.getCondition().getNight().getConditionCode().trim();
        // Decoded the same way as the day code, but here the background always comes from the
        // day/night digit, whatever the rainfall. Dry weather uses the CLOUDINESS_NIGHT icons.
        if (all_night_con.length() == 4) {
            String dayOrNight = String.valueOf(all_night_con.charAt(0));
            String cloudiness = String.valueOf(all_night_con.charAt(1));
            String rainfall = String.valueOf(all_night_con.charAt(2));
            String precipitation = String.valueOf(all_night_con.charAt(3));
            relativeNight.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(dayOrNight));
            if (rainfall.equals("0") && precipitation.equals("0")) {
                imgWeatherNight.setImageResource(AppConfig.CLOUDINESS_NIGHT.get(cloudiness));
            } else {
                if (!rainfall.equals("0")) {
                    imgWeatherNight.setImageResource(AppConfig.RAINFALL.get(rainfall));
                }
            }
            String cloud = getResources().getString(AppConfig.CLOUD.get(cloudiness));
            txtNightBody1.setText(cloud);
        }

        // Truncated to a whole percentage and written to both panels, so day and night show the
        // same chance of rain.
        String chance = String.valueOf(forecast.getPrecipitation().getChance().intValue());
        chance = getResources().getString(R.string.txt_chanceOfRain) + " " + app.changeMMDecimal(chance) + "%";
        txtDayBody2.setText(chance);
        txtNightBody2.setText(chance);



    }

    /**
     * Sets the fixed section labels from string resources, then passes the date, every title and
     * every value view to mmtext.prepareView, each with the same arguments. toolbarText is the
     * only one prepared with the application context rather than the activity.
     */
    private void bindMMText() {
        txtPrecTitle.setText(getResources().getString(R.string.lbl_precipitation));
        txtTempTitle.setText(getResources().getString(R.string.lbl_temperature));
        txtWindTitle.setText(getResources().getString(R.string.lbl_wind));
        txtHumTitle.setText(getResources().getString(R.string.lbl_humidity));
        txtDayTitle.setText(getResources().getString(R.string.lbl_day));
        txtNightTitle.setText(getResources().getString(R.string.lbl_night));

        txtSubTitleLow.setText(getResources().getString(R.string.lbl_low));
        txtSubTitleHigh.setText(getResources().getString(R.string.lbl_high));
        mmtext.prepareView(this, txtTodayDate, 1, true, true);
        mmtext.prepareView(this, txtPrecTitle, 1, true, true);
        mmtext.prepareView(this, txtTempTitle, 1, true, true);
        mmtext.prepareView(this, txtSubTitleLow, 1, true, true);
        mmtext.prepareView(this, txtSubTitleHigh, 1, true, true);
        mmtext.prepareView(this, txtWindTitle, 1, true, true);
        mmtext.prepareView(this, txtHumTitle, 1, true, true);
        mmtext.prepareView(this, txtDayTitle, 1, true, true);
        mmtext.prepareView(this, txtNightTitle, 1, true, true);


        mmtext.prepareView(this, txtDayName, 1, true, true);
        mmtext.prepareView(this, txtPrecBody, 1, true, true);
        mmtext.prepareView(this, txtTempLow, 1, true, true);
        mmtext.prepareView(this, txtTempHigh, 1, true, true);
        mmtext.prepareView(this, txtWindBody1, 1, true, true);
        mmtext.prepareView(this, txtWindBody2, 1, true, true);
        mmtext.prepareView(this, txtHumBody, 1, true, true);
        mmtext.prepareView(this, txtDayBody1, 1, true, true);
        mmtext.prepareView(this, txtDayBody2, 1, true, true);
        mmtext.prepareView(this, txtNightBody1, 1, true, true);
        mmtext.prepareView(this, txtNightBody2, 1, true, true);


        mmtext.prepareView(getApplicationContext(), toolbarText, 1, true, true);

    }

    /**
     * The home item is the up arrow enabled in onCreate, and it just finishes this activity. The
     * superclass result is returned for every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
