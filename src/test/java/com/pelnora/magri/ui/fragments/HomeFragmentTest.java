/*
 * Exercises the Home tab of HomeActivity: place name, update date, seven-day forecast, newest
 * alert card, tip cards, and the register cards whose text depends on the stored profile. Each
 * call to home stores a new profile and builds a fresh activity, so one test can compare several
 * profiles or network states in turn. The offline checks need an earlier online build to fill the
 * cache. The failure tests check that loading views stop, and that replies arriving after the
 * fragment is removed throw nothing.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.model.weather.Forecast;
import com.pelnora.magri.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Preference store of the test application, written before any activity is built.
     */
    private Prefser prefser;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
        // Set before every test; no test changes it.
        prefser.put("firstTime", true);
    }

    /** HomeActivity on its Home tab for farmer 2 (named in the server's alerts), at Mandalay. */
    private HomeActivity home(int registerStep, String village, List<Integer> crops) {
        Farmer farmer = new Farmer();
        farmer.setId(2);
        farmer.setRegister_step(registerStep);
        farmer.setLatitude("21.97");
        farmer.setLongitude("96.08");
        farmer.setVillage(village);
        farmer.setCropList(crops);
        // Stored before the activity is built, so each call starts from the profile given here.
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the forecast, alert and tip requests answer before the caller asserts.
        Device.settle();
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(HomeActivity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static Intent started(HomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String day(int fromToday) {
        // The date n days from now as dd/MM/yyyy: 0 is today and 1 is tomorrow, the form used for
        // forecast dates.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    @Test
    public void homeTabShowsTheProfilePlacesWeatherAlertAndTips() {
        HomeActivity activity = home(0, null, null);
        assertEquals("မန္တလေး", text(activity, R.id.txtVillageName));
        // Online, the update label is the date alone; the offline test expects a prefix in front
        // of it.
        assertEquals(PelnoraApp.getInstance().changeMMDate(day(0)), text(activity, R.id.txtUpdateDate));

        RecyclerView forecast = (RecyclerView) activity.findViewById(R.id.recyclerWeatherForcast);
        assertEquals(7, forecast.getAdapter().getItemCount());
        // Child 1 is the second day, so the forecast it passes on must be dated tomorrow.
        View day = forecast.getChildAt(1);
        long time = SystemClock.uptimeMillis();
        // Touches 5 px inside the row's top-left corner; a down and an up 50 ms apart form a tap.
        forecast.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, day.getLeft() + 5, day.getTop() + 5, 0));
        forecast.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, day.getLeft() + 5, day.getTop() + 5, 0));
        Intent intent = started(activity);
        // The short class name is relative to the app package, hence the leading dot.
        assertEquals(".ui.activities.WeatherDetailActivity", intent.getComponent().getShortClassName());
        assertEquals(day(1), ((Forecast) intent.getParcelableExtra("forecast")).getDate());

        // farmer 2's newest alert; the card opens the alerts tab
        assertEquals("သင်၏ မြေပဲခင်းအတွက် ရေသွင်းရန် အချိန် ရောက်ပါပြီ။", text(activity, R.id.txtAlert));
        activity.findViewById(R.id.layAlert).performClick();
        // Pager item 3 is the alerts tab.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        ViewGroup tips = (ViewGroup) activity.findViewById(R.id.layInformation);
        // Four tip cards; the third one is checked in detail.
        assertEquals(4, tips.getChildCount());
        assertEquals("ပြောင်းခင်းကို အချိန်မီ ပေါင်းသင်ပါ။", ((TextView) tips.getChildAt(2).findViewById(R.id.txtDescription)).getText().toString());
        // the server's 64 px image, not the 48 px placeholder shown while loading
        ImageView image = (ImageView) tips.getChildAt(2).findViewById(R.id.imgInfo);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        tips.getChildAt(2).performClick();
        intent = started(activity);
        assertEquals(".ui.activities.GuideDetailsActivity", intent.getComponent().getShortClassName());
        // Tapping the third tip passes the guide with id 14 as a parcelable extra.
        assertEquals(14, (int) ((Guide) intent.getParcelableExtra("guide")).getId());
    }

    @Test
    public void offlineTabIsRebuiltFromTheCache() {
        Device.useNetwork(null);
        HomeActivity activity = home(1, "ရွေးချယ်ပါ", null);
        // With no network and no cache, the alert card is hidden and no tips are added.
        assertFalse(shown(activity, R.id.layAlert));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layInformation)).getChildCount());
        // without a cache, the tips spinner ends too
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                // assertNotEquals accepts either INVISIBLE or GONE.
                assertNotEquals(View.VISIBLE, tab.getView().findViewById(R.id.loadingView).getVisibility());
            }
        }

        // One online build fills the cache; the offline build after it must show the same content
        // from the cache.
        Device.useNetwork(android.net.ConnectivityManager.TYPE_WIFI);
        home(1, "ရွေးချယ်ပါ", null);
        Device.useNetwork(null);
        activity = home(1, "ရွေးချယ်ပါ", null);
        assertEquals("မန္တလေး", text(activity, R.id.txtVillageName));
        // Built from the cache, the update label has a prefix before the date.
        assertEquals("နောက်ဆုံး ပြင်ဆင်ချိန် " + PelnoraApp.getInstance().changeMMDate(day(0)), text(activity, R.id.txtUpdateDate));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerWeatherForcast)).getAdapter().getItemCount());
        assertTrue(shown(activity, R.id.layAlert));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.layInformation)).getChildCount());
    }

    @Test
    public void registerCardForUnregisteredFarmerOnly() {
        HomeActivity activity = home(0, null, null);
        // Register step 0 shows the full register card and hides the partial one.
        assertTrue(shown(activity, R.id.layRegister));
        assertEquals(activity.getString(R.string.warningRegisterText), text(activity, R.id.txtRegisterText));
        assertFalse(shown(activity, R.id.layLeftFieldRegister));
        activity.findViewById(R.id.btnRegister).performClick();
        assertEquals(".ui.activities.RegisterActivity", started(activity).getComponent().getShortClassName());

        // Step 1 with one crop and this village value shows the partial card with the weather-only
        // tip, and tapping it passes selectTabValue 1.
        activity = home(1, "ရွေးချယ်ပါ", Collections.singletonList(1));
        assertFalse(shown(activity, R.id.layRegister));
        assertTrue(shown(activity, R.id.layLeftFieldRegister));
        assertEquals(activity.getString(R.string.tip_weather_only), text(activity, R.id.warning2));
        activity.findViewById(R.id.layLeftFieldRegister).performClick();
        assertEquals(1, started(activity).getIntExtra("selectTabValue", -1));

        // Another village value and no crops give the village-only tip, and the tap value changes
        // to 2.
        activity = home(1, "ကျေးရွာ", null);
        assertTrue(shown(activity, R.id.layLeftFieldRegister));
        assertEquals(activity.getString(R.string.tip_village_only), text(activity, R.id.warning2));
        activity.findViewById(R.id.layLeftFieldRegister).performClick();
        assertEquals(2, started(activity).getIntExtra("selectTabValue", -1));
    }

    @Test
    public void unreachableServerEndsTheForecastLoading() {
        // The server stays down for the whole test, and the forecast spinner must still stop.
        ApiServer.setDown(true);
        HomeActivity activity = home(1, "ရွေးချယ်ပါ", null);
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.loadingRecyView).getVisibility());
    }

    @Test
    public void repliesAfterLeavingTheTabAreIgnored() {
        HomeFragment tab = new HomeFragment();
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Adding and then removing the fragment at once leaves its requests' replies pending for
        // settle.
        manager.beginTransaction().add(android.R.id.content, tab).commitNow();
        manager.beginTransaction().remove(tab).commitNow();
        // the replies arrive now, and must not touch the gone view
        Device.settle();
    }

    @Test
    public void onAConnectionThatIsNeitherWifiNorMobileTheTabStillLoads() {
        // With an Ethernet connection, the tab must still load the place name and all seven days.
        Device.useNetwork(ConnectivityManager.TYPE_ETHERNET);
        HomeActivity activity = home(0, null, null);
        assertEquals("မန္တလေး", text(activity, R.id.txtVillageName));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerWeatherForcast)).getAdapter().getItemCount());
    }

    @Test
    public void aRecycledForecastDayShowsNoIconOfTheDayBefore() {
        // Myitkyina: three days of rain, then dry days whose weather code has no icon
        Farmer farmer = new Farmer();
        farmer.setId(2);
        farmer.setLatitude("25.38");
        farmer.setLongitude("97.40");
        // Only the id and coordinates are set; register step, village and crops keep their
        // defaults.
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        RecyclerView forecast = (RecyclerView) activity.findViewById(R.id.recyclerWeatherForcast);
        // a finger's scroll to the last day, a day's width at a time: rows leaving are bound again
        for (int i = 0; i < 6; i++) {
            // Each step scrolls one row's width, so six steps bring day 6 into view while rows
            // that leave are rebound.
            forecast.scrollBy(forecast.getChildAt(0).getWidth(), 0);
        }
        // The last child at position 6 confirms the scroll reached the seventh day.
        assertEquals(6, forecast.getChildAdapterPosition(forecast.getChildAt(forecast.getChildCount() - 1)));
        for (int i = 0; i < forecast.getChildCount(); i++) {
            View day = forecast.getChildAt(i);
            // Days from position 3 on must have no drawable; a rebound row that kept an earlier
            // rain icon would fail here.
            if (forecast.getChildAdapterPosition(day) >= 3) {
                assertNull(((ImageView) day.findViewById(R.id.img_weather)).getDrawable());
            }
        }
    }
}
