/*
 * Runs the landing screen under different SIM, network and stored-profile conditions and checks
 * where it sends the user and what it stores. Each test sets the host state, builds
 * LandingActivity, settles pending work and reads the intent it started and the profile saved
 * through Prefser. The last test pauses the start between the SIM answer and the profile request
 * to take the server down in that gap.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    private Prefser prefser;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds and fully starts the landing screen, lets its requests finish, then returns the
     * activity it opened, or null if it opened none.
     */
    private Intent land() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Device.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Null means landing stored no profile.
     */
    private Farmer storedFarmer() {
        return prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
    }

    @Test
    public void firstStartOnKnownSimStoresNumberAndNewProfileAndOpensHome() {
        // On mobile data with the default SIM, the phone number is stored and a new profile with a
        // server id and register step 0 is saved before home opens.
        Device.useNetwork(ConnectivityManager.TYPE_MOBILE);
        Intent next = land();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("959420012345", prefser.get(AppConfig.PREF_PHONE_NUMBER, String.class, ""));
        assertTrue(storedFarmer().getId() > 0);
        assertEquals(0, (int) storedFarmer().getRegister_step());
    }

    @Test
    public void wifiPathEndsInTheSamePlaces() {
        Device.useNetwork(ConnectivityManager.TYPE_WIFI);
        // Over Wi-Fi the same new profile is created.
        assertEquals(HomeActivity.class.getName(), land().getComponent().getClassName());
        assertTrue(storedFarmer().getId() > 0);

        // Changing the reported device id sends landing to the error screen even on Wi-Fi.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
        assertEquals(ShowErrorActiviy.class.getName(), land().getComponent().getClassName());
    }

    @Test
    public void laterStartKeepsTheStoredProfile() {
        Farmer farmer = new Farmer();
        farmer.setId(41);
        farmer.setRegister_step(1);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        assertEquals(HomeActivity.class.getName(), land().getComponent().getClassName());
        // An existing profile with id 41 is kept, not replaced by a new one from the server.
        assertEquals(41, (int) storedFarmer().getId());
    }

    @Test
    public void unknownSimOnMobileDataOpensTheErrorScreen() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");
        assertEquals(ShowErrorActiviy.class.getName(), land().getComponent().getClassName());
        // The error path saves no profile at all.
        assertNull(storedFarmer());
    }

    @Test
    public void offlineStartDependsOnTheStoredProfile() {
        Device.useNetwork(null);
        // Offline with no stored profile there is nothing to show, so landing opens the error
        // screen; with a stored profile (id 7) it opens home.
        assertEquals(ShowErrorActiviy.class.getName(), land().getComponent().getClassName());

        Farmer farmer = new Farmer();
        farmer.setId(7);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
        assertEquals(HomeActivity.class.getName(), land().getComponent().getClassName());
    }

    @Test
    public void aFailedProfileRequestAfterTheSimCheckOpensTheErrorScreen() throws InterruptedException {
        // Settling first lets earlier work finish, so the answered count taken next changes only
        // for this activity's SIM request.
        Device.settle();
        int answered = ApiServer.answered();
        // created only: nothing runs the main looper, so the SIM answer waits there
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).create().get();
        // once the server has answered it, the server goes away before the app asks for a profile
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for at most 10 seconds until the server has answered one more request.
        while (ApiServer.answered() == answered && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The profile request that follows the SIM answer now fails.
        ApiServer.setDown(true);
        // Running the looper now delivers the waiting SIM answer and then the failing profile
        // request.
        Device.settle();

        // The phone number from the SIM answer is still stored, though no profile is.
        assertEquals("959420012345", prefser.get(AppConfig.PREF_PHONE_NUMBER, String.class, ""));
        assertEquals(ShowErrorActiviy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A dialog was shown during the requests and is closed once the error screen opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedFarmer());
    }
}
