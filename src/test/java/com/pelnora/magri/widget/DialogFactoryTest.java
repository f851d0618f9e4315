/*
 * Robolectric tests of DialogFactory's dialogs: the notification dialog built by NotiDialog, and
 * the location prompt shown both by HomeActivity when no location provider is enabled and by a
 * DialogFactory made for an activity. Each test reaches the newest dialog through
 * ShadowDialog.getLatestDialog, clicks its views, and reads the intents the activity started from
 * its shadow, which hands them out one at a time in order.
 */
package com.pelnora.magri.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.pelnora.magri.R;
import com.pelnora.magri.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void notificationDialogShowsItsTextAndOpensBothAddresses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DialogFactory().NotiDialog(activity, "Title", "Message", "market://details?id=com.pelnora.magri", "http://www.example.org/");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());

        // Each image starts an ACTION_VIEW intent for its own address; getNextStartedActivity
        // takes intents off the queue in order, so the second call sees only the web address.
        dialog.findViewById(R.id.imgPlayStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.pelnora.magri"), store.getData());
        dialog.findViewById(R.id.imgPelnora).performClick();
        assertEquals(Uri.parse("http://www.example.org/"), shadowOf(activity).getNextStartedActivity().getData());
        // Neither click closes the dialog.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeWithoutLocationOffersTheLocationSettings() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off before HomeActivity is built, so the prompt appears during
        // its startup and is the latest dialog after settle.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Constructing a DialogFactory with the activity shows a fresh prompt, which becomes the
        // latest dialog.
        new DialogFactory(home);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancle).performClick();
        assertFalse(dialog.isShowing());
        // The settings intent was already taken off the queue above, so null here shows that
        // cancel starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
