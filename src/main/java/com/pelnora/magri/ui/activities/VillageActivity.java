/*
 * Collects a farm size and a nearby village for a farmer profile kept in preferences under
 * PREF_PROFILE. Creation and every resume read the location, after a runtime permission check on
 * API 23 and up; a fix with both coordinates nonzero is saved to the profile and sent to the REST
 * service, whose village list fills the village spinner. Each spinner selection changes the shared
 * farmer object and writes it back, so the stored profile follows the screen. Next leads to
 * CropActivity, and Previous or the home button to RegisterActivity, each finishing this activity;
 * onStop stops the GPS tracker.
 */
package com.pelnora.magri.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Village;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.tracker.GPSTracker;
import com.pelnora.magri.ui.adapters.MySpinnerAdapter;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.DialogFactory;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class VillageActivity extends AppCompatActivity implements LocationListener {
    @Bind({R.id.toolbar})
    Toolbar toolbar;
    @Bind({R.id.txtNext})
    TextView txtNext;
    @Bind({R.id.txtPrevious})
    TextView txtPrevious;
    @Bind({R.id.selectFramAcres})
    Spinner spinnerSelectFramAcres;
    @Bind({R.id.villageSpinner})
    Spinner spinnerVillage;
    @Bind({R.id.framUnit})
    TextView txtFrmUnit;

    @Bind({R.id.lblFramSize})
    TextView lblFramSize;

    @Bind({R.id.lblLocation})
    TextView lblLocation;

    @Bind({R.id.guideText1})
    TextView txtGuideText;

    @Bind({R.id.lblregisterYourFarm})
    TextView lblregisterYourFarm;
    @Bind({R.id.main_content})
    LinearLayout mainContent;
    public Bundle bundle;
    /**
     * Last farm size chosen, as the spinner's item text; the same value is set on farmer.
     */
    private String framSize;
    /**
     * Replaced by each successful village response; read only in that response.
     */
    List<Village> villageList;
    /**
     * Null until getCurrentLocation runs; each call replaces it with a new tracker.
     */
    GPSTracker gps;
    String provider;
    String[] villageMyanList;
    LocationManager locationManager;
    /**
     * Loaded once in onCreate, with a new Farmer as the default, and changed in place by every
     * listener before being put back in preferences.
     */
    private Farmer farmer;
    /**
     * Kept only when a saved farm size exists, so its position can be looked up for reselection.
     */
    public MySpinnerAdapter farmsAdapter;
    /**
     * Kept only when a saved village exists, for the same reselection.
     */
    public MySpinnerAdapter villageAdapter;
    private Prefser prefser;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        prefser = new Prefser(getApplicationContext());
        // The profile must be loaded before the spinners are set up, because they read its saved
        // farm size and village.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        // On API 23 and up the location is read only if permission is already held; otherwise a
        // request is made and onRequestPermissionsResult does not read it, so a later onResume
        // runs the check again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermissionForAndroid6();
        else {
            getCurrentLocation();

        }
        setFarmAcresSpinner();
        setUpToolBar();
        ButtonClickEvent();
    }

    private void getCurrentLocation() {
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            // A zero in either coordinate counts as no fix, so nothing is fetched or saved; for
            // example latitude 16.8 with longitude 0 is skipped.
            if(latitude !=0 && longitude!=0){
                // The village request runs asynchronously, so the coordinates below are saved
                // before, and regardless of, its result.
                loadVillageData(latitude, longitude);
                farmer.setLatitude(String.valueOf(latitude));
                farmer.setLongitude(String.valueOf(longitude));
                prefser.put(AppConfig.PREF_PROFILE, farmer);
            }
        } else {
            // A DialogFactory is built with this activity, and no reference to it is kept.
            new DialogFactory(this);
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // After setSupportActionBar the toolbar supplies the action bar, and home-as-up makes
        // android.R.id.home reach onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtNext.setText(getString(R.string.lbl_next));
        txtPrevious.setText(getString(R.string.lbl_prvious));
        txtFrmUnit.setText(getString(R.string.txtacres));
        lblFramSize.setText(getString(R.string.lblFarmSize));
        lblLocation.setText(getString(R.string.lblLocation));

        txtGuideText.setText(getString(R.string.txtGuide));

        // The texts are set first; lblregisterYourFarm gets no setText, so it keeps its layout
        // text.
        mmtext.prepareView(VillageActivity.this, lblFramSize, 1, true, true);
        mmtext.prepareView(VillageActivity.this, lblLocation, 1, true, true);
        mmtext.prepareView(VillageActivity.this, txtGuideText, 1, true, true);
        mmtext.prepareView(VillageActivity.this, txtNext, 1, true, true);
        mmtext.prepareView(VillageActivity.this, txtPrevious, 1, true, true);
        mmtext.prepareView(VillageActivity.this, txtFrmUnit, 1, true, true);
        mmtext.prepareView(VillageActivity.this, lblregisterYourFarm, 1, true, true);


    }


    protected void onPause() { super.onPause(); }



    private void setVillageSpinner(List<Village> villageList) {
        // Maps each village's display name to its code; when two villages share a name, the later
        // code wins.
        Map<String, String> villageNameCodepairs = new HashMap();
        List<String> villageNameList = new ArrayList<>();
        // This fixed entry is always at position 0 and is not in the map, so choosing it clears
        // the farm details.
        villageNameList.add("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
        for (int i = 0; i < villageList.size(); i++) {
            villageNameList.add(villageList.get(i).getVillageMya());
            villageNameCodepairs.put(villageList.get(i).getVillageMya(), villageList.get(i).getVillageCode());

        }

        // The listener is attached before the adapter, and Android also reports the initial
        // selection, so showing the spinner already writes the profile.
        spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                // The item text is the map key, and it is also stored as default_village and as
                // the farmer's village.
                String village = spinnerVillage.getSelectedItem().toString();
                prefser.put("default_village", village);
                farmer.setVillage(village);

                // The village code is stored as the farm details; a name with no code stores null.
                if (villageNameCodepairs.get(village) != null) {
                    farmer.setFarmDetails(villageNameCodepairs.get(village).toString());
                } else {
                    farmer.setFarmDetails(null);
                }
                prefser.put(AppConfig.PREF_PROFILE, farmer);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // With a saved village, its position in the list is found and selected; for example a
        // village at index 3 (after the fixed entry) gives setSelection(3).
        if (this.farmer.getVillage() != null) {
            this.villageAdapter = new MySpinnerAdapter(getApplicationContext(), R.layout.custom_spinner_item, villageNameList);
            this.spinnerVillage.setAdapter(this.villageAdapter);
            int position = villageAdapter.getPosition(this.farmer.getVillage());
            spinnerVillage.setSelection(position);
        } else {
            spinnerVillage.setAdapter(new MySpinnerAdapter(this, R.layout.custom_spinner_item, villageNameList));
        }

    }

    private void setFarmAcresSpinner() {

        // The choices come from the framSize string array; the farmer's size is stored as the
        // selected text.
        spinnerSelectFramAcres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                framSize = spinnerSelectFramAcres.getSelectedItem().toString();
                farmer.setFarmSize(framSize);
                prefser.put(AppConfig.PREF_PROFILE, farmer);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Restores the saved size the same way as the village, by finding its position in the
        // array-backed adapter.
        if (this.farmer.getFarmSize() != null) {
            this.farmsAdapter = new MySpinnerAdapter(getApplicationContext(), R.layout.custom_spinner_item, Arrays.asList(getResources().getStringArray(R.array.framSize)));
            this.spinnerSelectFramAcres.setAdapter(this.farmsAdapter);
            int position = farmsAdapter.getPosition(this.farmer.getFarmSize());
            spinnerSelectFramAcres.setSelection(position);
        } else {
            spinnerSelectFramAcres.setAdapter(new MySpinnerAdapter(this, R.layout.custom_spinner_item, Arrays.asList(this.getResources().getStringArray(R.array.framSize))));
        }
    }

    private void ButtonClickEvent() {

        // finish() after each start keeps this screen out of the back stack.
        txtNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CropActivity.class));
                finish();
            }
        });
        txtPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes to RegisterActivity like Previous; super is still called and its result
            // returned.
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The location comes from GPSTracker once per getCurrentLocation call; these callbacks do
     * nothing.
     */
    public void onLocationChanged(Location location) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    protected void onResume() {
        super.onResume();
        // The location is read again on every resume, so each return to the screen can save new
        // coordinates and refetch villages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermissionForAndroid6();
        else {
            getCurrentLocation();
        }
        // The typeface is applied to mainContent on every resume, after binding has set it.
        ViewUtils.setTypeFace(mainContent, getApplicationContext());
    }

    protected void onStop() {
        super.onStop();
        // After this a resume creates a new tracker in getCurrentLocation.
        stopTrackingGps();
    }

    private void stopTrackingGps() {
        // tracker is only created once location access was possible
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    private void loadVillageData(double latitude, double longitude) {
        // Without a network nothing is requested and the village spinner stays as it was.
        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
            Call<ResponseBody> call = RestClient.getInstance(getApplicationContext(), "").mService.getNearestVillage(latitude, longitude);
            call.enqueue(new retrofit.Callback<ResponseBody>() {
                public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                    // A response that is not a success is ignored.
                    if (response.isSuccess()) {
                        try {
                            // The whole body is read into one string, decoded with the platform
                            // default charset.
                            String json = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(json);
                            // Data is read when error is absent, null or not an object; for
                            // example {"error":false,"data":[...]} is read and {"error":{...}} is
                            // skipped. A missing data key throws JSONException, which is caught
                            // below.
                            if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONArray jsonData = respObj.getJSONArray("data");
                                VillageActivity.this.villageList = gson.fromJson(jsonData.toString(), new TypeToken<List<Village>>() {
                                }.getType());
                                // An empty list leaves the spinner unchanged.
                                if (VillageActivity.this.villageList.size() > 0) {
                                    setVillageSpinner(VillageActivity.this.villageList);
                                }
                            }
                        } catch (IOException e) {
                            // Read and parse failures are only printed; the screen is not changed.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A failed call is ignored, leaving the spinner as it was.
                public void onFailure(Throwable t) {
                }
            });
        }
    }

    /**
     * Only the location request is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PelnoraApp.REQUEST_LOCATION:
                // Only the first result is checked, and an empty result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
                    break;
                }
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                // Denial stores false under checkSim; granting stores nothing.
                prefser.put("checkSim", false);
                break;
        }    }

    /**
     * If the app reports permission held, the location is read now; otherwise the request is made
     * and the location is not read in this call.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionForAndroid6() {
        PelnoraApp application = PelnoraApp.getInstance();
        if (application.checkPermission(this)) {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
            getCurrentLocation();
        }else
            application.requestPermission(this);
    }



}
