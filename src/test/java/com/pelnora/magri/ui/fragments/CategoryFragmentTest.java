/*
 * Walks the guide tab of HomeActivity: its category list, the chain from a category to its crop
 * list, guide list and guide details, and how taps behave offline or when the server is down.
 * setUp stores a farmer profile with register step 1 before any activity is built, so every
 * HomeActivity here sees it. guideTab must run before tapCategory, because it sets the home field
 * whose started intents tapCategory reads. The last test passes only if a reply that arrives after
 * the fragment is removed throws nothing.
 */
package com.pelnora.magri.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.activities.CropCategoryActivity;
import com.pelnora.magri.ui.activities.FavouriteActvity;
import com.pelnora.magri.ui.activities.GuideActivity;
import com.pelnora.magri.ui.activities.GuideDetailsActivity;
import com.pelnora.magri.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    /**
     * Set by guideTab; each call replaces it with a new HomeActivity.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        Device.setUp();
        Farmer farmer = new Farmer();
        farmer.setId(610);
        farmer.setRegister_step(1);
        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_PROFILE, farmer);
    }

    /** The category list of the home screen's guide tab. */
    private RecyclerView guideTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        Device.settle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryFragment) {
                return fragment.getView().findViewById(R.id.guideRecycler);
            }
        }
        throw new AssertionError("no guide tab");
    }

    private Intent tapCategory(RecyclerView list, int position) {
        // Scrolling first lays out the row, because findViewByPosition returns null for rows that
        // are not attached.
        list.scrollToPosition(position);
        Device.settle();
        Device.tap(list, list.getLayoutManager().findViewByPosition(position));
        // Null when the tap started nothing, which the offline checks rely on.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Activity tapRow(Activity activity, RecyclerView list, int position) {
        Device.tap(list, list.getLayoutManager().findViewByPosition(position));
        // Device.follow gives the activity that the tap started.
        return Device.follow(activity);
    }

    @Test
    public void categoryLeadsThroughCropAndGuideListToTheGuide() {
        RecyclerView categories = guideTab();
        // Category 1 opens a crop list whose first text is its heading; crop 1 then opens a guide
        // list, and that list's first row opens the guide.
        Activity crops = tapRow(home, categories, 1);
        assertTrue(crops instanceof CropCategoryActivity);
        assertEquals("မျိုးစေ့", Device.texts(crops).get(0));
        Activity guides = tapRow(crops, (RecyclerView) crops.findViewById(R.id.guideRecycler), 1);
        assertTrue(guides instanceof GuideActivity);
        Activity details = tapRow(guides, (RecyclerView) guides.findViewById(R.id.guideRecycler), 0);
        assertTrue(details instanceof GuideDetailsActivity);
        assertEquals("စပါးမျိုးစေ့ ရွေးချယ်ခြင်း", Device.texts(details).get(0));
    }

    @Test
    public void categoriesOpenTheirListsAndOfflineOnlyFavourites() {
        RecyclerView list = guideTab();
        // Eight categories: position 0 opens favourites and the last one opens a guide list.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(FavouriteActvity.class.getName(), tapCategory(list, 0).getComponent().getClassName());
        Intent weather = tapCategory(list, 7);
        assertEquals(GuideActivity.class.getName(), weather.getComponent().getClassName());
        // Position 7 is sent as category_id 8, together with its name in category_name.
        assertEquals(8, weather.getIntExtra("category_id", 0));
        assertEquals("မိုးလေဝသ", weather.getStringExtra("category_name"));

        // Offline, all eight categories are still listed, but only favourites opens; any other
        // category shows the no-internet text instead.
        Device.useNetwork(null);
        list = guideTab();
        assertEquals(8, list.getAdapter().getItemCount());
        // The no-internet text is absent before the tap, so the tap is what brings it up.
        assertFalse(Device.texts(home).contains(home.getString(R.string.lblNoInternet)));
        assertNull(tapCategory(list, 1));
        assertTrue(Device.texts(home).contains(home.getString(R.string.lblNoInternet)));
        assertEquals(FavouriteActvity.class.getName(), tapCategory(list, 0).getComponent().getClassName());
    }

    @Test
    public void unreachableServerEndsTheLoadingWithTheNotice() {
        // With the server down, the loading view ends GONE and the no-internet text appears.
        ApiServer.setDown(true);
        RecyclerView list = guideTab();
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loadingView).getVisibility());
        assertTrue(Device.texts(home).contains(home.getString(R.string.lblNoInternet)));
        // offline, with no answer cached, it ends too
        Device.useNetwork(null);
        list = guideTab();
        // On this path the loading view ends INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ((View) list.getParent()).findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void replyAfterLeavingTheTabIsIgnored() {
        CategoryFragment tab = new CategoryFragment();
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Adding and then removing the fragment at once leaves its request's reply pending for
        // settle.
        manager.beginTransaction().add(android.R.id.content, tab).commitNow();
        manager.beginTransaction().remove(tab).commitNow();
        // the reply arrives now, and must not touch the gone view
        Device.settle();
    }
}
