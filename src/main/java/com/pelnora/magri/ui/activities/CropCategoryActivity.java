/*
 * Lists the crops of one category in two groups, the farmer's own crops and all other crops, and
 * opens a guide screen for the tapped crop. onCreate binds the views, reads the saved farmer
 * profile and takes the title from the intent, then calls loadData. loadData fills the shared
 * lists yourCrop, allCrop, cropHeader and cropList from a web call, or from a bundled raw JSON
 * resource when there is no network. Both paths keep only crops with status 1 and build one header
 * section for each group that has crops, then hand cropHeader to a CategoryCropAdapter. The click
 * listener maps a row position back into yourCrop or allCrop in that section order, and sends the
 * whole cropList along with the chosen crop's id and name.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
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
import com.pelnora.magri.ui.adapters.CategoryCropAdapter;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.pelnora.magri.utils.NetworkUtil;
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
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CropCategoryActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.guideRecycler)
    RecyclerView headerRecyclerView;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    /**
     * Replaced by a new CategoryCropAdapter whenever loadData finishes parsing, and once more in
     * onCreate right after loadData returns.
     */
    private RecyclerView.Adapter mAdapter;
    private Prefser prefser;
    /**
     * Its crop id list decides whether an active crop goes to yourCrop or allCrop.
     */
    private Farmer farmer;

    /**
     * Holds at most two sections, "your crops" before "all crops", and each is added only when its
     * list is non-empty.
     */
    private List<CropHeader> cropHeader = new ArrayList<>();
    /**
     * Active crops split by whether the farmer's crop list holds their id. These lists are only
     * appended to, so they depend on loadData running once for each onCreate.
     */
    private List<Crop> yourCrop = new ArrayList<>(), allCrop = new ArrayList<>();
    /**
     * Every parsed crop, inactive ones included; sent whole to GuideActivity, where the Parcelable
     * cast needs an ArrayList, which the initializer and Gson's default List type both give.
     */
    private List<Crop> cropList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        prefser = new Prefser(getApplicationContext());

        // A missing preference gives a fresh Farmer as the default.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        // The activity_guide layout has a crop spinner that nothing else here touches, so it is
        // hidden.
        findViewById(R.id.spnCrop).setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        txtTitle.setText(getIntent().getStringExtra("category_name"));

        mmtext.prepareView(getApplicationContext(), txtTitle, 1, true, true);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        headerRecyclerView.setLayoutManager(linearLayoutManager);

        // loadData runs before the adapter below is made. Offline it fills cropHeader at once, so
        // the adapter built here over the same list already shows the sections. Online the
        // callback sets its own adapter when the answer arrives.
        loadData();

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        headerRecyclerView.setHasFixedSize(true);
        // Replaces the manager set above with a vertical one before the adapter is attached.
        headerRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new CategoryCropAdapter(getApplicationContext(), cropHeader);
        headerRecyclerView.setAdapter(mAdapter);

        triggerOnItemEventListener();
    }

    private void triggerOnItemEventListener() {
        headerRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position of the "all crops" header row when "your crops" is shown
                int listAddPosition = 0;

                if (yourCrop.size() > 0) {
                    listAddPosition = yourCrop.size() + 1;
                }

                // Row 0 and the second header row are ignored. Example with 3 of the farmer's
                // crops: rows 1-3 map to yourCrop[0..2], row 4 is the all-crops header, and row 5
                // maps to allCrop[0]. With no farmer crops, row 1 maps to allCrop[0].
                if (position > 0 && listAddPosition != position) {
                    Crop crop = null;
                    if (yourCrop.size() >= position) {
                        crop = yourCrop.get(position - 1);
                    } else {

                        if (yourCrop.size() == 0) {
                            crop = allCrop.get(position - 1);
                        } else {
                            // Skips the yourCrop rows plus both header rows, so with 3 own crops
                            // row 5 becomes 5 - 5 = 0.
                            int size = yourCrop.size() + 2;
                            position = position - size;
                            crop = allCrop.get(position);
                        }

                    }

                    if (crop != null) {
                        Intent intents = new Intent(getApplicationContext(), GuideActivity.class);
                        // Category id and name pass on unchanged from this activity's own intent,
                        // and a missing id becomes 0.
                        intents.putExtra("category_id", getIntent().getIntExtra("category_id", 0));
                        intents.putExtra("category_name", getIntent().getStringExtra("category_name"));
                        intents.putExtra("crop_id", crop.getId().intValue());
                        intents.putExtra("crop_name", crop.getComMmName());

                        intents.putParcelableArrayListExtra("cropList", (ArrayList<? extends Parcelable>) cropList);

                        startActivity(intents);

                    }
                }

            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        // Home still reaches the superclass, and the result for every item comes from super.
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        // Progress bar show before service call
        loadingView.setVisibility(View.VISIBLE);

        // With a connection the crops arrive from the server asynchronously; without one they are
        // read from R.raw.crop within this call.
        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
            RestClient restClient = RestClient.getInstance(getApplicationContext(), "");

            Call<ResponseBody> call = restClient.mService.getCrop(1);

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // Hidden for every answer, so an error or unreadable answer does not leave it
                    // spinning.
                    loadingView.setVisibility(View.INVISIBLE);
                    if (response.isSuccess()) {
                        try {
                            // Decodes the body with the platform's default charset.
                            String resultString = new String(response.body().bytes());
                            JSONObject jObj = new JSONObject(resultString);
                            // The answer is accepted when "error" is absent, null or any value
                            // that is not an object. An error object skips parsing and leaves the
                            // lists unchanged.
                            if (jObj.isNull("error") || !(jObj.get("error") instanceof JSONObject)) {
                                // parse the crop list
                                Gson gson = new Gson();
                                JSONArray array = jObj.getJSONArray("data");
                                // Replaces cropList with a new list built from the "data" array. A
                                // missing "data" key throws JSONException, which is only logged.
                                cropList = gson.fromJson(array.toString(),
                                        new TypeToken<List<Crop>>() {
                                        }.getType());

                                for (int i = 0; i < cropList.size(); i++) {
                                    Crop crop = cropList.get(i);
                                    crop.setSelected(false);

                                    // Crops with any other status stay in cropList but are left
                                    // out of both sections.
                                    if (crop.getStatus() == 1) {

                                        if (farmer != null && farmer.getCropList() != null && farmer.getCropList().contains(crop.getId())) {
                                            yourCrop.add(crop);
                                        } else {
                                            allCrop.add(crop);
                                        }
                                    }

                                }

                                // The own-crops section goes first, which is the row order the
                                // click listener's arithmetic expects.
                                if (yourCrop.size() > 0) {
                                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_your_crops), getResources().getString(R.string.lbl_current_sub_header), yourCrop));
                                }

                                if (allCrop.size() > 0) {
                                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_all_crops), getResources().getString(R.string.lbl_upcoming_sub_header), allCrop));
                                }

                                mAdapter = new CategoryCropAdapter(getApplicationContext(), cropHeader);
                                headerRecyclerView.setAdapter(mAdapter);
                                headerRecyclerView.invalidate();

                                loadingView.setVisibility(View.INVISIBLE);

                            }
                        } catch (JSONException e) {
                            // On a parse or read error the lists keep whatever they held, and the
                            // spinner was already hidden above.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure only hides the spinner, and the lists stay empty.
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // load offline crop data
            JsonPersistenceHelper jsonPersistanceMgr = new JsonPersistenceHelper(getApplicationContext());
            try {
                // A null or empty result skips parsing entirely.
                String json = jsonPersistanceMgr.readStoryResources(R.raw.crop);

                if (json != null && json.length() > 0) {
                    // Parsed the same way as the server answer, but without the error check.
                    JSONObject jObj = new JSONObject(json);
                    Gson gson = new Gson();
                    JSONArray array = jObj.getJSONArray("data");
                    cropList = gson.fromJson(array.toString(),
                            new TypeToken<List<Crop>>() {
                            }.getType());

                    for (int i = 0; i < cropList.size(); i++) {
                        Crop crop = cropList.get(i);
                        crop.setSelected(false);

                        if (crop.getStatus() == 1) {

                            if (farmer != null && farmer.getCropList() != null && farmer.getCropList().contains(crop.getId())) {
                                yourCrop.add(crop);
                            } else {
                                allCrop.add(crop);
                            }
                        }

                    }

                    if (yourCrop.size() > 0) {
                        cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_your_crops), getResources().getString(R.string.lbl_current_sub_header), yourCrop));
                    }

                    if (allCrop.size() > 0) {
                        cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_all_crops), getResources().getString(R.string.lbl_upcoming_sub_header), allCrop));
                    }

                    // specify an adapter
                    mAdapter = new CategoryCropAdapter(getApplicationContext(), cropHeader);
                    headerRecyclerView.setAdapter(mAdapter);
                    headerRecyclerView.invalidate();

                    loadingView.setVisibility(View.INVISIBLE);

                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
