/*
 * Tests the guide detail screen. Its body HTML is split at each [#img#] marker into text and image
 * views, and the toolbar star adds or removes the guide as a favourite, both in Prefser and on the
 * server. A farmer who is unregistered or offline only gets a notice. The static guide and helpers
 * are shared with the favourites and V1 detail tests.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;
import com.google.gson.Gson;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.rest.RestClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailsActivityTest {
    /**
     * Guide 7 has two [#img#] markers between three paragraphs, and two media entries, one per
     * marker.
     */
    static final Guide GUIDE = new Gson().fromJson("{\"id\":7,\"category_id\":6,\"crop_id\":1,\"mm_title\":\"ပိုးမွှား\","
            + "\"mm_body\":\"<p>တစ်</p>[#img#]<p>နှစ်</p>[#img#]<p>သုံး</p>\",\"media\":[{\"name\":\"a.png\",\"path\":\"media/\"},"
            + "{\"name\":\"b.png\",\"path\":\"media/\"}]}", Guide.class);
    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Register step 0 counts as unregistered for the star; the other tests use 1.
     */
    static void storeFarmer(int id, int registerStep) {
        Farmer farmer = new Farmer();
        farmer.setId(id);
        farmer.setRegister_step(registerStep);
        new Prefser(RuntimeEnvironment.getApplication()).put(AppConfig.PREF_PROFILE, farmer);
    }

    static List<Integer> storedFavourites() {
        // This gives null when nothing was ever stored, which tells a never-written list from an
        // emptied one.
        return new Prefser(RuntimeEnvironment.getApplication()).get(AppConfig.PREF_FAVOURITE, new TypeToken<List<Integer>>() {
        }, null);
    }

    /** The ids of the stored farmer's favourite guides on the server. */
    static List<Integer> serverFavourites() throws Exception {
        // Runs the request synchronously. The response's data array holds one object per
        // favourite, and each id is collected in order.
        String body = RestClient.getInstance(RuntimeEnvironment.getApplication(), "").mService.getFavouriteData().execute().body().string();
        JSONArray data = new JSONObject(body).getJSONArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getInt("id"));
        }
        return ids;
    }

    /** Taps the star in the toolbar, as a finger would. */
    static void tapStar(Activity activity) {
        Device.tap((ViewGroup) activity.findViewById(R.id.toolbar), activity.findViewById(R.id.imgFavourite));
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailsActivity.class).putExtra("guide", GUIDE);
        Activity activity = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        Device.settle();
        return activity;
    }

    @Test
    public void showsTheBodyAroundItsImagesAndTheStarTogglesTheFavourite() throws Exception {
        storeFarmer(631, 1);
        Activity activity = open();
        assertEquals("ပိုးမွှား", Device.texts(activity).get(0));
        ViewGroup body = activity.findViewById(R.id.guideContainer);
        // Three paragraphs and two markers make five children (text, image, text, image, text), so
        // child 2 is the middle paragraph.
        assertEquals(5, body.getChildCount());
        assertEquals("နှစ်", ((TextView) body.getChildAt(2)).getText().toString().trim());
        assertTrue(body.getChildAt(1) instanceof ImageView && body.getChildAt(3) instanceof ImageView);

        // The first tap adds guide 7 in both places and shows the added message. The second tap
        // removes it, leaving empty lists rather than null.
        tapStar(activity);
        assertEquals(Collections.singletonList(7), storedFavourites());
        assertEquals(Collections.singletonList(7), serverFavourites());
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.txt_addfav)));
        tapStar(activity);
        assertEquals(Collections.emptyList(), storedFavourites());
        assertEquals(Collections.emptyList(), serverFavourites());
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.txt_rmvfav)));
    }

    @Test
    public void unregisteredOrOfflineFarmerOnlyGetsANotice() {
        storeFarmer(632, 0);
        Activity activity = open();
        tapStar(activity);
        // Online but unregistered, the tap only shows the register notice.
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.need_register)));

        storeFarmer(632, 1);
        Device.useNetwork(null);
        activity = open();
        tapStar(activity);
        assertTrue(Device.texts(activity).contains(activity.getString(R.string.lblNoInternet)));
        // Neither tap wrote the favourites key, so it is still absent.
        assertNull(storedFavourites());
    }
}
