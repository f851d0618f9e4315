/*
 * Tests the guide list for a category and crop. Pages load from the server as the user pulls up at
 * the end, and the crop spinner reloads the list for the chosen crop. Offline the bundled guides
 * are filtered instead, and an empty or failed result shows a notice. Every test opens the screen
 * with the same three crops, 1, 2 and 5, at spinner positions 0, 1 and 2.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.Guide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private GuideActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Opens the guides of the category and crop, with crops 1, 2 and 5 in the spinner. */
    private void open(int categoryId, int cropId) {
        ArrayList<Crop> crops = new Gson().fromJson("[{\"id\":1,\"com_mm_name\":\"စပါး\"},{\"id\":2,\"com_mm_name\":\"ပြောင်းဖူး\"},"
                + "{\"id\":5,\"com_mm_name\":\"ပဲတီစိမ်း\"}]", new TypeToken<ArrayList<Crop>>() {
        }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("category_id", categoryId).putExtra("category_name", "မျိုးစေ့")
                .putExtra("crop_id", cropId).putParcelableArrayListExtra("cropList", crops);
        activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        Device.settle();
        list = activity.findViewById(R.id.guideRecycler);
    }

    /** Pulls up at the end of the list: runs the refresh listener and its delay. */
    private void pullUp() throws Exception {
        // The listener is read by reflection from SwipyRefreshLayout's private mListener field and
        // called directly, with BOTTOM as the direction of a pull-up. A rename of that field in
        // the library breaks this helper.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(activity.swipyRefreshLayout)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The main looper's clock is advanced 2100 ms so the delayed work of the refresh runs
        // before the list is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Device.settle();
    }

    private int shown() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pullingUpAppendsPagesAndTheCropSpinnerStartsAgain() throws Exception {
        open(2, 1);
        // The first page holds three guides for category 2 and crop 1; the first pull-up adds one,
        // and the second adds none.
        assertEquals(3, shown());
        pullUp();
        assertEquals(4, shown());
        pullUp();
        assertEquals(4, shown());
        // The no-guides notice stays hidden while the list has rows.
        assertEquals(View.GONE, activity.txtnotic.getVisibility());

        // setSelection(int) of Robolectric's spinner calls the listener once more itself
        Spinner spinner = activity.findViewById(R.id.spnCrop);
        spinner.setSelection(1, false);
        Device.settle();
        // Position 1 is crop 2, with one guide, and position 2 is crop 5, with none. Each
        // selection replaces the list rather than appending to it.
        assertEquals(1, shown());
        spinner.setSelection(2, false);
        Device.settle();
        assertEquals(0, shown());
        assertEquals(View.VISIBLE, activity.imgnotic.getVisibility());
        assertEquals(View.VISIBLE, activity.txtnotic.getVisibility());
        // For category 2 the notice text is txt_seeds.
        assertEquals(activity.getString(R.string.txt_seeds), activity.txtnotic.getText().toString());
    }

    @Test
    public void offlineListsTheBundledGuidesOfTheCategoryAndCrop() {
        Device.useNetwork(null);
        open(4, 5);
        // Offline, category 4 and crop 5 match one bundled guide, guide 6; spinner position 0,
        // crop 1, matches guide 4.
        assertEquals(1, shown());
        Device.tap(list, list.getLayoutManager().findViewByPosition(0));
        Guide guide = shadowOf(activity).getNextStartedActivity().getParcelableExtra("guide");
        assertEquals(6, (int) guide.getId());

        ((Spinner) activity.findViewById(R.id.spnCrop)).setSelection(0, false);
        Device.settle();
        assertEquals(1, shown());
        Device.tap(list, list.getLayoutManager().findViewByPosition(0));
        assertEquals(4, (int) shadowOf(activity).getNextStartedActivity().<Guide>getParcelableExtra("guide").getId());
    }

    @Test
    public void aFailedLoadEndsTheIndicatorWithTheNoInternetNotice() {
        ApiServer.setDown(true);
        open(2, 1);
        assertEquals(0, shown());
        // A failed load must still end the indicator, and the exact INVISIBLE state is checked, so
        // GONE fails this test.
        assertEquals(View.INVISIBLE, activity.loadingView.getVisibility());
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.lblNoInternet)));
    }

    @Test
    public void aGuideWithoutMediaShowsThePlaceholderInTheRowOfTheGuideBefore() {
        open(4, 1);
        // guide 4's picture from the server, 64 px
        ImageView image = list.getChildAt(0).findViewById(R.id.imgGuide);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // crop 5: guide 6, which has no media, in the same row
        ((Spinner) activity.findViewById(R.id.spnCrop)).setSelection(2, false);
        Device.settle();
        image = list.getChildAt(0).findViewById(R.id.imgGuide);
        // The reused row must show the placeholder, not guide 4's 64 px picture, so the image is
        // reset for a guide with no media.
        assertEquals(R.drawable.ic_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
