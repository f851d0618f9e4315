/*
 * Checks the alerts tab, both inside HomeActivity and hosted on its own, by comparing the text of
 * every row with ALL. The offline test needs an online load to fill the cache first. It then
 * overwrites that cache with an empty list to reach the no-alert notice. Each tab() call builds a
 * new host, so every check sees a freshly created fragment.
 */
package com.pelnora.magri.ui.fragments;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.ui.activities.HomeActivity;
import com.pelnora.magri.utils.CacheUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertFragmentTest {
    /**
     * Rows in display order: each alert adds a date row followed by its message row, newest first.
     */
    private static final List<String> ALL = Arrays.asList(
            "၁၅ ဇူလိုင် ၂၀၂၄", "သင်၏ မြေပဲခင်းအတွက် ရေသွင်းရန် အချိန် ရောက်ပါပြီ။",
            "၃ ဇူလိုင် ၂၀၂၄", "စပါးခင်းများတွင် ပင်စည်ထိုးပိုး ကျရောက်မှု များလာသဖြင့် အပတ်စဉ် စစ်ဆေးပါ။",
            "၁၂ ဇွန် ၂၀၂၄", "လာမည့် သုံးရက်အတွင်း မိုးသည်းထန်စွာ ရွာသွန်းနိုင်သဖြင့် လယ်ကွက် ရေထွက်ပေါက်များကို စစ်ဆေးပါ။",
            "၂၀ မေ ၂၀၂၄", "မျိုးစေ့ကောင်းများကို ကျေးရွာ စိုက်ပျိုးရေးရုံးတွင် ဝယ်ယူနိုင်ပါပြီ။");

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Reads the children of layAlertList in order; a child that is not a TextView makes the cast
     * fail.
     */
    private static List<String> rows(View tab) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) tab.findViewById(R.id.layAlertList);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** The tab on its own, as the pager would create it. */
    private static View tab() {
        // A bare FragmentActivity hosts the fragment, so nothing else in HomeActivity affects it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before settle runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlertFragment()).commitNow();
        // Lets the pending load and its reply finish before the rows are read.
        Device.settle();
        // The root view lets callers look up both the list and the notice.
        return activity.findViewById(R.id.layAlertList).getRootView();
    }

    @Test
    public void alertsTabOfHomeListsEveryAlertNewestFirst() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        // Scans every fragment the manager holds; returning inside the loop is how the test
        // passes.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertFragment) {
                assertEquals(ALL, rows(fragment.getView()));
                // While there are alerts, the empty notice stays hidden.
                assertFalse(fragment.getView().findViewById(R.id.txtNotic).isShown());
                return;
            }
        }
        throw new AssertionError("no alerts tab");
    }

    @Test
    public void offlineTabIsRebuiltFromTheCacheOrShowsTheNotice() throws Exception {
        Device.useNetwork(ConnectivityManager.TYPE_MOBILE);
        // This online load is what fills the cache that the next, offline, tab reads.
        tab();
        Device.useNetwork(null);
        // Offline, the rows still equal ALL, rebuilt from that cache.
        assertEquals(ALL, rows(tab()));

        // A cache whose data array is empty gives no rows and shows the notice instead.
        CacheUtil.saveOfflineCache(RuntimeEnvironment.getApplication(), AppConfig.CACHE_ALERT, new JSONObject("{\"error\": null, \"data\": []}"));
        View tab = tab();
        assertTrue(rows(tab).isEmpty());
        TextView notice = (TextView) tab.findViewById(R.id.txtNotic);
        assertTrue(notice.isShown());
        assertEquals("သတိပေးချက် မရှိသေးပါ။", notice.getText().toString());
    }
}
