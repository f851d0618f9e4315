/*
 * Shows the farmer's crops in a RecyclerView, grouped as current crops (status 1) and upcoming
 * crops (any other status). onCreateView binds the views and reads the saved Farmer profile. It
 * then calls loadData, which fills three shared lists either asynchronously from the server or
 * synchronously from the bundled R.raw.crop resource. generateHeaderRecycler then attaches an
 * adapter over cropHeader. When the server answers later, its callback builds a new adapter over
 * the refilled list. Crops whose id is in the farmer's crop list are marked selected before they
 * are grouped.
 */
package com.pelnora.magri.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.pelnora.magri.ui.adapters.UpdateCropAdapter;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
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

public class YourCropFragment extends Fragment {

    @Bind(R.id.txtWarnigText)
    TextView txtWarningText;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.cropRecycler)
    RecyclerView headerRecyclerView;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;

    private UpdateCropAdapter mAdapter;
    /**
     * The list the adapter renders; loadData adds at most two entries, current before upcoming,
     * and only for groups that have at least one crop.
     */
    private List<CropHeader> cropHeader = new ArrayList<CropHeader>();
    private List<Crop> currentCrop = new ArrayList<Crop>();
    private List<Crop> upcomingCrop = new ArrayList<Crop>();
    /**
     * Replaced by the list Gson parses on each load; the crops are read from it into currentCrop
     * and upcomingCrop.
     */
    private List<Crop> dataList = new ArrayList<>();
    private Prefser prefser;
    private Farmer farmer;


    public YourCropFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_your_crop, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        prefser = new Prefser(getActivity().getApplicationContext());

        // Falls back to an empty Farmer when no profile is stored, so farmer is non-null here;
        // loadData still checks getCropList() for null.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        txtWarningText.setText(getResources().getString(R.string.cropText));
        mmtext.prepareView(getActivity().getApplicationContext(), txtWarningText, 1, true, true);
        // load the crop data on the main thread
        loadDataThread();
        // Attaches an adapter over cropHeader, which is filled by now when offline and still empty
        // while the crops are requested.
        generateHeaderRecycler();
        return view;
    }

    /**
     * onCreateView runs on the UI thread, and Activity.runOnUiThread runs the Runnable at once in
     * that case, so loadData finishes (or enqueues its request) before generateHeaderRecycler
     * runs.
     */
    private void loadDataThread() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                loadData();
            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds a vertical list with a fixed-size RecyclerView and a fresh UpdateCropAdapter over
     * cropHeader; in the offline path this replaces the adapter that loadData has just set, over
     * the same list.
     */
    private void generateHeaderRecycler() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        headerRecyclerView.setHasFixedSize(true);
        headerRecyclerView.setLayoutManager(linearLayout);
        mAdapter = new UpdateCropAdapter(getActivity().getApplicationContext(), cropHeader, true);
        headerRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Attaches a RecyclerItemClickListener whose onItemClick body is empty, so row taps passed
     * through it have no effect.
     */
    private void RecyclerClickLister() {
        headerRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {

                    }
                }));
    }


    /**
     * Fills currentCrop, upcomingCrop and cropHeader from the server when connected, otherwise
     * from R.raw.crop. The lists are cleared first, so a view created again lists each crop once.
     */
    private void loadData() {
        // Clearing all three lists first keeps a second load from appending crops to those of an
        // earlier load.
        currentCrop.clear();
        upcomingCrop.clear();
        cropHeader.clear();
        // Hidden again by the network callbacks, or at the end of a successful offline parse.
        loadingView.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            // enqueue returns at once; the request runs in the background and onResponse or
            // onFailure is called later.
            Call<ResponseBody> call = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getCrop(0);
            call.enqueue(new Callback<ResponseBody> () {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // The response can arrive after the fragment is detached; getResources() and
                    // getActivity() would then fail, so the result is dropped.
                    if (!isAdded()) return;
                    loadingView.setVisibility(View.INVISIBLE);
                    if (response.isSuccess()) {
                        try {
                            // Converts the body bytes with the platform default charset before
                            // parsing them as a JSON object.
                            String json = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(json);
                            // Parsing goes on when "error" is absent, null or a non-object such as
                            // false; {"error":{...}} is skipped silently, and the cleared lists
                            // and the old adapter are left as they are.
                            if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                // Throws JSONException if "data" is missing or not an array; the
                                // catch below only prints it, so nothing is shown.
                                JSONArray data = respObj.getJSONArray("data");
                                dataList = gson.fromJson(data.toString(), new TypeToken<List<Crop>>() {
                                }.getType());
                                for (int i = 0; i < dataList.size(); i++) {
                                    Crop crop = dataList.get(i);
                                    // Both branches group the crops the same way; the farmer's
                                    // crop list only decides which crops are marked selected.
                                    if (farmer != null && farmer.getCropList() != null) {
                                        if (farmer.getCropList().contains(crop.getId())) {
                                            crop.setSelected(true);
                                        }

                                        // Example: statuses [1, 2, 1] put two crops in currentCrop
                                        // and one in upcomingCrop, in server order.
                                        if (crop.getStatus().intValue() == 1) {
                                            currentCrop.add(crop);
                                        } else {
                                            upcomingCrop.add(crop);
                                        }
                                    } else {                                 // no farmer or no crop list
                                        if (crop.getStatus().intValue() == 1) {
                                            currentCrop.add(crop);
                                        } else {
                                            upcomingCrop.add(crop);
                                        }
                                    }
                                }

                                // An empty group gets no header, so the adapter never shows a
                                // title with no crops under it.
                                if (currentCrop.size() > 0) {
                                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_current_crops), getResources().getString(R.string.lbl_current_sub_header), currentCrop));
                                }
                                if (upcomingCrop.size() > 0) {
                                    cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_upcoming_crops), getResources().getString(R.string.lbl_upcoming_sub_header), upcomingCrop));
                                }
                                // A new adapter over the refilled cropHeader replaces the one set
                                // in onCreateView, which was built over the then empty list.
                                mAdapter = new UpdateCropAdapter(getActivity().getApplicationContext(), cropHeader, true);
                                headerRecyclerView.setAdapter(mAdapter);
                                headerRecyclerView.invalidate();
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
                    if (!isAdded()) return;
                    loadingView.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            // Offline path: runs synchronously on the UI thread with no detach check, because
            // onCreateView is still running.
            JsonPersistenceHelper persister = new JsonPersistenceHelper(getActivity().getApplicationContext());

            try {
                // The bundled resource uses the same shape as the server reply, an object with a
                // "data" array of crops, but its "error" field is not checked.
                String json = persister.readStoryResources(R.raw.crop);
                // A null or empty resource skips parsing, leaving cropHeader empty.
                if (json != null && json.length() > 0) {

                    JSONObject respObj = new JSONObject(json);
                    Gson gson = new Gson();
                    JSONArray data = respObj.getJSONArray("data");
                    dataList = gson.fromJson(data.toString(), new TypeToken<List<Crop>>() {
                    }.getType());
                    for (int i = 0; i < dataList.size(); i++) {
                        Crop crop = dataList.get(i);
                        if (farmer != null && farmer.getCropList() != null) {
                            if (farmer.getCropList().contains(crop.getId())) {
                                crop.setSelected(true);
                            }

                            if (crop.getStatus().intValue() == 1) {
                                currentCrop.add(crop);
                            } else {
                                upcomingCrop.add(crop);
                            }
                        } else {                                 // no farmer or no crop list
                            if (crop.getStatus().intValue() == 1) {
                                currentCrop.add(crop);
                            } else {
                                upcomingCrop.add(crop);
                            }
                        }
                    }

                    if (currentCrop.size() > 0) {
                        cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_current_crops), getResources().getString(R.string.lbl_current_sub_header), currentCrop));
                    }
                    if (upcomingCrop.size() > 0) {
                        cropHeader.add(new CropHeader(getResources().getString(R.string.lbl_upcoming_crops), getResources().getString(R.string.lbl_upcoming_sub_header), upcomingCrop));
                    }
                    // Same grouping and adapter steps as the network path, applied to the bundled
                    // data.
                    mAdapter = new UpdateCropAdapter(getActivity().getApplicationContext(), cropHeader, true);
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

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the typeface to the views under mainContent on each resume.
        ViewUtils.setTypeFace(mainContent, getActivity().getApplicationContext());
    }

}
