/*
 * Shows a farmer's profile in a three-tab pager, gathers the edits that the tabs report, and sends
 * the merged profile to the server when the user leaves. onCreate loads the stored Farmer from
 * Prefser, builds the toolbar and pager, and opens the tab named by the "selectTabValue" extra. On
 * Android M and above it checks the location permission first; otherwise it reads the location at
 * once, storing latitude and longitude in Prefser. The tab fragments call the collect methods,
 * which keep each value in a field. Leaving through the toolbar home button or the back key calls
 * sendingRegisterUpdate when a network is connected, and the merged Farmer is saved only after the
 * server answers with JSON that holds a "data" key.
 */
package com.pelnora.magri.ui.activities;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.tracker.GPSTracker;
import com.pelnora.magri.ui.adapters.ProfilePagerAdapter;
import com.pelnora.magri.ui.fragments.AboutYouFragment;
import com.pelnora.magri.ui.fragments.YourFarmFragment;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.utils.parse.ParseUtils;
import com.pelnora.magri.widget.DialogFactory;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import mm.technomation.mmtext.mmtext;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class ProfileActivity extends AppCompatActivity implements AboutYouFragment.AboutYouFragmentListener, YourFarmFragment.YourFarmFragmentListener {


    private ProgressDialog pDialog;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Set from the intent extra, and left at 0 when there are no extras. Only 1 and 2 select a tab
     * other than the first.
     */
    public int selectTabValue;
    GPSTracker gps;
    private boolean edit = false;
    Farmer farmer;
    private PreferencesUtil preferencesUtil;
    double latitude, longitude;
    private Prefser prefser;
    private static FragmentManager fragmentManager;
    /**
     * Application context, used later to read the Parse installation id.
     */
    private Context context;
    /**
     * Each field stays null until its collect callback runs, and null means "keep the stored
     * value". For phone, name and fname an empty string is also skipped. region (the village's
     * code, kept as the farm details) is written together with village.
     */
    String name, phone, fname, gender, year, month, day, farmSize, village, region;
    @Bind(R.id.toolbarImage)
    ImageView imgToolbar;
    @Bind(R.id.imgDeco)
    ImageView imgDeco;
    @Bind(R.id.txtPrevious)
    TextView txtAboutyou;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        context = getApplicationContext();
        preferencesUtil = new PreferencesUtil(getApplicationContext());
        prefser = new Prefser(getApplicationContext());
        // Falls back to an empty Farmer when no profile is stored yet.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        fragmentManager = getSupportFragmentManager();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // getInt returns 0 when the extras exist but lack this key, which opens the first tab.
            selectTabValue = intent.getExtras().getInt("selectTabValue");
        }
        setUpToolBar();
        setUpPager(selectTabValue);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so it stays up until hideDialog runs in one of the
        // request callbacks.
        pDialog.setCancelable(false);
        // From M onward the location permission is granted at runtime. If it must be requested,
        // the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionForAndroid6();
        } else {
            getCurrentLocation();
        }
    }


    /**
     * toolbar must already be bound, because txtAboutyou is looked up again inside it before its
     * label is set.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        imgToolbar.setVisibility(View.GONE);
        imgDeco.setVisibility(View.GONE);
        txtAboutyou = ButterKnife.findById(toolbar, R.id.txtPrevious);
        txtAboutyou.setText(getResources().getString(R.string.lbl_about_you));
        mmtext.prepareView(this, txtAboutyou, 1, true, true);
    }


    /**
     * tabLayout.getTabAt returns a tab only after setupWithViewPager has created the tabs from the
     * adapter. The indexes 0 to 2 below therefore need at least three pages.
     */
    private void setUpPager(int selectTabValue) {
        viewPager.setAdapter(
                new ProfilePagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Cases 1 and 2 pass the value through, so 2 opens the third tab, while 0, 5 or a negative
        // value opens the first.
        switch (selectTabValue) {
            case 1:
                viewPager.setCurrentItem(selectTabValue, true);
                break;
            case 2:
                viewPager.setCurrentItem(selectTabValue, true);
                break;
            default:
                viewPager.setCurrentItem(0, true);
                break;
        }
        // Each tab gets its own inflated TextView as its custom view, replacing the adapter's
        // plain title.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getResources().getString(R.string.lbl_profile_tab_1));
        mmtext.prepareView(this, tabOne, 1, true, true);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getResources().getString(R.string.lbl_profile_tab_2));
        mmtext.prepareView(this, tabOne, 1, true, true);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getResources().getString(R.string.lbl_profile_tab_3));
        mmtext.prepareView(this, tabOne, 1, true, true);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        // Each of the three tab views is passed to prepareView here.
        mmtext.prepareView(this, tabOne, 1, true, true);
        mmtext.prepareView(this, tabTwo, 1, true, true);
        mmtext.prepareView(this, tabThree, 1, true, true);

    }

    /**
     * Reads the position once. It is stored only in Prefser, so the request later sends the
     * latitude and longitude held by the stored Farmer. When no location can be obtained, a
     * DialogFactory is constructed instead.
     */
    public void getCurrentLocation() {
        gps = new GPSTracker(getApplicationContext());
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            prefser.put("latitude", latitude);
            prefser.put("longitude", longitude);
        } else {
            new DialogFactory(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionForAndroid6() {
        if (PelnoraApp.getInstance().checkPermission(this)) {
            Toast.makeText(ProfileActivity.this, "Permission already granted", Toast.LENGTH_SHORT).show();
            getCurrentLocation();
        } else {
            // The answer comes back through onRequestPermissionsResult under
            // PelnoraApp.REQUEST_LOCATION.
            PelnoraApp.getInstance().requestPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case PelnoraApp.REQUEST_LOCATION:
                // An empty grantResults array counts as a denial. A denial reads no location and
                // stores "checkSim" as false.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ProfileActivity.this, "Permission granted", Toast.LENGTH_SHORT).show();
                    getCurrentLocation();
                } else {
                    Toast.makeText(ProfileActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                    prefser.put("checkSim", false);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        // Without a connection no request is made, and the collected edits are neither sent nor
        // stored before finish.
        if (id == android.R.id.home) {
            onBackPressed();
            if (NetworkUtil.isNetworkConnected(this)) {
                sendingRegisterUpdate();
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A repeat count of 0 makes a held key act only once. Returning true consumes the event,
        // so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (NetworkUtil.isNetworkConnected(this)) {
                sendingRegisterUpdate();
            }
            // finish does not wait for the request, so the callbacks run after the activity has
            // begun closing.
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Re-reads the stored Farmer so the merge starts from the last saved profile. Each collected
     * value that is present then overrides the matching field.
     */
    private void sendingRegisterUpdate() {
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        if (phone != null && !phone.equalsIgnoreCase("")) {
            farmer.setPhoneNo(phone);
        }
        if (name != null && !name.equalsIgnoreCase("")) {
            farmer.setName(name);
        }
        if (fname != null && !fname.equalsIgnoreCase("")) {
            farmer.setFatherName(fname);
        }
        if (gender != null) {
            farmer.setGender(gender);
        }
        // Set only when all three parts were collected. For example, year "1980", month "5" and
        // day "3" give "1980-5-3", with no zero padding. mm_birthday keeps the same date as the
        // About tab's spinners show it (day/month/year), so the tab preselects it when reopened.
        if (day != null && month != null && year != null) {
            farmer.setBirthday(year + "-" + month + "-" + day);
            // Integer.parseInt needs numeric strings, and day and month are used directly as array
            // indexes. For example, day "3" picks element 3 of R.array.day.
            farmer.setMm_birthday(getResources().getStringArray(R.array.day)[Integer.parseInt(day)] + "/"
                    + getResources().getStringArray(R.array.month)[Integer.parseInt(month)] + "/"
                    + PelnoraApp.getInstance().changeMMDecimal(year));
        }
        if (farmSize != null) {
            farmer.setFarmSize(farmSize);
        }
        if (village != null) {
            farmer.setVillage(village);
            farmer.setFarmDetails(region);
        }

        // The installation id is set only when no "parseID" is stored. It is saved with the farmer
        // on success but not copied into farmerData.
        String parseID = prefser.get("parseID", String.class, "");
        if (parseID.equals("") || parseID.equals(null)) {
            farmer.setParse_id(ParseUtils.getParseInstallationId(context));
        }

        showDialog();
        Integer farmer_id = farmer.getId();
        String updateFarmerId = Integer.toString(farmer_id);
        // farmerData is a fresh Farmer that gets only the fields set below. Village and
        // mm_birthday are kept on the stored farmer only.
        final Farmer farmerData = new Farmer();
        farmerData.setName(farmer.getName());
        farmerData.setFatherName(farmer.getFatherName());
        // Placeholder values of the pickers are not sent
        if (!farmer.getGender().equalsIgnoreCase("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b")) {
            farmerData.setGender(farmer.getGender());
        }
        if (!farmer.getBirthday().equalsIgnoreCase("\u101b\u1000\u103a/\u101c/\u1014\u103e\u1005\u103a")) {
            farmerData.setBirthday(farmer.getBirthday());
        }
        farmerData.setPhoneNo(farmer.getPhoneNo());
        farmerData.setRegisterPhoneNo(farmer.getRegisterPhoneNo());
        // Every update sends the PIN "999" and agro-ecological zone 1, whatever was stored.
        farmerData.setPinNo("999");
        farmerData.setCropList(farmer.getCropList());
        farmerData.setLatitude(farmer.getLatitude());
        farmerData.setLongitude(farmer.getLongitude());
        if (!farmer.getFarmSize().equalsIgnoreCase("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b")) {
            farmerData.setFarmSize(farmer.getFarmSize());
        }
        farmerData.setFarmDetails(farmer.getFarmDetails());
        farmerData.setRegion(farmer.getRegion());
        farmerData.setAgroecological_zone(1);

        Call<ResponseBody> call = RestClient.getInstance(this, "").mService.updateRegisteredFarmer(farmerData);
        // enqueue returns at once. Exactly one of onResponse or onFailure runs later, and both
        // hide the dialog.
        call.enqueue(new retrofit.Callback<ResponseBody>() {

            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                hideDialog();
                // isSuccess covers HTTP 2xx replies. Any other status only shows a toast, and the
                // stored profile is left unchanged.
                if (response.isSuccess()) {
                    try {
                        Intent i;
                        // The body is decoded with the platform default charset and then parsed as
                        // a JSON object.
                        String result = new String(response.body().bytes());
                        JSONObject mainObject = new JSONObject(result);
                        if (response.isSuccess()) {
                            // getString throws JSONException when "data" is missing. The catch
                            // below then skips both the HomeActivity start and the save.
                            String mMessage = mainObject.getString("data");
                            i = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(i);
                            // This is the only place where the collected edits are persisted. It
                            // runs after HomeActivity has been started.
                            prefser.put(AppConfig.PREF_PROFILE, farmer);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }


            // A network or conversion failure only closes the dialog. Nothing is shown to the user
            // and nothing is saved.
            @Override
            public void onFailure(Throwable t) {
                hideDialog();
            }
        });


    }

    /**
     * The isShowing checks make repeated show or hide calls do nothing.
     */
    public void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    /**
     * The collect methods are called by the tab fragments through their listener interfaces. They
     * keep only the latest value, and the fields are never cleared after a send.
     */
    @Override
    public void collectPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void collectName(String name) {
        this.name = name;
    }

    @Override
    public void collectFatherName(String fname) {
        this.fname = fname;
    }

    @Override
    public void collectGender(String gender) {
        this.gender = gender;
    }

    @Override
    public void collectbDay(String day) {
        this.day = day;
    }

    @Override
    public void collectbMonth(String month) {
        this.month = month;
    }

    @Override
    public void collectbYear(String year) {
        this.year = year;
    }

    @Override
    public void collectFarmSize(String farmSize) {
        this.farmSize = farmSize;
    }

    @Override
    public void collectVillage(String village) {
        this.village = village;
    }

    /**
     * The village code is stored as region and written to the farm details together with the
     * village.
     */
    @Override
    public void collectRegion(String village_code) {
        this.region = village_code;
    }
}
