/*
 * Tests the favourites screen. It lists the farmer's favourite guides from the server, keeps a
 * cached copy for offline use, shows an empty state, and deletes a favourite by swiping a row and
 * tapping delete, or keeps it with undo. Favourites are set up through the same calls the guide
 * screen makes. They are checked both in Prefser and on the server through
 * GuideDetailsActivityTest's helpers.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.utils.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import host.Device;

import static com.pelnora.magri.ui.activities.GuideDetailsActivityTest.serverFavourites;
import static com.pelnora.magri.ui.activities.GuideDetailsActivityTest.storedFavourites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActvityTest {
    private RecyclerView list;

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** A farmer with these favourite guides, stored and on the server as the guide screen leaves them. */
    private void favourites(int farmerId, Integer... guides) throws Exception {
        // Register step 1 makes the farmer registered. With no guides the stored list is empty and
        // the server gets nothing.
        GuideDetailsActivityTest.storeFarmer(farmerId, 1);
        for (int guide : guides) {
            // Each favourite is sent synchronously with execute, so the server holds all of them
            // before any screen opens.
            RestClient.getInstance(RuntimeEnvironment.getApplication(), "").mService.sendFavourite(guide).execute();
        }
        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_FAVOURITE, Arrays.asList(guides));
    }

    private Activity open() {
        Activity activity = Robolectric.buildActivity(FavouriteActvity.class).setup().get();
        Device.settle();
        // titles and swipe read this field, so every test opens a screen before using them.
        list = activity.findViewById(R.id.favouriteRecycler);
        return activity;
    }

    /** Drags the row two thirds of its width to the right, then lifts. */
    private View swipe(int position) {
        // The row must be laid out on screen, or findViewByPosition gives null.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of a twelfth of the width each end at two thirds, where the lift happens;
        // for example, a 1200 px row moves 100 px per step to 800 px. Events are 100 ms apart, so
        // the drag lasts 900 ms.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_MOVE, x + i * row.getWidth() / 12f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, x + row.getWidth() * 2 / 3f, y, 0));
        Device.settle();
        return row;
    }

    private List<String> titles() {
        List<String> texts = Device.texts((Activity) list.getContext());
        // The screen's first text is dropped, leaving the rows and any message shown.
        return texts.subList(1, texts.size());
    }

    @Test
    public void drawerListsTheFavouritesAndSwipeDeletesOrUndoes() throws Exception {
        favourites(650, 2, 7, 12);
        // The screen is reached from the home screen's drawer favourite item, then the started
        // activity is followed.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favourite, 0);
        Activity activity = Device.follow(home);
        list = activity.findViewById(R.id.favouriteRecycler);
        List<String> three = Arrays.asList("ပြောင်းဖူးမျိုးစေ့ ရွေးချယ်ခြင်း", "စပါးပင် ပိုးမွှား ကာကွယ်ခြင်း", "စပါးလယ် ထွန်ယက်ခြင်း");
        assertEquals(three, titles());

        Device.tap(list, swipe(1).findViewById(R.id.btn_undo));
        assertEquals(three, titles());
        Device.tap(list, swipe(1).findViewById(R.id.btn_delete));
        // Deleting the middle row leaves the outer two, and the removed-favourite message is now
        // among the texts.
        assertEquals(Arrays.asList(three.get(0), three.get(2), activity.getString(R.string.txt_rmvfav)), titles());
        assertEquals(Arrays.asList(2, 12), storedFavourites());
        assertEquals(Arrays.asList(2, 12), serverFavourites());

        // Row 1 is now guide 12, the third favourite, because guide 7 was removed.
        Device.tap(list, list.getLayoutManager().findViewByPosition(1));
        Guide guide = shadowOf(activity).getNextStartedActivity().getParcelableExtra("guide");
        assertEquals(12, (int) guide.getId());
    }

    @Test
    public void withoutProfileOrFavouritesTheEmptyStateShows() throws Exception {
        Activity activity = open();
        assertTrue(titles().containsAll(Arrays.asList(activity.getString(R.string.txt_fav_no_item), activity.getString(R.string.txt_fav_noti),
                activity.getString(R.string.txt_fav_noti1), activity.getString(R.string.txt_fav_noti2))));
        // Nothing usable is cached: getOfflineCache gives an object with no keys.
        assertEquals(0, CacheUtil.getOfflineCache(activity, AppConfig.CACHE_FAVOURITE).length());

        favourites(651);
        activity = open();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(titles().contains(activity.getString(R.string.txt_fav_no_item)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgFavNoti1).getVisibility());
    }

    @Test
    public void offlineListComesFromTheCacheAndDeleteOnlyWarns() throws Exception {
        favourites(652, 4, 5);
        // An online open comes first to fill the cache that the offline open then reads.
        open();
        Device.useNetwork(null);
        Activity activity = open();
        assertEquals(2, list.getAdapter().getItemCount());

        Device.tap(list, swipe(0).findViewById(R.id.btn_delete));
        // Offline, the delete changes neither the list nor the stored favourites; only the
        // no-internet message appears.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(titles().contains(activity.getString(R.string.lblNoInternet)));
        assertEquals(Arrays.asList(4, 5), storedFavourites());
    }

    @Test
    public void aServerFavouriteNoLongerStoredHasNoEmptyStateAndAFailedLoadEndsTheSpinner() throws Exception {
        favourites(653, 2, 7);
        // The stored list is cut to guide 2 while the server still holds 2 and 7, so one row shows
        // and the empty state stays hidden.
        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_FAVOURITE, Collections.singletonList(2));
        Activity activity = open();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(titles().contains(activity.getString(R.string.txt_fav_no_item)));

        ApiServer.setDown(true);
        activity = open();
        // Exactly INVISIBLE, not GONE, is what the screen sets after a failed load.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        assertTrue(titles().contains(activity.getString(R.string.lblNoInternet)));
    }
}
