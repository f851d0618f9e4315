/*
 * Tests the other guide detail screen, which takes either a guide id to load or a whole guide in
 * the intent. A loaded guide shows its title, body text and an image list. The star's drawable
 * shows whether the guide is a favourite, and tapping it updates the stored and server lists.
 * Every test runs with registered farmer 640.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailsActivityV1Test {
    @Before
    public void setUp() {
        Device.setUp();
        GuideDetailsActivityTest.storeFarmer(640, 1);
    }

    private GuideDetailsActivityV1 open(String name, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailsActivityV1.class);
        // Only an Integer goes in as an int extra; anything else, null included, puts the shared
        // guide 7 under the given name.
        if (value instanceof Integer) {
            intent.putExtra(name, (Integer) value);
        } else {
            intent.putExtra(name, GuideDetailsActivityTest.GUIDE);
        }
        GuideDetailsActivityV1 activity = Robolectric.buildActivity(GuideDetailsActivityV1.class, intent).setup().get();
        Device.settle();
        return activity;
    }

    private int star(GuideDetailsActivityV1 activity) {
        // Gives the drawable resource the star was created from: ic_choose_favourite for a
        // favourite, ic_menu_favourite otherwise.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgFavourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guideIdIsLoadedAndTheStarStoresThatGuide() throws Exception {
        // Guide 7 comes from the server here, with two images in the list.
        GuideDetailsActivityV1 activity = open("guide_id", 7);
        assertEquals("စပါးပင် ပိုးမွှား ကာကွယ်ခြင်း", activity.txtTitle.getText().toString());
        assertTrue(activity.details.getText().toString().startsWith("စပါးခင်းကို အပတ်စဉ်"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.detailImage)).getAdapter().getItemCount());

        GuideDetailsActivityTest.tapStar(activity);
        assertEquals(R.drawable.ic_choose_favourite, star(activity));
        assertEquals(Collections.singletonList(7), GuideDetailsActivityTest.storedFavourites());
        assertEquals(Collections.singletonList(7), GuideDetailsActivityTest.serverFavourites());
    }

    @Test
    public void offlineGuideIdComesFromTheBundledGuidesAndAGivenGuideKeepsItsStar() {
        Device.useNetwork(null);
        GuideDetailsActivityV1 activity = open("guide_id", 3);
        // Offline, guide 3 is taken from the bundled guides and has one image.
        assertEquals("မြေပဲမျိုးစေ့ ပြင်ဆင်ခြင်း", activity.txtTitle.getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.detailImage)).getAdapter().getItemCount());

        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_FAVOURITE, Collections.singletonList(7));
        // The guide from the intent is shown as given, and its star starts chosen because 7 is
        // stored.
        activity = open("guide", null);
        assertEquals("ပိုးမွှား", activity.txtTitle.getText().toString());
        assertEquals(R.drawable.ic_choose_favourite, star(activity));
        GuideDetailsActivityTest.tapStar(activity);
        assertEquals(R.drawable.ic_menu_favourite, star(activity));
        // The network is still off from the start of the test, yet this screen removes the
        // favourite from the stored list.
        assertEquals(Collections.emptyList(), GuideDetailsActivityTest.storedFavourites());
    }

    @Test
    public void anUnknownGuideOrAFailedLoadEndsTheIndicator() {
        GuideDetailsActivityV1 activity = open("guide_id", 99);
        // An id the server does not know must still end the loading indicator.
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());

        ApiServer.setDown(true);
        activity = open("guide_id", 7);
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.lblNoInternet)));
    }
}
