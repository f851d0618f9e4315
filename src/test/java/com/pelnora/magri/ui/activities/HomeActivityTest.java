/*
 * Drives the home screen and its help screen through Robolectric, with profile data seeded or read
 * back through Prefser. Each test builds an activity, settles pending work through the shared
 * Device helpers, then checks the drawer labels, the screen or pager page each drawer entry leads
 * to, and the three-step Back order. The last two tests cover the first start: the location fix is
 * saved into the stored Farmer, a dialog leads to location settings when both providers are off,
 * and the fix is saved only after the location permission is granted.
 */
package com.pelnora.magri.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Opened fresh for every test on the Robolectric application, so tests can seed the stored
     * Farmer before an activity starts and read back what it saved.
     */
    private Prefser prefser;

    @Before
    public void setUp() {
        // Runs first, because the preferences, network and location state used below are the ones
        // Device prepares.
        Device.setUp();
        // a phone used by touch: no view holds the focus, so keys go to the activity
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        prefser = new Prefser(RuntimeEnvironment.getApplication());
    }

    /**
     * Fires a drawer entry as if tapped and returns the short class name of the activity it
     * started, or null when the entry started none (it switched the pager or showed a message
     * instead).
     */
    private static String tap(HomeActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity takes the intent off the queue, so each call to tap sees only the
        // activity its own entry started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The short name is relative to the app package, so RegisterActivity comes back as
        // ".ui.activities.RegisterActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** A Back press as the window delivers it, then time for a closing drawer to slide out. */
    private static void back(HomeActivity activity) {
        // Down and up are both sent, as the window does for a real press, so a handler that reacts
        // on either event is reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Ten rounds of 50 ms give the drawer 500 ms of main-looper time to finish closing.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // computeScroll advances the drawer's settle animation, which Robolectric does not run
            // by itself while the looper idles.
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndBackStepsOut() {
        // A stored farmer with an id makes this a later start, so the first-start location flow of
        // the tests below is not under test here.
        Farmer farmer = new Farmer();
        farmer.setId(301);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        Device.settle();
        // The drawer header and its seven entries are the last eight texts on screen once the
        // drawer is open.
        List<String> texts = Device.texts(activity);
        assertEquals(Arrays.asList("စိုက်ပျိုးရေး အကူ", "ပင်မစာမျက်နှာ", "မှတ်ပုံတင်ရန်", "မိုးလေဝသ", "စိုက်ပျိုးရေး လမ်းညွှန်",
                "နှစ်သက်ရာများ", "အကူအညီ", "ဆက်တင်များ"), texts.subList(texts.size() - 8, texts.size()));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // With this stored farmer the profile entry opens RegisterActivity.
        assertEquals(".ui.activities.RegisterActivity", tap(activity, R.id.nav_profile));
        // The guide and weather entries start nothing and instead move the home pager, to page 2
        // and page 1.
        assertNull(tap(activity, R.id.nav_guide));
        assertEquals(2, pager.getCurrentItem());
        assertNull(tap(activity, R.id.nav_weather));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(".ui.activities.FavouriteActvity", tap(activity, R.id.nav_favourite));
        assertEquals(".ui.activities.HelpActiivty", tap(activity, R.id.nav_help));
        assertEquals(".ui.activities.SettingActivity", tap(activity, R.id.nav_setting));
        // With no network the profile entry starts nothing and shows the no-internet text instead.
        Device.useNetwork(null);
        assertNull(tap(activity, R.id.nav_profile));
        Device.settle();
        assertTrue(Device.texts(activity).contains("အင်တာနက် ချိတ်ဆက်မှု မရှိပါ။"));

        drawer.openDrawer(GravityCompat.START, false);
        // First Back only closes the drawer and leaves the pager on page 1.
        back(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, pager.getCurrentItem());
        // Second Back steps the pager from page 1 back to page 0; only the third Back, from page
        // 0, finishes the activity.
        back(activity);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpShowsTheHelpAndGoesBackWithUp() {
        Activity help = Robolectric.buildActivity(HelpActiivty.class).setup().get();
        assertEquals(Arrays.asList("အကူအညီ", help.getString(R.string.lbl_help_text),
                help.getString(R.string.lbl_help_phone), help.getString(R.string.help_phone)), Device.texts(help));
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void firstStartSavesTheGpsFixOrOffersLocationSettings() {
        // First start: the fix from Device is saved into the stored profile as strings, and no
        // dialog is shown because location is available.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Farmer farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
        assertEquals(String.valueOf(Device.LATITUDE), farmer.getLatitude());
        assertEquals(String.valueOf(Device.LONGITUDE), farmer.getLongitude());
        assertNull(ShadowDialog.getLatestDialog());

        // Removing this key makes the next HomeActivity start run the first-start path again.
        prefser.remove("firstTime");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the first start shows a dialog instead of
        // saving a fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's confirm button sends the user to the system location settings.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void firstStartWithoutThePermissionSavesTheFixOnceItIsGranted() {
        // Denying fine location makes the first start ask for it rather than read the fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked));
        // A fresh Farmer is the default, so this check holds whether or not a profile was stored,
        // and passes only while no latitude is saved.
        assertNull(prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer()).getLatitude());

        // Robolectric does not answer the request itself, so the test grants the permission and
        // then hands the result to the activity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Farmer farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
        assertEquals(String.valueOf(Device.LATITUDE), farmer.getLatitude());
        assertEquals(String.valueOf(Device.LONGITUDE), farmer.getLongitude());
    }
}
