/*
 * Tests the crop list of one guide category. The farmer's own crops come first under a header,
 * then all other crops under a second header, loaded from the server or, offline, from the bundled
 * data. Each row opens the guide list for its crop, and the loading indicator must end when the
 * server is down.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropCategoryActivityTest {
    private CropCategoryActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** Opens the crops of category 6 for a farmer growing the given crops; gives the shown texts. */
    private List<String> open(Integer... crops) {
        Farmer farmer = new Farmer();
        farmer.setId(620);
        farmer.setCropList(Arrays.asList(crops));
        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_PROFILE, farmer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropCategoryActivity.class)
                .putExtra("category_id", 6).putExtra("category_name", "ပိုးမွှား");
        activity = Robolectric.buildActivity(CropCategoryActivity.class, intent).setup().get();
        Device.settle();
        list = activity.findViewById(R.id.guideRecycler);
        // The first two texts on screen are dropped, so the compared lists start with the first
        // list header.
        return Device.texts(activity).subList(2, Device.texts(activity).size());
    }

    private Intent tap(int position) {
        // Returns null when the tap starts no activity, as for a header row.
        Device.tap(list, list.getLayoutManager().findViewByPosition(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void farmersCropsComeFirstAndEachRowOpensItsGuides() {
        // Row positions: 0 is the own-crops header, 1 and 2 are the farmer's crops 2 and 4, 3 is
        // the all-crops header, and 4 onward are the other three crops.
        assertEquals(Arrays.asList("သင့်သီးနှံများ", "ပြောင်းဖူး", "နှမ်း", "သီးနှံအားလုံး", "စပါး", "မြေပဲ", "ပဲတီစိမ်း"), open(2, 4));

        Intent own = tap(2);
        assertEquals(GuideActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(6, own.getIntExtra("category_id", 0));
        assertEquals(4, own.getIntExtra("crop_id", 0));
        Intent other = tap(4);
        assertEquals(1, other.getIntExtra("crop_id", 0));
        // The guide screen receives every crop, own and other, for its crop spinner: five here.
        assertEquals(5, other.getParcelableArrayListExtra("cropList").size());
        assertNull(tap(3));
    }

    @Test
    public void offlineListsTheBundledActiveCrops() {
        Device.useNetwork(null);
        // Offline, only crop 3 of the farmer's crops 3 and 7 gets a row, and four crops follow the
        // second header.
        assertEquals(Arrays.asList("သင့်သီးနှံများ", "မြေပဲ", "သီးနှံအားလုံး", "စပါး", "ပြောင်းဖူး", "နှမ်း", "ပဲတီစိမ်း"), open(3, 7));

        assertEquals(3, tap(1).getIntExtra("crop_id", 0));
    }

    @Test
    public void anUnreachableServerStopsTheLoadingIndicator() {
        ApiServer.setDown(true);
        open(2, 4);
        // The check is only that the indicator is not visible, so either hiding or removing it
        // passes.
        assertTrue(activity.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }
}
