/*
 * Lets the farmer pick a farm size and a village, and passes each choice to the host activity
 * through YourFarmFragmentListener, which onAttach takes from the activity. onCreateView reads the
 * saved Farmer profile and the stored coordinates. When offline it disables both spinners and
 * shows only the saved village or a fixed entry. When online, loadVillageData asks the server for
 * the nearest villages, and setVillageSpinner fills the village spinner from the reply. updateUI
 * sets the labels and the farm-size spinner from a string array, and restores the saved size.
 */
package com.pelnora.magri.ui.fragments;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Village;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.adapters.MySpinnerAdapter;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;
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
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link YourFarmFragment.YourFarmFragmentListener} interface
 * to handle interaction events.
 */
public class YourFarmFragment extends Fragment implements LocationListener {

    /**
     * Set in onAttach; both spinner listeners call it, so the host activity must implement the
     * interface.
     */
    YourFarmFragmentListener mCallback;

    @Bind(R.id.selectFramAcres)
    Spinner spinnerSelectFramAcres;

    @Bind(R.id.villageSpinner)
    Spinner spinnerVillage;

    @Bind(R.id.framUnit)
    TextView txtFrmUnit;

    @Bind(R.id.lblFramSize)
    TextView lblFramSize;

    @Bind(R.id.lblLocation)
    TextView lblLocation;

    @Bind(R.id.guideText1)
    TextView txtGuideText;

    @Bind(R.id.lblprofileYourFarm)
    TextView lblprofileYourFarm;

    @Bind(R.id.main_content)
    LinearLayout mainContent;
    /**
     * Villages from the last successful nearest-village response, in server order.
     */
    List<Village> villageList;


    public YourFarmFragment() {
        // Required empty public constructor
    }


    private Prefser prefser;
    MySpinnerAdapter villageAdapter;
    MySpinnerAdapter farmsAdapter;
    private Farmer farmer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_your_farm, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        prefser = new Prefser(getActivity());

        // Defaults to an empty Farmer, so the getVillage() and getFarmSize() calls below have an
        // object to call even with no saved profile.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        // Offline, both spinners are disabled and any tap on the content shows the no-internet
        // snackbar instead of loading villages.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            spinnerVillage.setEnabled(false);
            spinnerSelectFramAcres.setEnabled(false);
            mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SnackBarFactory(mainContent, getActivity(), getResources().getString(R.string.lblNoInternet));
                }
            });

            List<String> villages = new ArrayList<>();
            // The offline village spinner has a single entry: the saved village, or the fixed
            // entry when none is saved.
            if (farmer.getVillage() != null) {
                villages.add(farmer.getVillage());
            } else {
                villages.add("ရွေးချယ်ပါ");
            }
            villageAdapter = new MySpinnerAdapter(getActivity().getApplicationContext(), R.layout.custom_spinner_item, villages);

            spinnerVillage.setAdapter(villageAdapter);
        }

        // Coordinates default to 0.0 when never stored, and are sent to the server as they are.
        double latitude = prefser.get("latitude", Double.class, 0.0);
        double longitude = prefser.get("longitude", Double.class, 0.0);

        // Does nothing when offline; when online it only enqueues the request, so updateUI runs
        // before any village data arrives.
        loadVillageData(latitude, longitude);
        updateUI();
        return view;
    }

    private void updateUI() {
        txtFrmUnit.setText(getString(R.string.txtacres));

        lblFramSize.setText(getString(R.string.lblFarmSize));
        lblLocation.setText(getString(R.string.lblLocation));
        txtGuideText.setText(getString(R.string.txtGuideFarm));

        // The farm sizes come from the framSize string array, and the saved size is selected by
        // matching its string against those entries.
        farmsAdapter = new MySpinnerAdapter(getActivity().getApplicationContext(), R.layout.custom_spinner_item, Arrays.asList(getResources().getStringArray(R.array.framSize)));
        spinnerSelectFramAcres.setAdapter(farmsAdapter);
        int selectedFarmSize = farmsAdapter.getPosition(farmer.getFarmSize());
        spinnerSelectFramAcres.setSelection(selectedFarmSize);

        spinnerSelectFramAcres.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Sends the displayed size string, not the index, and then shows a custom toast.
                mCallback.collectFarmSize(spinnerSelectFramAcres.getSelectedItem().toString());
                new SnackBarFactory().customToast(getActivity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSelectFramAcres.setPrompt(farmer.getFarmSize());

        mmtext.prepareView(getActivity().getApplicationContext(), lblFramSize, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblFramSize, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblLocation, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), txtGuideText, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), txtFrmUnit, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblprofileYourFarm, 1, true, true);
    }


    /**
     * Requests the villages nearest the given coordinates when connected; on a usable reply with
     * at least one village, setVillageSpinner rebuilds the spinner.
     */
    private void loadVillageData(double latitude, double longitude) {

        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            Call<ResponseBody> call = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getNearestVillage(latitude, longitude);
            call.enqueue(new Callback<ResponseBody> () {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A reply that arrives after detach is dropped, since setVillageSpinner needs
                    // getActivity() and the bound views.
                    if (!isAdded()) return;
                    if (response.isSuccess()) {
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(json);
                            // As in the crop fragment, goes on unless "error" holds a JSON object;
                            // a missing "data" array throws JSONException, which is only printed.
                            if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONArray data = respObj.getJSONArray("data");
                                villageList = gson.fromJson(data.toString(), new TypeToken<List<Village>>() {
                                }.getType());
                                // An empty village list leaves the spinner without an adapter,
                                // since the offline adapter is only set when disconnected.
                                if (villageList.size() > 0) {
                                    setVillageSpinner(villageList);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (!isAdded()) return;
                    // A failed request shows the same no-internet snackbar as the offline tap
                    // handler.
                    new SnackBarFactory(mainContent, getActivity(), getResources().getString(R.string.lblNoInternet));
                }
            });
        }
    }


    /**
     * Builds the spinner entries as the fixed entry followed by each village's Myanmar name, and
     * maps each name to its village code. Example: villages A (code 11) and B (code 12) give
     * entries [fixed, A, B], and choosing B sends collectRegion("12"). Two villages with the same
     * name share one map key, and the later code wins.
     */
    private void setVillageSpinner(List<Village> villageList) {

        final Map<String, String> villageNameCodepairs = new HashMap<>();
        List<String> villageNameList = new ArrayList<>();
        villageNameList.add("ရွေးချယ်ပါ");
        for (int i = 0; i < villageList.size(); i++) {
            villageNameList.add(villageList.get(i).getVillageMya());
            villageNameCodepairs.put(villageList.get(i).getVillageMya(), villageList.get(i).getVillageCode());
        }
        villageAdapter = new MySpinnerAdapter(getActivity().getApplicationContext(), R.layout.custom_spinner_item, villageNameList);
        spinnerVillage.setAdapter(villageAdapter);
        // Restores the saved village by matching its name against the new entries.
        int selectedVillage = villageAdapter.getPosition(farmer.getVillage());
        Log.d("YourFarmFragment", "selected1:::" + selectedVillage);

        spinnerVillage.setSelection(selectedVillage);

        spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen name under "default_village", then reports the matching code
                // and the name. For the fixed entry the map has no code, so collectRegion receives
                // null while collectVillage still gets the fixed string.
                String village = spinnerVillage.getSelectedItem().toString();
                prefser.put("default_village", village);
                new SnackBarFactory().customToast(getActivity());
                if (villageNameCodepairs.get(village) != null) {
                    mCallback.collectRegion(villageNameCodepairs.get(village));
                } else {
                    mCallback.collectRegion(null);
                }
                mCallback.collectVillage(village);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * The LocationListener methods have empty bodies, so location updates change nothing in this
     * fragment.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Callbacks the host activity receives: the farm-size string, the village code (null for an
     * entry without one) and the village name.
     */
    public interface YourFarmFragmentListener {
        void collectFarmSize(String size);

        void collectRegion(String regionId);

        void collectVillage(String village);

    }

    /**
     * The cast fails at attach time if the activity lacks the interface; it is rethrown with the
     * activity named in the message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (YourFarmFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement YourFarmFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the typeface to the views under mainContent on each resume.
        ViewUtils.setTypeFace(mainContent, getActivity().getApplicationContext());
    }
}
