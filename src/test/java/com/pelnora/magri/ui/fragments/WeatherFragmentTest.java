/*
 * Robolectric tests of the home screen's weather tab, fed by server data whose answer depends on
 * the farmer's coordinates. openWeatherTab stores a farmer profile at a point in preferences,
 * builds HomeActivity, lets queued work settle and returns the tab's view for the tests to read.
 * Values are compared as the app's string resources and as Myanmar digits, so the units saved
 * before the activity is built decide what each assertion expects. The offline test opens the tab
 * twice in a row so that the second opening finds the first one's answer. The last two tests host
 * WeatherFragment alone in a plain FragmentActivity to drive its view lifecycle against the timing
 * of its reply.
 */
package com.pelnora.magri.ui.fragments;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.activities.HomeActivity;
import com.pelnora.magri.utils.PreferencesUtil;

import org.eazegraph.lib.charts.BarChart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
    // Areas of the server data: Yangon (rain every day) and Magway (ten dry days)
    public static final String[] YANGON = {"16.84", "96.17"}, MAGWAY = {"20.15", "94.93"};

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Opens the home screen for a returning farmer at the point and gives its weather page. */
    public static View openWeatherTab(String[] point) {
        // The profile and the flag are written before the activity is built, so they are already
        // in preferences when it is created; the coordinates choose which area's answer the tab
        // gets.
        Prefser prefser = new Prefser(RuntimeEnvironment.getApplication());
        Farmer farmer = new Farmer();
        farmer.setId(5100);
        farmer.setLatitude(point[0]);
        farmer.setLongitude(point[1]);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        prefser.put("firstTime", true);
        // setup() takes the activity through create, start and resume; the tests read the tab only
        // after Device.settle, once its reply has been shown.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        // The weather page is taken as the second fragment held by the activity's manager; if the
        // home screen's fragments came in another order, this would return another page's view.
        return home.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** As SettingActivity stores the other choice of each unit. */
    public static void chooseOtherUnits() {
        // Called before openWeatherTab, as otherUnitsFromTheSettings does, so the saved units are
        // in place when the tab renders.
        PreferencesUtil settings = new PreferencesUtil(RuntimeEnvironment.getApplication());
        settings.savePreferences("temperature", "fahrenheit");
        settings.savePreferences("volume", "millimeter");
        settings.savePreferences("wind_unit", "kilometer");
    }

    public static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view with that id is under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static int resId(Drawable drawable) {
        // Robolectric records the resource a drawable was loaded from, so drawables are compared
        // by resource id rather than as objects.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static View row(View tab, int position) {
        // getChildAt counts laid-out children, not adapter positions, so position 0 is today's row
        // only while the list sits at its top.
        return ((RecyclerView) tab.findViewById(R.id.recyclerWeatherForcast)).getChildAt(position);
    }

    private static int bars(View tab) {
        // One bar per day of data: 10 for the rainy forecast, 0 when the chart is hidden.
        return ((BarChart) tab.findViewById(R.id.barchart)).getData().size();
    }

    @Test
    public void onlineTabShowsCurrentConditionForecastAndChart() {
        View tab = openWeatherTab(YANGON);
        // Today's date is formatted as dd/MM/yyyy and passed through changeMMDate; the regex then
        // checks for Myanmar digits for the day, one word for the month and four Myanmar digits
        // for the year.
        String today = PelnoraApp.getInstance().changeMMDate(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()));
        assertEquals(today, text(tab, R.id.txtUpdateDate));
        assertTrue(today.matches("[\u1040-\u1049]+ \\S+ [\u1040-\u1049]{4}"));

        // today's code is d210 / n210: partly cloudy with light rain
        assertEquals(R.drawable.bg_weather_rain_1, resId(tab.findViewById(R.id.relativeTodayConditionImage).getBackground()));
        assertEquals(R.drawable.ic_rainfall_1, resId(((ImageView) tab.findViewById(R.id.imgTodayWeatherCondition)).getDrawable()));
        assertEquals(s(R.string.title_weather_shower), text(tab, R.id.txtTodayWeatherCondition));
        // The next-hour text has three lines: cloudiness, current temperature and wind.
        String[] lines = text(tab, R.id.txtNextHourWeatherCondition).split("\n");
        assertEquals(s(R.string.cloudiness_partly_cloudy), lines[0]);
        // 31 or 25, by the server's hour
        assertTrue(lines[1].matches(s(R.string.txt_temp_current1) + "(\u1043\u1041|\u1042\u1045)" + s(R.string.txt_temp_current2_Cel)));
        // The wind line reads south-west at 7.77 in Myanmar digits, followed by the mile label.
        assertEquals(s(R.string.txt_wind_current1) + s(R.string.direction_sw) + s(R.string.txt_wind_current2)
                + "\u1047.\u1047\u1047" + s(R.string.lbl_mile) + s(R.string.txt_wind_current3), lines[2]);

        assertEquals(s(R.string.day_today), text(row(tab, 0), R.id.txtDay));
        assertEquals(s(R.string.day_tomorrow), text(row(tab, 1), R.id.txtDay));
        // The day after tomorrow, 48 hours from now, is named in lower-case English and mapped
        // through AppConfig.WEEK_DAY to its string resource; rows 0 and 1 use the fixed today and
        // tomorrow labels instead.
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 2 * 86400000L)).toLowerCase();
        assertEquals(s(AppConfig.WEEK_DAY.get(weekday)), text(row(tab, 2), R.id.txtDay));
        // Today's rain is 0.13 in Myanmar digits with a double prime for inches, and its high is
        // 31 degrees.
        assertEquals("\u1040.\u1041\u1043\u2033", text(row(tab, 0), R.id.txtRainInches));
        assertEquals("\u1043\u1041\u00B0", text(row(tab, 0), R.id.txtMaxTemp));

        assertEquals(View.VISIBLE, tab.findViewById(R.id.barchartLayout).getVisibility());
        assertEquals(10, bars(tab));
        assertEquals(s(R.string.graph_unit_inch), text(tab, R.id.graph_unit));
        // The chart's month label reuses the month word from the converted date, which is the
        // middle one of its three space-separated parts.
        assertEquals(today.split(" ")[1] + s(R.string.graph_month), text(tab, R.id.graph_month));
    }

    @Test
    public void offlineTabIsRebuiltFromTheCachedAnswer() {
        openWeatherTab(YANGON);
        // The first opening runs with the network, so its Yangon answer is the one the offline
        // opening below must fall back on.
        Device.useNetwork(null);
        // the dry area's answer would hide the chart; the cached rainy one shows it
        View tab = openWeatherTab(MAGWAY);
        assertEquals("\u1040.\u1041\u1043\u2033", text(row(tab, 0), R.id.txtRainInches));
        assertEquals(s(R.string.title_weather_shower), text(tab, R.id.txtTodayWeatherCondition));
        assertEquals(10, bars(tab));
    }

    @Test
    public void chartIsHiddenWhenAllTenDaysAreDry() {
        View tab = openWeatherTab(MAGWAY);
        assertEquals(s(R.string.title_weather_no_rain), text(tab, R.id.txtTodayWeatherCondition));
        assertEquals(View.GONE, tab.findViewById(R.id.barchartLayout).getVisibility());
        // Magway's ten dry days give the no-rain condition and a hidden chart layout, with no bars
        // at all rather than ten empty ones.
        assertEquals(0, bars(tab));
    }

    @Test
    public void otherUnitsFromTheSettings() {
        chooseOtherUnits();
        View tab = openWeatherTab(YANGON);
        String[] lines = text(tab, R.id.txtNextHourWeatherCondition).split("\n");
        // In Fahrenheit the two possible current temperatures read 87 or 77, and the 7.77 miles of
        // wind read 12.5 kilometres.
        assertTrue(lines[1].matches(s(R.string.txt_temp_current1) + "(\u1048\u1047|\u1047\u1047)" + s(R.string.txt_temp_current2_Fah)));
        assertTrue(lines[2].contains("\u1041\u1042.\u1045" + s(R.string.lbl_kilometer)));
        // Today's rain reads 3.2 with the millimetre label and its high 87 degrees; the chart
        // switches to the millimetre unit and keeps its ten bars.
        assertEquals("\u1043.\u1042" + s(R.string.lbl_milli), text(row(tab, 0), R.id.txtRainInches));
        assertEquals("\u1048\u1047\u00B0", text(row(tab, 0), R.id.txtMaxTemp));
        assertEquals(s(R.string.graph_unit_milli), text(tab, R.id.graph_unit));
        assertEquals(10, bars(tab));
    }

    @Test
    public void unreachableServerEndsTheLoading() {
        ApiServer.setDown(true);
        View tab = openWeatherTab(YANGON);
        // Even with no reply, the test expects the loading indicator to be hidden once the request
        // has failed.
        assertEquals(View.GONE, tab.findViewById(R.id.loadingView_W).getVisibility());
    }

    /** The tab on its own; the reply to its request has not arrived yet. */
    private static FragmentManager hostTab(WeatherFragment tab) {
        Prefser prefser = new Prefser(RuntimeEnvironment.getApplication());
        Farmer farmer = new Farmer();
        farmer.setLatitude(YANGON[0]);
        farmer.setLongitude(YANGON[1]);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        // A plain FragmentActivity holds only this tab; commitNow creates the tab's view before
        // returning, and no settle has run yet.
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        manager.beginTransaction().add(android.R.id.content, tab).commitNow();
        return manager;
    }

    @Test
    public void recreatedViewChartsEachDayOnce() {
        WeatherFragment tab = new WeatherFragment();
        FragmentManager manager = hostTab(tab);
        // Delivers the first reply while the first view exists.
        Device.settle();
        // the view is made again with the weather kept; onResume charts it, then the new reply
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        Device.settle();
        // Ten bars means each day was charted once; if both the kept data in onResume and the new
        // reply were added to the same chart, it would hold 20.
        assertEquals(10, bars(tab.getView()));
    }

    @Test
    public void replyAfterLeavingTheTabIsIgnored() {
        WeatherFragment tab = new WeatherFragment();
        FragmentManager manager = hostTab(tab);
        // commitNow removes the fragment and destroys its view before the pending reply is
        // delivered; the test has no assertion and passes as long as settle throws nothing.
        manager.beginTransaction().remove(tab).commitNow();
        // the reply arrives now, and must not touch the gone view
        Device.settle();
    }
}
