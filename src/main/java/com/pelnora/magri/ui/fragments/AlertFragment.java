/*
 * Shows the list of alerts from the server, or the reply cached by an earlier successful load when
 * the device is offline. onCreateView inflates and binds the layout, reads the stored farmer
 * profile and starts loadData. loadData either enqueues the request and handles the reply in a
 * callback, or reads the cache at once. Both paths accept a JSON object whose error entry is
 * absent, null or not an object, turn its data array into Alert objects with Gson, and hand them
 * to generateAlert, which appends a date line and a body line for each alert. The online path also
 * writes the reply to the cache.
 */
package com.pelnora.magri.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Alert;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.utils.CacheUtil;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AlertFragment extends Fragment {

    /**
     * Read from preferences on each view creation, with a new Farmer as the fallback when no
     * profile is stored, so it is not null after onCreateView.
     */
    public Farmer farmer;
    /**
     * Replaced, not filled, by each parse of the data array.
     */
    private List<Alert> alertList;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;
    @Bind(R.id.layAlertList)
    LinearLayout layoutAlert;
    @Bind(R.id.txtNotic)
    TextView txtNotic;
    @Bind(R.id.layScoll)
    ScrollView layScoll;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingIndicatorView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_alert_fragment, container, false);
        // Binding must come before loadData, which touches the bound spinner, notice and scroll
        // view at once.
        ButterKnife.bind(this, view);
        Prefser prefser = new Prefser(getActivity());
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        // Runs each time the view is created, so every recreation starts a new request or cache
        // read against freshly inflated views.
        loadData();
        return view;
    }

    private void loadData() {
        // Shown before the branch; the offline path hides it at once, and the online path hides it
        // in its callback.
        loadingIndicatorView.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            // The request runs asynchronously, and the callbacks below are invoked later, after
            // onCreateView has returned the view.
            Call<ResponseBody> call = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getAlertList();

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // The user may have left the tab before the reply arrived.
                    if (!isAdded()) return;
                    try {
                        // The whole body is read into memory and decoded with the platform default
                        // charset. A null body throws NullPointerException, which the last catch
                        // below absorbs; the spinner is hidden after the catches.
                        String res = new String(response.body().bytes());
                        JSONObject respObj = new JSONObject(res);

                        // Accepts the reply when error is absent, JSON null, or any non-object
                        // value such as a string or false; only an error object skips rendering
                        // and caching.
                        if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {

                            // A response without alerts data shows the notice.
                            if (respObj.isNull("data")) {
                                loadingIndicatorView.setVisibility(View.GONE);
                                txtNotic.setVisibility(View.VISIBLE);
                                txtNotic.setText(getResources().getString(R.string.txt_alertnoti));
                                mmtext.prepareView(getActivity().getApplicationContext(), txtNotic, 1, true, true);
                            }

                            layScoll.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            JSONArray data = respObj.getJSONArray("data");
                            // The anonymous TypeToken subclass keeps the generic List<Alert> type,
                            // so Gson builds Alert elements rather than plain maps.
                            alertList = gson.fromJson(data.toString(), new TypeToken<List<Alert>>() {
                            }.getType());

                            generateAlert(alertList);
                            loadingIndicatorView.setVisibility(View.GONE);
                            // Cached only after the alerts were rendered, and the offline branch
                            // later rereads this same object under CACHE_ALERT.
                            CacheUtil.saveOfflineCache(getActivity(), AppConfig.CACHE_ALERT, respObj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    loadingIndicatorView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingIndicatorView.setVisibility(View.GONE);
                }
            });

        } else {

            // Offline work is synchronous, so the spinner is hidden immediately.
            loadingIndicatorView.setVisibility(View.GONE);
            try {

                JSONObject respObj = CacheUtil.getOfflineCache(getActivity(), AppConfig.CACHE_ALERT);
                if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {

                    // No cached alerts data (or no cache at all) shows the notice.
                    if (respObj.isNull("data")) {
                        txtNotic.setVisibility(View.VISIBLE);
                        txtNotic.setText(getResources().getString(R.string.txt_alertnoti));
                        mmtext.prepareView(getActivity().getApplicationContext(), txtNotic, 1, true, true);
                    } else {
                        layScoll.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        JSONArray data = respObj.getJSONArray("data");
                        alertList = gson.fromJson(data.toString(), new TypeToken<List<Alert>>() {
                        }.getType());

                        generateAlert(alertList);
                        loadingIndicatorView.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends two TextViews for each alert to layoutAlert in list order, a one-line date above the
     * body; an empty list shows the lblAlert notice instead.
     */
    private void generateAlert(List<Alert> alertList) {

        if (alertList.size() <= 0) {
            txtNotic.setVisibility(View.VISIBLE);
            txtNotic.setText(getResources().getString(R.string.lblAlert));
        } else {
            for (int i = 0; i < alertList.size(); i++) {
                // One LayoutParams per alert, shared by its date and body views, with a 30 px
                // bottom margin.
                RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView textDate = new TextView(getActivity());
                String alertDate = alertList.get(i).getPublished_date();// yyyy-MM-dd
                // A published date in yyyy-MM-dd form splits into three parts and is reordered as
                // dd/MM/yyyy before it is passed to changeMMDate; any other shape, such as a value
                // without dashes, leaves the date line empty.
                String[] alertDateSplit = alertDate.split("-");
                if (alertDateSplit.length == 3) {
                    String year = alertDateSplit[0];
                    String month = alertDateSplit[1];
                    String day = alertDateSplit[2];
                    alertDate = day + "/" + month + "/" + year;
                    textDate.setText(PelnoraApp.getInstance().changeMMDate(alertDate));

                }
                textDate.setTextColor(getResources().getColor(R.color.textColor));
                textDate.setMaxLines(1);
                // setTextSize(float) takes scaled pixels, so 17 and 13 follow the user's font
                // scale, while the padding and margins are raw pixels.
                textDate.setTextSize(17);
                textViewParam.setMargins(0, 0, 0, 30);
                TextView textBody = new TextView(getActivity());
                textBody.setText(alertList.get(i).getBody());
                textBody.setTextColor(getResources().getColor(R.color.textColor));
                textBody.setTextSize(13);
                textBody.setPadding(50, 0, 20, 50);
                textDate.setLayoutParams(textViewParam);
                textBody.setLayoutParams(textViewParam);
                layoutAlert.addView(textDate);
                layoutAlert.addView(textBody);
                // Applied to both new views once their text is set, with the same arguments used
                // for the notice.
                mmtext.prepareView(getActivity().getApplicationContext(), textDate, 1, true, true);
                mmtext.prepareView(getActivity().getApplicationContext(), textBody, 1, true, true);
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only when the view is created.
        ViewUtils.setTypeFace(mainContent, getContext().getApplicationContext());
    }
}
