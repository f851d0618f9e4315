/*
 * Walks a new farmer through registration: the name form, village choice and crop list, starting
 * either from the home drawer or at one screen alone. setUp stores the phone number and each test
 * stores a profile holding only an id; the tests then check the stored profile after each step,
 * the fake server's record for that id, and the screen each button or Up leads to. row and
 * checkedAfterRebind are shared with ProfileActivityTest to find crop rows and read their ticks.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Prefser prefser;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
        // Registration reads the stored phone number, so every test starts with one.
        prefser.put(AppConfig.PREF_PHONE_NUMBER, "959420012345");
    }

    private Farmer stored() {
        return prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
    }

    private void newFarmer(int id) {
        // Only the id is set, as for a farmer who hasn't registered yet.
        Farmer farmer = new Farmer();
        farmer.setId(id);
        prefser.put(AppConfig.PREF_PROFILE, farmer);
    }

    private <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        Device.settle();
        return activity;
    }

    /** The crop row whose check box carries the crop id. */
    static View row(Activity activity, int cropId) {
        RecyclerView list = activity.findViewById(R.id.cropRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkboxCrop);
            // The tag must be an Integer equal to the id; a tag of another type never matches.
            if (box != null && Integer.valueOf(cropId).equals(box.getTag())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of crop " + cropId);
    }

    @Test
    public void registrationFromTheDrawerReachesTheServerAndOpensHomeWithTheProfileEntry() {
        newFarmer(901);
        HomeActivity home = open(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The profile entry opens registration for an unregistered farmer, and each next button
        // opens the following step.
        Activity register = Device.follow(home);
        ((EditText) register.findViewById(R.id.name)).setText("Aung");
        ((EditText) register.findViewById(R.id.fatherName)).setText("Tun");
        register.findViewById(R.id.txtNext).performClick();
        Activity village = Device.follow(register);
        ((Spinner) village.findViewById(R.id.villageSpinner)).setSelection(1);
        Device.settle();
        village.findViewById(R.id.txtNext).performClick();
        Activity crops = Device.follow(village);
        row(crops, 3).findViewById(R.id.checkboxCrop).performClick();
        crops.findViewById(R.id.txtNext).performClick();
        Device.settle();

        assertEquals("Aung", ApiServer.farmer(901).get("name").getAsString());
        // The server stores the chosen crops as the list [3].
        assertEquals("[3]", ApiServer.farmer(901).get("crop_list").toString());
        // Finishing the crop step marks the stored profile as registered, step 1.
        assertEquals(1, stored().getRegister_step());
        HomeActivity after = (HomeActivity) Device.follow(crops);
        // Home opened after registration titles the drawer entry with the profile label.
        assertEquals(after.getString(R.string.lbl_nav_profile),
                ((NavigationView) after.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_profile).getTitle());
    }

    @Test
    public void villageChoiceIsStoredAndPreviousReturnsToTheFilledForm() {
        newFarmer(902);
        RegisterActivity register = open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.name)).setText("Aung");
        ((EditText) register.findViewById(R.id.fatherName)).setText("Tun");
        register.findViewById(R.id.txtNext).performClick();
        Activity village = Device.follow(register);
        Spinner villages = village.findViewById(R.id.villageSpinner);
        // the placeholder, then the five villages nearest the GPS fix, nearest first
        assertEquals(6, villages.getCount());
        villages.setSelection(1);
        Spinner sizes = village.findViewById(R.id.selectFramAcres);
        sizes.setSelection(2);
        Device.settle();

        Farmer farmer = stored();
        // The spinner choice is stored right away, with the village's farm details, the fix from
        // Device and the chosen farm size.
        assertEquals(villages.getItemAtPosition(1), farmer.getVillage());
        assertEquals("YGN-005", farmer.getFarmDetails());
        assertEquals(String.valueOf(Device.LATITUDE), farmer.getLatitude());
        assertEquals(String.valueOf(Device.LONGITUDE), farmer.getLongitude());
        assertEquals(sizes.getItemAtPosition(2), farmer.getFarmSize());

        // Previous reopens the name form with its fields still filled.
        village.findViewById(R.id.txtPrevious).performClick();
        Activity again = Device.follow(village);
        assertEquals("Tun", ((EditText) again.findViewById(R.id.fatherName)).getText().toString());
    }

    /** The ids of the checked crop rows once the list is bound again. */
    static List<Integer> checkedAfterRebind(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.cropRecycler);
        // Forces every row to bind again, so check boxes show the adapter's state rather than what
        // the last tap left.
        list.getAdapter().notifyDataSetChanged();
        Device.settle();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkboxCrop);
            if (box != null && box.isChecked()) {
                ids.add((Integer) box.getTag());
            }
        }
        // Sorted so the result doesn't depend on row order.
        Collections.sort(ids);
        return ids;
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void cropsOfTheFirstSectionAreTickedAfterTheSecondSectionWasBound() {
        newFarmer(904);
        CropActivity crops = open(CropActivity.class);
        // the second section (crops 6 to 8) is bound after the first (crops 1 to 5)
        row(crops, 8);
        row(crops, 5).findViewById(R.id.checkboxCrop).performClick();
        row(crops, 2).performClick();
        // The stored list keeps tap order: box 5 first, then row 2.
        assertEquals(Arrays.asList(5, 2), stored().getCropList());
        assertEquals(Arrays.asList(2, 5), checkedAfterRebind(crops));
    }

    @Test
    public void cropChecksAddAndRemoveIdsAndOfflineCropsComeFromTheApp() {
        newFarmer(903);
        CropActivity crops = open(CropActivity.class);
        row(crops, 1).findViewById(R.id.checkboxCrop).performClick();
        row(crops, 2).performClick();
        // Box and row taps both add ids in tap order, and a second tap on crop 1 removes it again.
        assertEquals(Arrays.asList(1, 2), stored().getCropList());
        row(crops, 1).findViewById(R.id.checkboxCrop).performClick();
        assertEquals(Arrays.asList(2), stored().getCropList());
        assertTrue(((CheckBox) row(crops, 2).findViewById(R.id.checkboxCrop)).isChecked());

        shadowOf(crops).clickMenuItem(android.R.id.home);
        // Up on the crop step goes back to the village step.
        assertEquals(VillageActivity.class.getName(), shadowOf(crops).getNextStartedActivity().getComponent().getClassName());

        Device.useNetwork(null);
        CropActivity offline = open(CropActivity.class);
        // Offline the crop list comes from the app, its rows are visible and the loading view is
        // hidden.
        assertTrue(Device.texts(offline).contains(offline.getString(R.string.lbl_current_crops)));
        assertEquals(View.VISIBLE, row(offline, 1).getVisibility());
        assertTrue(offline.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
    }

    @Test
    public void cropRowsShownOfflineCanBeTickedOnceTheNetworkReturns() {
        newFarmer(905);
        Device.useNetwork(null);
        CropActivity crops = open(CropActivity.class);
        Device.useNetwork(ConnectivityManager.TYPE_WIFI);
        RecyclerView list = crops.findViewById(R.id.cropRecycler);
        // Rebinding after the network returns makes the rows built offline tickable.
        list.getAdapter().notifyDataSetChanged();
        Device.settle();
        Device.tap(list, row(crops, 1).findViewById(R.id.checkboxCrop));
        Device.tap(list, row(crops, 2));
        assertEquals(Arrays.asList(1, 2), stored().getCropList());
    }
}
