/*
 * Checks that the settings screen, opened from the home drawer, starts with the first option of
 * each radio group checked and applies a larger text size at once. It also checks that the choices
 * come back in a new settings activity. That second activity is built directly rather than through
 * the drawer, so only what was stored can carry the choices across.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnora.magri.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Fails on the first id whose button is not checked; every id must name a RadioButton or the
     * cast throws.
     */
    private static void assertChecked(Activity activity, int... ids) {
        for (int id : ids) {
            assertTrue(((RadioButton) activity.findViewById(id)).isChecked());
        }
    }

    private static float textSize(Activity activity) {
        return ((TextView) activity.findViewById(R.id.lblTextSize)).getTextSize();
    }

    @Test
    public void choicesMadeFromTheDrawerAreShownAgainOnTheNextVisit() {
        Device.setUp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_setting));
        // Choosing the drawer item starts the settings screen; Device.follow returns that activity
        // so it can be checked.
        Activity settings = Device.follow(home);
        assertTrue(Device.texts(settings).contains("version : 1.0"));
        // Nothing stored yet: the first choice of each group
        assertChecked(settings, R.id.radioTextNormal, R.id.notiOn, R.id.morning, R.id.radioCelsius,
                R.id.radioInches, R.id.radioMile);
        // Baseline for the ratio checks below: the large option must give 1.2 times this size,
        // within 0.01 pixels.
        float normal = textSize(settings);

        int[] choices = {R.id.radioTextLarge, R.id.notiOff, R.id.evening, R.id.radioFahrenheit, R.id.radioMillimeter,
                R.id.radioKilometer};
        for (int id : choices) {
            settings.findViewById(id).performClick();
        }
        assertEquals(normal * 1.2f, textSize(settings), 0.01f);
        // The Up item must finish the settings activity.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());

        // Built fresh, so the checked buttons can only come from the choices stored above.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertChecked(again, choices);
        assertEquals(normal * 1.2f, textSize(again), 0.01f);
        // Going back to normal restores the baseline size, so the screen is not left scaled.
        again.findViewById(R.id.radioTextNormal).performClick();
        assertEquals(normal, textSize(again), 0.01f);
    }
}
