/*
 * Opens the weather detail screen by tapping the third day of the forecast list on the weather
 * tab, then checks every field it shows. The first test uses the default units and then uses Up to
 * close the screen; the second chooses other units in the settings first. The helpers s, text,
 * resId, openWeatherTab and chooseOtherUnits and the constant YANGON come from
 * WeatherFragmentTest. Expected numbers are exact strings, so any change in how numbers are
 * formatted shows up here.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import host.Device;

import static com.pelnora.magri.ui.fragments.WeatherFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so both tests start from the same device state.
        Device.setUp();
    }

    /** Taps the third day of the Yangon forecast: d330 / n320, 24.6 mm at 85%, 24 to 29 degrees, wsw 18.5 km/h, 91%. */
    private static Activity openThirdDay() {
        RecyclerView list = openWeatherTab(YANGON).findViewById(R.id.recyclerWeatherForcast);
        // Child 2 is the third visible row, so the list must show at least three rows without
        // scrolling.
        View row = list.getChildAt(2);
        // Centre of the row in the list's coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, form a tap on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The list's context is the activity hosting the tab, and that activity started the detail
        // screen.
        return Device.follow((Activity) list.getContext());
    }

    @Test
    public void tappedDayShowsItsForecastAndUpCloses() {
        Activity day = openThirdDay();
        View v = day.getWindow().getDecorView();
        // Two days after today matches the third row, with row 0 being today.
        Date date = new Date(System.currentTimeMillis() + 2 * 86400000L);
        // The lower-cased English weekday name is the key into both AppConfig.WEEK_DAY and
        // AppConfig.WEEK_LOGO.
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date).toLowerCase();
        assertEquals(s(AppConfig.WEEK_DAY.get(weekday)), text(v, R.id.txtDayName));
        assertEquals(AppConfig.WEEK_LOGO.get(weekday).intValue(), resId(((ImageView) v.findViewById(R.id.img_day_logo)).getDrawable()));
        // The date label is the dd/MM/yyyy date passed through changeMMDate.
        assertEquals(PelnoraApp.getInstance().changeMMDate(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date)), text(v, R.id.txtTodayDate));
        assertEquals("\u1040.\u1049\u1047\u2033", text(v, R.id.txt_prec_body));
        assertEquals("\u1042\u1044\u00B0", text(v, R.id.txt_temp_low));
        assertEquals("\u1042\u1049\u00B0", text(v, R.id.txt_temp_high));
        assertEquals(s(R.string.txt_wind_normal), text(v, R.id.txt_wind_body1));
        // The wind line joins the per-hour label, the speed, the unit label and the direction
        // label with no separators.
        assertEquals(s(R.string.lbl_per_hour) + "\u1041\u1041.\u1045" + s(R.string.lbl_mile) + s(R.string.direction_wsw), text(v, R.id.txt_wind_body2));
        assertEquals("\u1049\u1041%", text(v, R.id.txt_hum_body));

        // The day and night panels each get their own background and icon, which are compared by
        // resource id.
        assertEquals(R.drawable.bg_weather_rain_3, resId(v.findViewById(R.id.relativeDay).getBackground()));
        assertEquals(R.drawable.ic_rainfall_3, resId(((ImageView) v.findViewById(R.id.img_weather_day)).getDrawable()));
        assertEquals(R.drawable.bg_weather_night, resId(v.findViewById(R.id.relativeNight).getBackground()));
        assertEquals(R.drawable.ic_rainfall_2, resId(((ImageView) v.findViewById(R.id.img_weather_night)).getDrawable()));
        assertEquals(s(R.string.cloudiness_mostly_cloudy), text(v, R.id.txt_day_body1));
        assertEquals(s(R.string.cloudiness_mostly_cloudy), text(v, R.id.txt_night_body1));
        assertEquals(s(R.string.txt_chanceOfRain) + " \u1048\u1045%", text(v, R.id.txt_day_body2));
        // The night chance of rain must read exactly as the day text.
        assertEquals(text(v, R.id.txt_day_body2), text(v, R.id.txt_night_body2));

        // Up must finish the detail screen.
        shadowOf(day).clickMenuItem(android.R.id.home);
        assertTrue(day.isFinishing());
    }

    @Test
    public void otherUnitsFromTheSettings() {
        // Units are chosen before the tap, so the detail screen opens with them already stored.
        chooseOtherUnits();
        View v = openThirdDay().getWindow().getDecorView();
        // Precipitation now ends with the millimetre label and wind with the kilometre label, and
        // both temperatures change.
        assertEquals("\u1042\u1044.\u1046" + s(R.string.lbl_millimeter), text(v, R.id.txt_prec_body));
        assertEquals("\u1047\u1045\u00B0", text(v, R.id.txt_temp_low));
        assertEquals("\u1048\u1044\u00B0", text(v, R.id.txt_temp_high));
        assertEquals(s(R.string.lbl_per_hour) + "\u1041\u1048.\u1045" + s(R.string.lbl_kilometer) + s(R.string.direction_wsw), text(v, R.id.txt_wind_body2));
    }
}
