/*
 * Shows the crop list in two sections, where status 1 counts as current and any other status as
 * upcoming. The done button sends the stored farmer profile to the server and then opens the home
 * screen. onCreate binds the views, sets up the toolbar, loads crops and attaches an adapter
 * backed by cropHeader. Crops come from the server when a network is connected, otherwise from a
 * bundled raw resource. onResume attaches the click listener, which reads the farmer from Prefser
 * and calls sendRegisterFarmer. On success that saves the returned register step and parse id into
 * the profile.
 */
package com.pelnora.magri.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.CropHeader;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.adapters.SectionCropAdapter;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.utils.parse.ParseUtils;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class CropActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.txtNext)
    TextView txtNext;
    @Bind(R.id.txtPrevious)
    TextView txtPrevious;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.cropRecycler)
    RecyclerView cropRecycler;
    @Bind(R.id.lblRegisterCrop)
    TextView lblRegisterCrop;
    @Bind(R.id.main_content)
    LinearLayout mainContent;

    private PreferencesUtil preferencesUtil;
    private ProgressDialog pDialog;
    private SectionCropAdapter mAdapter;
    /**
     * Each header holds a reference to currentCrop or upcomingCrop, which is why loadData adds to
     * those lists instead of copying them. Offline, loadData fills this list synchronously before
     * onCreate builds its adapter, so that adapter already sees the bundled crops.
     */
    private List<CropHeader> cropHeader = new ArrayList<>();
    private List<Crop> currentCrop = new ArrayList<>();
    private List<Crop> upcomingCrop = new ArrayList<>();
    private String parseID;
    private List<Crop> dataList = new ArrayList<>();
    /**
     * farmer and prefser stay null until the done button is clicked; sendRegisterFarmer and its
     * callback both read them.
     */
    private Farmer farmer;
    private Prefser prefser;
    /**
     * The application context, used from the request callbacks and for the no-internet snack bar.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lay_crop);
        // Binding must come before setUpToolBar and loadData, which both touch bound views.
        ButterKnife.bind(this);
        context = getApplicationContext();
        preferencesUtil = new PreferencesUtil(getApplicationContext());

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Submit Farmer Profile ...");
        pDialog.setCancelable(true);
        setUpToolBar();
        // loadData runs before the recycler is configured. Online it returns at once and later
        // replaces the adapter set below.
        loadData();

        mmtext.prepareView(getApplicationContext(), lblRegisterCrop, 1, true, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        cropRecycler.setHasFixedSize(true);
        cropRecycler.setLayoutManager(linearLayoutManager);
        mAdapter = new SectionCropAdapter(this, cropHeader, true);
        cropRecycler.setAdapter(mAdapter);
    }

    /**
     * The toolbar becomes the action bar with an up arrow, handled in onOptionsItemSelected.
     * txtNext becomes the done button, with the ic_done drawable on its right.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        Drawable imgDone = getResources().getDrawable(R.drawable.ic_done);
        txtNext.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDone, null);
        txtNext.setText(getString(R.string.txtDone));

        txtPrevious.setText(getResources().getString(R.string.lbl_your_crops));
        mmtext.prepareView(this, txtNext, 1, true, true);
        mmtext.prepareView(this, txtPrevious, 1, true, true);

    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this on every resume does not
     * stack handlers.
     */
    private void ButtonClickEvent(final String parseID) {
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is read at click time, so whatever is saved in preferences at that
                // moment is what gets sent. A new empty Farmer is used when none is stored.
                prefser = new Prefser(getApplicationContext());
                farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
                sendRegisterFarmer();
            }
        });
    }

    /**
     * Relies on the click handler having set prefser and farmer first. Offline, the dialog is hidden
     * again and the no-internet message is shown.
     */
    private void sendRegisterFarmer() {
        // The dialog is shown before the connectivity check, so the offline branch has to hide it
        // again.
        showDialog();
        if (NetworkUtil.isNetworkConnected(this)) {
            parseID = ParseUtils.getParseInstallationId(this);
            // A second lookup happens only when the first returns null or empty, and its result is
            // stored under the key "parseID" whatever it is.
            if (parseID == null || parseID.isEmpty()) {
                parseID = ParseUtils.getParseInstallationId(this);
                prefser.put("parseID", parseID);
            }

            // A fresh Farmer is built instead of sending the stored one, copying selected fields.
            // The pin number is blanked and the agroecological zone is fixed at 1.
            Farmer farmerData = new Farmer();
            farmerData.setId(farmer.getId());
            farmerData.setName(farmer.getName());
            farmerData.setParse_id(parseID);

            farmerData.setFatherName(farmer.getFatherName());
            // Skip placeholder values that were never changed by the user
            if (!farmer.getGender().equalsIgnoreCase("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b")) {
                farmerData.setGender(farmer.getGender());
            }

            // When the stored value equals this literal, the birthday is left at the new Farmer's
            // default.
            if (!farmer.getBirthday().equalsIgnoreCase("\u101b\u1000\u103a/\u101c/\u1014\u103e\u1005\u103a")) {
                farmerData.setBirthday(farmer.getBirthday());
            }

            farmerData.setPhoneNo(farmer.getPhoneNo());
            farmerData.setRegisterPhoneNo(farmer.getRegisterPhoneNo());
            farmerData.setPinNo("");
            farmerData.setCropList(farmer.getCropList());
            farmerData.setLatitude(farmer.getLatitude());
            farmerData.setLongitude(farmer.getLongitude());

            // Same literal as in the gender check above; a match leaves farm size unset.
            if (!farmer.getFarmSize().equalsIgnoreCase("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b")) {
                farmerData.setFarmSize(farmer.getFarmSize());
            }
            farmerData.setFarmDetails(farmer.getFarmDetails());
            farmerData.setRegion(farmer.getRegion());
            farmerData.setAgroecological_zone(1);
            farmerData.setParse_id(parseID);

            // enqueue runs the request asynchronously, so this method returns while the dialog is
            // still showing.
            Call<ResponseBody> call = RestClient.getInstance(this, "").mService.updateRegisteredFarmer(farmerData);

            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                    // The dialog is hidden for every answer. A non-success status does nothing
                    // more, so the user stays on this screen.
                    hideDialog();
                    if (response.isSuccess()) {
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(json);
                            // register_step is read from the data object as text and then parsed,
                            // so a value of "3" becomes 3. It must be integer text for the steps
                            // below to run.
                            String registerStepText = respObj.getJSONObject("data").get("register_step").toString();
                            int register_step = Integer.parseInt(registerStepText);
                            // The farmer loaded at click time is updated, not farmerData, so the
                            // saved profile keeps all of its own fields plus the new step and
                            // parse id.
                            farmer.setRegister_step(register_step);

                            if (parseID==null||parseID.equals("")){
                                parseID = ParseUtils.getParseInstallationId(context);
                                prefser.put("parseID",parseID);
                            }

                            farmer.setParse_id(parseID);

                            // The profile is saved before HomeActivity starts. finish removes this
                            // screen so back does not return to it.
                            prefser.put(AppConfig.PREF_PROFILE, farmer);
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(intent);
                            finish();

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure only hides the dialog; no message is shown.
                    hideDialog();
                }
            });
        } else {
            hideDialog();
            new SnackBarFactory(mainContent, context, getResources().getString(R.string.lblNoInternet));
        }
    }

    /**
     * Shows the spinner and fills currentCrop, upcomingCrop and cropHeader. Online this happens in
     * the request callback; offline it happens synchronously from R.raw.crop.
     */
    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        if (NetworkUtil.isNetworkConnected(this)) {
            Call<ResponseBody> call = RestClient.getInstance(this, "").mService.getCrop(0);

            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                    // Hidden for every answer, so an error or unreadable answer does not leave it
                    // spinning.
                    loadingView.setVisibility(View.INVISIBLE);
                    if (response.isSuccess()) {
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(json);
                            // Only an "error" object counts as an error; then no crops are shown.
                            if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONArray data = respObj.getJSONArray("data");
                                // The TypeToken gives Gson the full List<Crop> type, which a plain
                                // class literal cannot express.
                                dataList = gson.fromJson(data.toString(), new TypeToken<List<Crop>>() {
                                }.getType());

                                for (int i = 0; i < dataList.size(); i++) {
                                    Crop crop = dataList.get(i);
                                    // Every fetched crop starts unselected.
                                    crop.setSelected(false);

                                    // Status 1 goes to current; any other value, such as 0 or 2,
                                    // goes to upcoming.
                                    if (crop.getStatus() == 1) {
                                        currentCrop.add(crop);
                                    } else {
                                        upcomingCrop.add(crop);
                                    }
                                }

                                // Current crops form the first section and upcoming crops the
                                // second.
                                cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_current_crops),
                                        getResources().getString(R.string.lbl_current_sub_header), currentCrop));

                                cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_upcoming_crops),
                                        getResources().getString(R.string.lbl_upcoming_sub_header), upcomingCrop));

                                // The new adapter wraps the same cropHeader list and uses the
                                // application context.
                                mAdapter = new SectionCropAdapter(getApplicationContext(), cropHeader, true);
                                cropRecycler.setAdapter(mAdapter);
                                cropRecycler.invalidate();
                                loadingView.setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // Offline: fall back to the bundled crop list
            JsonPersistenceHelper helper = new JsonPersistenceHelper(getApplicationContext());
            try {
                // When the text is null or empty nothing is parsed and the crop lists stay empty.
                String json = helper.readStoryResources(R.raw.crop);
                if (json != null && json.length() > 0) {
                    JSONObject respObj = new JSONObject(json);
                    Gson gson = new Gson();
                    JSONArray data = respObj.getJSONArray("data");
                    dataList = gson.fromJson(data.toString(), new TypeToken<List<Crop>>() {
                    }.getType());

                    // Same status split as the online path, applied to the bundled list.
                    for (int i = 0; i < dataList.size(); i++) {
                        Crop crop = dataList.get(i);

                        if (crop.getStatus() == 1) {
                            currentCrop.add(crop);
                        } else {
                            upcomingCrop.add(crop);
                        }
                    }

                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_current_crops),
                            getResources().getString(R.string.lbl_current_sub_header), currentCrop));

                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_upcoming_crops),
                            getResources().getString(R.string.lbl_upcoming_sub_header), upcomingCrop));

                    mAdapter = new SectionCropAdapter(getApplicationContext(), cropHeader, true);
                    cropRecycler.invalidate();
                    loadingView.setVisibility(View.INVISIBLE);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow opens VillageActivity and closes this screen. Other items go straight
            // to the superclass.
            case android.R.id.home:
                Intent intent = new Intent(this, VillageActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialog() {
        // The isShowing checks make repeated show or hide calls do nothing extra.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public void hideDialog() {
        if (pDialog.isShowing())
            pDialog.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before the done listener is attached again.
        ViewUtils.setTypeFace(mainContent, getApplicationContext());
        // Because the listener is attached here, it is in place whenever the screen is in the
        // foreground.
        ButtonClickEvent(parseID);
    }
}
