/*
 * Shows the guides of one category, optionally narrowed to one crop chosen in a spinner, and opens
 * a guide's details on tap. onCreate reads the category and crop from the intent, wires up the
 * views, creates the adapter over the guides list and loads page zero; the spinner and a bottom
 * swipe then call loadData again with a new crop or the next page. Online, each page is fetched
 * from the REST service and appended to guides, which the adapter already shows; offline, a
 * bundled raw JSON file is filtered and handed to a new adapter over guideList.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.adapters.GuideRecyclerAdapter;
import com.pelnora.magri.ui.adapters.MySpinnerAdapter;
import com.pelnora.magri.ui.custom.DividerItemDecoration;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.widget.SnackBarFactory;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GuideActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.guideRecycler)
    RecyclerView recyclerView;
    GuideRecyclerAdapter adapter;
    @Bind(R.id.spnCrop)
    Spinner cropSpinner;
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.txtNotic)
    TextView txtnotic;
    @Bind(R.id.imgNotic)
    ImageView imgnotic;
    LinearLayoutManager manager;
    /**
     * Category and crop sent to the server and used to filter the offline file. A cropId of 0
     * means no crop, which hides the spinner and shows the category name as the title.
     */
    int categoryId = 0;
    int cropId = 0;

    /**
     * Index in cropList whose id matches the crop_id extra. It stays 0 when none matches, so the
     * first crop is selected.
     */
    int selectedPosition = 0;
    String categoryName = "";
    /**
     * Every guide loaded online so far across pages. The adapter made in onCreate reads this same
     * list, so appending and then notifying is enough to show new rows.
     */
    private List<Guide> guides;
    /**
     * Holds the last page parsed online, or the filtered file contents offline. onRefresh pages
     * further only while this list is non-empty.
     */
    private List<Guide> guideList = new ArrayList<>();
    private List<Crop> cropList = new ArrayList<>();
    private String[] spnCropList = new String[0];
    protected Handler handler;
    /**
     * Page sent with the next request. It is reset to 0 when the crop changes and raised by one on
     * each bottom swipe.
     */
    private int pageCount = 0;
    /**
     * Lets the spinner listener tell the selection made in onCreate apart from later user choices.
     */
    private boolean firstTimeForSpinner = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must follow setContentView so the bound views exist; every view field used below depends
        // on it.
        ButterKnife.bind(this);
        guides = new ArrayList<>();
        handler = new Handler();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow; a tap on it arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        categoryId = getIntent().getIntExtra("category_id", 0);
        // categoryName is null if the extra is absent; it is only used as the title text.
        categoryName = getIntent().getStringExtra("category_name");
        cropId = getIntent().getIntExtra("crop_id", 0);

        if (cropId > 0) {
            txtTitle.setVisibility(View.GONE);
            cropSpinner.setVisibility(View.VISIBLE);
            cropList = getIntent().getParcelableArrayListExtra("cropList");

            spnCropList = new String[cropList.size()];
            for (int i = 0; i < cropList.size(); i++) {
                spnCropList[i] = cropList.get(i).getComMmName();
                if (cropList.get(i).getId().intValue() == cropId) {
                    selectedPosition = i;
                }
            }
            MySpinnerAdapter spinnerAdapter =
                    new MySpinnerAdapter(getApplicationContext(), R.layout.custom_spinner_item, Arrays.asList(spnCropList));

            cropSpinner.setAdapter(spinnerAdapter);
            cropSpinner.setSelection(selectedPosition);


            // The first selection event reaching this listener is skipped through
            // firstTimeForSpinner, since onCreate already loads that crop.
            triggerSpinnerEvent();
        } else {
            cropSpinner.setVisibility(View.GONE);
            txtTitle.setText(categoryName);
            mmtext.prepareView(getApplicationContext(), txtTitle, 1, true, true);
            if (guides.isEmpty()) {
                imgnotic.setVisibility(View.VISIBLE);
                imgnotic.setImageResource(R.drawable.ic_understanding_weather);
                txtnotic.setVisibility(View.VISIBLE);
                txtnotic.setText(getString(R.string.txt_weather));
                mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
            }
            // Without a crop, the notice views end up hidden and the loading view invisible until
            // loadData shows it again for an empty list.
            loadingView.setVisibility(View.INVISIBLE);
            imgnotic.setVisibility(View.GONE);
            txtnotic.setVisibility(View.GONE);
        }
        recyclerView.setHasFixedSize(true);
        manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecorationHorizontal =
                new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(itemDecorationHorizontal);
        // The adapter gets the guides list that online pages are appended to; offline loading
        // later replaces this adapter.
        adapter = new GuideRecyclerAdapter(getApplicationContext(), guides);
        recyclerView.setAdapter(adapter);
        // Loaded once the adapter exists: the online callback notifies it, and the offline path
        // replaces it with one over its own list.
        loadData(pageCount);
        triggerEvent();

    }

    private void triggerSpinnerEvent() {
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's first child is its shown item view, which is recoloured. If that
                // child is null, the whole event is ignored, including the crop change.
                TextView selectedText = (TextView) parent.getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(getResources().getColor(R.color.backgroundColor));
                    // position indexes cropList because the spinner labels were built from it in
                    // the same order.
                    cropId = cropList.get(position).getId();
                    imgnotic.setVisibility(View.GONE);
                    txtnotic.setVisibility(View.GONE);

                    // The initial selection is already loaded from onCreate
                    if (firstTimeForSpinner) {
                        firstTimeForSpinner = false;
                    } else {
                        // Clearing guides and restarting at page 0 makes the next online response
                        // replace the list rather than extend the old crop's rows.
                        guides.clear();
                        pageCount = 0;
                        loadData(pageCount);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void triggerEvent() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the shown adapter's list: guides online, the
                        // filtered raw list offline.
                        Guide guide = adapter.guideList.get(position);
                        Intent intent = new Intent(getApplicationContext(), GuideDetailsActivity.class);
                        intent.putExtra("guide", guide);
                        startActivity(intent);
                    }
                }));

        swipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark));
        // BOTTOM makes the swipe a pull at the list's end, which is used here as load-more.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // guideList holds the most recent page online, so once a page comes back empty the
                // swipe only stops its indicator and no further page is requested.
                Log.d("GuideActivity", "GuideListSizeFrom(onRefresh) : " + guideList.size());
                if (guideList.size() > 0) {
                    // After a 2000 ms delay, the next page is requested and the indicator stopped
                    // at once, before the response arrives.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageCount++;
                            loadData(pageCount);
                            swipyRefreshLayout.setRefreshing(false);
                        }
                    }, 2000);
                } else {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home also falls through to the superclass after onBackPressed has already been called.
        return super.onOptionsItemSelected(item);
    }

    private void loadData(int page) {
        // The full-screen loading view appears only while nothing is listed yet, so later pages
        // rely on the swipe indicator instead.
        if (guides.size() <= 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
            // The request carries categoryId, cropId and page.
            Call<ResponseBody> call = RestClient.getInstance(getApplicationContext(), "").mService.getGuide(categoryId, cropId, page);
            // Captured at enqueue time so the callback can compare it with cropId after a spinner
            // change.
            final int requestedCropId = cropId;

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A page of a crop that was switched away from meanwhile is dropped.
                    if (requestedCropId != cropId) {
                        return;
                    }
                    JSONObject respObj = null;
                    // Non-success responses are dropped without touching the list.
                    if (response.isSuccess()) {
                        try {
                            // The body is read as bytes into a string and parsed. A read or parse
                            // failure is only printed and leaves guides unchanged.
                            String json = new String(response.body().bytes());
                            respObj = new JSONObject(json);

                            // An error value that is a JSON object ends loading with nothing
                            // added; an error value of any other type is ignored and data is still
                            // read.
                            if (!respObj.isNull("error")) {
                                if (respObj.get("error") instanceof JSONObject) {
                                    loadingView.setVisibility(View.INVISIBLE);
                                    return;
                                }
                            }
                            Gson gson = new Gson();
                            JSONArray data = respObj.getJSONArray("data");

                            // Gson maps the data array onto a List<Guide> through the TypeToken.
                            // Each page replaces guideList and is then appended to guides.
                            guideList = gson.fromJson(data.toString(), new TypeToken<List<Guide>>() {
                            }.getType());

                            for (int i = 0; i < guideList.size(); i++) {
                                guides.add(guideList.get(i));
                            }
                            // A notice is chosen only when guides is still empty after appending,
                            // which online means the first page of a crop or category came back
                            // empty. For example, categoryId 4 shows the water-management image
                            // and text, while ids outside 2 to 8 hide both.
                            if (guides.size() <= 0) {
                                switch (categoryId) {
                                    case 2:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_seeds);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_seeds));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 3:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_land_perparation);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_land_prepare));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 4:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_water_managment);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_water_managment));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 5:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_weeds);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_weeds));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 6:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_pets_diseases);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_pets_diseases));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 7:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_harvest_storage);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_harvest_storage));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    case 8:
                                        imgnotic.setVisibility(View.VISIBLE);
                                        imgnotic.setImageResource(R.drawable.ic_favourite);
                                        txtnotic.setVisibility(View.VISIBLE);
                                        txtnotic.setText(getString(R.string.txt_cement));
                                        mmtext.prepareView(getApplicationContext(), txtnotic, 1, true, true);
                                        break;
                                    default:
                                        imgnotic.setVisibility(View.GONE);
                                        txtnotic.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            // Needed because rows were appended to the adapter's list in place.
                            adapter.notifyDataSetChanged();
                            loadingView.setVisibility(View.INVISIBLE);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also an error status or an unreadable page ends the indicator.
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingView.setVisibility(View.INVISIBLE);
                    // Transport failures, not error statuses, show the no-internet snackbar over
                    // the swipe layout.
                    new SnackBarFactory(swipyRefreshLayout, getApplicationContext(), getString(R.string.lblNoInternet));
                }
            });
        } else {
            // Offline, the page argument is unused: the whole bundled R.raw.guide file is read and
            // filtered each time.
            JsonPersistenceHelper jsonPersistenceHelper = new JsonPersistenceHelper(getApplicationContext());
            try {
                String json = jsonPersistenceHelper.readStoryResources(R.raw.guide);

                // A null or empty file leaves the current adapter and loading view as they are.
                if (json != null && json.length() > 0) {
                    JSONObject respObj = new JSONObject(json);
                    Gson gson = new Gson();
                    JSONArray data = respObj.getJSONArray("data");
                    List<Guide> tmpList = gson.fromJson(data.toString(), new TypeToken<List<Guide>>() {
                    }.getType());

                    guideList = new ArrayList<>();
                    for (int i = 0; i < tmpList.size(); i++) {
                        // Keeps guides whose category equals categoryId and, when cropId is above
                        // 0, whose crop also equals cropId. With categoryId 3 and cropId 0, every
                        // category-3 guide is kept; with cropId 5, only those of crop 5.
                        if (categoryId == tmpList.get(i).getCategory().intValue()) {
                            if (cropId > 0) {
                                if (cropId == tmpList.get(i).getCrop().intValue()) {
                                    guideList.add(tmpList.get(i));
                                }
                            } else {
                                guideList.add(tmpList.get(i));
                            }
                        }
                    }
                    // Replacing the adapter, rather than notifying, shows exactly the filtered
                    // list; guides itself stays untouched offline.
                    adapter = new GuideRecyclerAdapter(getApplicationContext(), guideList);
                    recyclerView.setAdapter(adapter);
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
