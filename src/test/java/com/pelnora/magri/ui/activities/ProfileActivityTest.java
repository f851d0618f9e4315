/*
 * Checks the profile screen's three tabs (about, farm and crops) against a stored, fully
 * registered farmer. Tests seed the profile with registered, open a tab through the intent extra,
 * edit fields, spinners or crop check boxes, then leave with Up or Back and compare the stored
 * profile, the fake server's record for that farmer id and the next screen. Other tests cover
 * offline starts, a server that is down, pages shown again, tabs removed before their answers
 * arrive, and a failed save; crop rows are found with RegisterActivityTest.row, so they must be
 * bound on screen.
 */
package com.pelnora.magri.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.fragments.YourCropFragment;
import com.pelnora.magri.ui.fragments.YourFarmFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import apiserver.ApiServer;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private Prefser prefser;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
    }

    /**
     * Null when no profile is stored.
     */
    private Farmer stored() {
        return prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
    }

    /** Stores a registered farmer's profile, as registration leaves it. */
    private void registered(int id) {
        Farmer farmer = new Farmer();
        farmer.setId(id);
        farmer.setRegister_step(1);
        farmer.setPhoneNo("959420012345");
        farmer.setName("Aung");
        farmer.setFatherName("Tun");
        farmer.setGender("\u1000\u103b\u102c\u1038");
        farmer.setBirthday("1990-5-3");
        farmer.setMm_birthday("\u1043/\u1019\u1031/\u1041\u1049\u1049\u1040");
        farmer.setFarmSize("\u1041 - \u1045");
        farmer.setVillage("\u101e\u1014\u103a\u101c\u103b\u1004\u103a");
        farmer.setFarmDetails("YGN-005");
        farmer.setLatitude("16.8409");
        farmer.setLongitude("96.1735");
        // Crop 2 is the only crop already chosen, so toggles below append to the list [2].
        farmer.setCropList(Arrays.asList(2));
        prefser.put(AppConfig.PREF_PROFILE, farmer);
    }

    private ProfileActivity open(int tab) {
        // The extra picks the page the pager opens on: 0 about, 1 farm, 2 crops, as the tests
        // below check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("selectTabValue", tab);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        Device.settle();
        return profile;
    }

    private static CheckBox cropBox(Activity activity, int cropId) {
        // Goes through the row lookup, so it fails if the crop's row is not bound on screen.
        return (CheckBox) RegisterActivityTest.row(activity, cropId).findViewById(R.id.checkboxCrop);
    }

    /**
     * Looks the views up inside the farm tab's own view, and fails the test if no farm fragment is
     * attached.
     */
    private static View farmTab(ProfileActivity profile) {
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YourFarmFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no farm tab");
    }

    @Test
    public void tabsShowTheStoredProfileAndACropToggleIsSaved() {
        registered(952);
        ProfileActivity profile = open(2);
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.viewpager)).getCurrentItem());
        // Check boxes start from the stored crop list: 2 ticked, 1 not.
        assertTrue(cropBox(profile, 2).isChecked());
        assertFalse(cropBox(profile, 1).isChecked());
        cropBox(profile, 1).performClick();
        // A tick appends the crop to the stored list and a toast with the store label confirms it.
        assertEquals(Arrays.asList(2, 1), stored().getCropList());
        assertEquals(profile.getString(R.string.lblStore),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        profile = open(1);
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.viewpager)).getCurrentItem());
        Spinner villages = farmTab(profile).findViewById(R.id.villageSpinner);
        // Online the village spinner holds six entries, and its selection is the stored village.
        assertEquals(6, villages.getCount());
        assertEquals(stored().getVillage(), villages.getSelectedItem());
        assertEquals(stored().getFarmSize(), ((Spinner) farmTab(profile).findViewById(R.id.selectFramAcres)).getSelectedItem());
        // The stored birthday shows as its three parts and the gender as stored.
        assertTrue(Device.texts(profile).containsAll(Arrays.asList("959420012345", "Aung", "Tun",
                "\u1043", "\u1019\u1031", "\u1041\u1049\u1049\u1040", "\u1000\u103b\u102c\u1038")));
    }

    @Test
    public void anEditFromTheDrawerReachesTheServerAndTheStoredProfile() {
        registered(953);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Device.settle();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The profile entry opens the profile screen for this registered farmer.
        Activity profile = Device.follow(home);
        ((EditText) profile.findViewById(R.id.name)).setText("Kyaw");
        // Up saves the edit to the server and the stored profile, then returns to home.
        shadowOf(profile).clickMenuItem(android.R.id.home);
        Device.settle();

        assertEquals("Kyaw", ApiServer.farmer(953).get("name").getAsString());
        assertEquals("Kyaw", stored().getName());
        // Fields not edited, such as the father's name, are kept.
        assertEquals("Tun", stored().getFatherName());
        assertEquals(HomeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void cropsOfTheFirstSectionAreTickedAfterTheSecondSectionWasBound() {
        registered(955);
        ProfileActivity profile = open(2);
        // the second section (crops 6 to 8) is bound after the first (crops 1 to 5)
        cropBox(profile, 8);
        // Ticking the box and tapping the row both toggle a crop; the stored list keeps the order
        // of the taps, [2, 5, 3].
        cropBox(profile, 5).performClick();
        RegisterActivityTest.row(profile, 3).performClick();
        assertEquals(Arrays.asList(2, 5, 3), stored().getCropList());
        // After a rebind the ticked boxes match the stored list, which shows the first section's
        // ticks outlived binding the second.
        assertEquals(Arrays.asList(2, 3, 5), RegisterActivityTest.checkedAfterRebind(profile));
        shadowOf(profile).clickMenuItem(android.R.id.home);
        Device.settle();
        // Up sends the list in tap order, not sorted.
        assertEquals("[2,5,3]", ApiServer.farmer(955).get("crop_list").toString());
    }

    @Test
    public void anEditedBirthdayReachesTheServerAndTheReopenedAboutTab() {
        registered(956);
        ProfileActivity profile = open(0);
        // the header entry, then the years from 1935
        ((Spinner) profile.findViewById(R.id.birthdayYear)).setSelection(1985 - 1935 + 1);
        ((Spinner) profile.findViewById(R.id.birthdayMonth)).setSelection(11);
        Device.settle();
        shadowOf(profile).clickMenuItem(android.R.id.home);
        Device.settle();
        // Position 11 becomes month 11, and the stored day 3 is kept: "1985-11-3".
        assertEquals("1985-11-3", ApiServer.farmer(956).get("birthday").getAsString());

        profile = open(0);
        // Reopened, the year shows in the app's own digits, and month and day positions match the
        // saved date.
        assertEquals("\u1041\u1049\u1048\u1045", ((Spinner) profile.findViewById(R.id.birthdayYear)).getSelectedItem());
        assertEquals(11, ((Spinner) profile.findViewById(R.id.birthdayMonth)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) profile.findViewById(R.id.birthdayDay)).getSelectedItemPosition());
    }

    @Test
    public void anEditWhileTheVillagesCouldNotLoadKeepsTheFarmsVillage() {
        registered(957);
        // With the server down while the tab opens, the villages can't load.
        ApiServer.setDown(true);
        ProfileActivity profile = open(0);
        ApiServer.setDown(false);
        ((EditText) profile.findViewById(R.id.name)).setText("Kyaw");
        shadowOf(profile).clickMenuItem(android.R.id.home);
        Device.settle();

        assertEquals("Kyaw", stored().getName());
        // The farm details of the stored village stay unchanged, both stored and on the server.
        assertEquals("YGN-005", stored().getFarmDetails());
        assertEquals("YGN-005", ApiServer.farmer(957).get("farm_details").getAsString());
    }

    @Test
    public void aFailedAnswerKeepsTheStoredProfile() {
        // the server can't tell whose edit this is: the profile has no farmer id
        registered(0);
        ProfileActivity profile = open(0);
        ((EditText) profile.findViewById(R.id.name)).setText("Kyaw");
        // Back also tries to save, but the server answer fails.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.settle();

        // The failed save shows an "Error" toast, keeps the stored name "Aung" and stays on the
        // screen.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("Aung", stored().getName());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void pagesShownAgainListTheirYearsAndCropsOnce() {
        registered(957);
        ProfileActivity profile = open(0);
        ViewPager pager = profile.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        Device.settle();
        // Counts the crop rows the first time the crops page is shown.
        int crops = ((RecyclerView) profile.findViewById(R.id.cropRecycler)).getAdapter().getItemCount();
        pager.setCurrentItem(0, false);
        Device.settle();
        // the header entry, then the years from 1935
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1935 + 2,
                ((Spinner) profile.findViewById(R.id.birthdayYear)).getCount());
        pager.setCurrentItem(2, false);
        Device.settle();
        // The crops page shown again has the same number of rows.
        assertEquals(crops, ((RecyclerView) profile.findViewById(R.id.cropRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void theCropsTabEndsItsLoadingOfflineAndWhenTheServerIsDown() {
        registered(958);
        Device.useNetwork(null);
        ProfileActivity profile = open(2);
        // Offline the crop list comes from the app, and crop 2 is still ticked from the stored
        // list.
        assertTrue(Device.texts(profile).contains(profile.getString(R.string.lbl_current_crops)));
        assertTrue(cropBox(profile, 2).isChecked());
        // The loading view ends up hidden both offline and when the server is down.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.loadingView).getVisibility());

        Device.useNetwork(ConnectivityManager.TYPE_WIFI);
        ApiServer.setDown(true);
        profile = open(2);
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void farmAndCropsTabsLeftBeforeTheirAnswersArriveLetThemGo() {
        registered(959);
        ProfileActivity profile = open(0);
        FragmentManager fragments = profile.getSupportFragmentManager();
        for (Fragment tab : Arrays.asList(new YourFarmFragment(), new YourCropFragment())) {
            // commitNow adds and then removes each tab at once, before its request answers.
            fragments.beginTransaction().add(android.R.id.content, tab).commitNow();
            fragments.beginTransaction().remove(tab).commitNow();
        }
        // the villages and the crops arrive after their tabs are gone
        Device.settle();
    }

    @Test
    public void offlineTheFarmTabShowsTheSavedVillageAndLeavingDiscardsTheEdits() {
        registered(954);
        Device.useNetwork(null);
        ProfileActivity profile = open(1);
        Spinner villages = farmTab(profile).findViewById(R.id.villageSpinner);
        // Offline the farm tab has only the saved village, and the spinner is disabled.
        assertEquals(1, villages.getCount());
        assertEquals(stored().getVillage(), villages.getSelectedItem());
        assertFalse(villages.isEnabled());
        // A tap on the tab's content shows the no-internet message.
        farmTab(profile).findViewById(R.id.main_content).performClick();
        Device.settle();
        assertTrue(Device.texts(profile).contains(profile.getString(R.string.lblNoInternet)));

        EditText name = profile.findViewById(R.id.name);
        name.requestFocus();
        name.setText("");
        // Moving focus away from the emptied name field sets the error on its layout.
        profile.findViewById(R.id.fatherName).requestFocus();
        assertNotNull(((TextInputLayout) profile.findViewById(R.id.name_text_input_layout)).getError());
        ((EditText) profile.findViewById(R.id.fatherName)).setText("Hla");
        // Back with an invalid form discards the edits: the father's name stays "Tun", nothing
        // reaches the server, and the screen finishes.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.settle();

        assertEquals("Tun", stored().getFatherName());
        assertNull(ApiServer.farmer(954));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void cropRowsShownOfflineCanBeTickedOnceTheNetworkReturns() {
        registered(957);
        Device.useNetwork(null);
        ProfileActivity profile = open(2);
        Device.useNetwork(ConnectivityManager.TYPE_WIFI);
        RecyclerView list = profile.findViewById(R.id.cropRecycler);
        // Rebinding after the network returns makes the rows built offline tickable.
        list.getAdapter().notifyDataSetChanged();
        Device.settle();
        Device.tap(list, cropBox(profile, 1));
        Device.tap(list, RegisterActivityTest.row(profile, 3));
        // The taps append crops 1 and 3 to the stored [2].
        assertEquals(Arrays.asList(2, 1, 3), stored().getCropList());
    }
}
