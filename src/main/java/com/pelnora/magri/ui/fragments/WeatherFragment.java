/*
 * Shows a weather screen with a forecast list, a card for the current condition and a
 * precipitation bar chart for the next ten days. onCreate reads the farmer profile and the default
 * village from Prefser. onCreateView binds the views and calls loadWeatherDataFromServer, which
 * either fetches JSON from the REST service using the stored coordinates or, when offline, reads
 * the cached copy. Both paths parse the "data" object with Gson into the shared weather field and
 * pass it to updateWeatherUI. setupBarChart draws the chart from the same forecasts, onResume
 * repaints from the kept weather, and the item click handler reads that field to open
 * WeatherDetailActivity.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.weather.CurrentCondition;
import com.pelnora.magri.model.weather.Forecast;
import com.pelnora.magri.model.weather.Weather;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.activities.WeatherDetailActivity;
import com.pelnora.magri.ui.adapters.WeatherRecyclerAdapter;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.CacheUtil;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mm.technomation.mmtext.mmtext;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WeatherFragment extends Fragment {
    /**
     * Set once in onCreate from the "default_village" preference, with "" as the fallback passed
     * to Prefser, and shown in txtVillageName.
     */
    public String village;
    /**
     * Holds the last parsed weather; it stays null until a load succeeds. It lives on the fragment
     * rather than on the view, so it outlasts a view recreation and seeds the adapter in
     * onCreateView. The click handler, onResume and both load paths all read or write it.
     */
    private Weather weather;
    @Bind(R.id.recyclerWeatherForcast)
    RecyclerView recyclerViewWeatherForcast;
    @Bind(R.id.txtUpdateDate)
    TextView txtUpdateDate;
    @Bind(R.id.barchartLayout)
    LinearLayout barChartLayout;
    @Bind(R.id.barchart)
    BarChart barChart;
    @Bind(R.id.graph_title)
    TextView txtGraphTitle;
    @Bind(R.id.graph_unit)
    TextView txtGraphUnit;
    @Bind(R.id.graph_high)
    TextView txtGraphHigh;
    @Bind(R.id.graph_medium)
    TextView txtGraphMedium;
    @Bind(R.id.graph_low)
    TextView txtGraphLow;
    @Bind(R.id.graph_month)
    TextView txtGraphMonth;
    @Bind(R.id.relativeTodayConditionImage)
    RelativeLayout relativeTodayConditionImage;
    @Bind(R.id.imgTodayWeatherCondition)
    ImageView imgCurrentCondition;
    @Bind(R.id.txtTodayWeatherCondition)
    TextView titleCurrentCondition;
    @Bind(R.id.txtNextHourWeatherCondition)
    TextView bodyCurrentCondition;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    @Bind(R.id.loadingView_W)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.lblWeatherForcast)
    TextView lblForcast;
    @Bind(R.id.cv_w1)
    CardView cv_w1;
    @Bind(R.id.cv_w2)
    CardView cv_w2;
    /**
     * Both stay 0.0 unless the profile has both coordinates. They are sent unchanged to
     * getWeatherData.
     */
    private double latitude, longitude;
    @Bind(R.id.txtVillageName)
    TextView txtVillageName;

    /**
     * Runs before onCreateView, so village and the coordinates are ready by the time the view is
     * built and the request is sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Prefser prefser = new Prefser(getActivity().getApplicationContext());
        Farmer farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

        village = prefser.get("default_village", String.class, "");
        // Both coordinates must be non-null, or neither is parsed. Each must be a decimal string,
        // or parseDouble throws NumberFormatException out of onCreate.
        if (farmer.getLatitude() != null && farmer.getLongitude() != null) {
            latitude = Double.parseDouble(farmer.getLatitude());
            longitude = Double.parseDouble(farmer.getLongitude());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_weather, container, false);
        // Must run before any bound field is touched below, because it fills every @Bind field
        // from rootView.
        ButterKnife.bind(this, rootView);
        txtVillageName.setText(village);
        mmtext.prepareView(getActivity().getApplicationContext(), txtVillageName, 1, false, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((getActivity().getApplicationContext()));
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lblForcast.setText(getString(R.string.txt_forcast));
        mmtext.prepareView(getActivity().getApplicationContext(), lblForcast, 1, false, false);
        // On a first creation weather is null, so the list starts empty. When the view is
        // recreated and weather is kept, the previous forecasts show at once.
        recyclerViewWeatherForcast.setAdapter(new WeatherRecyclerAdapter(getActivity(), weather != null ? weather.getForecast() : new ArrayList<Forecast>()));
        recyclerViewWeatherForcast.setLayoutManager(linearLayoutManager);
        // Starts the load before the click listener is attached. Online, the request is
        // asynchronous and results arrive in onResponse; offline, the cache is parsed here before
        // this method returns.
        loadWeatherDataFromServer();
        clickListener();
        return rootView;
    }

    private void clickListener() {
        recyclerViewWeatherForcast.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes weather.getForecast() directly, which matches the list
                        // the adapter was given in updateWeatherUI. Forecast is placed in the
                        // Intent under "forecast", so it has to be Serializable or Parcelable for
                        // putExtra to accept it.
                        Forecast forecast = weather.getForecast().get(position);
                        Intent intent = new Intent(getActivity(), WeatherDetailActivity.class);
                        intent.putExtra("forecast", forecast);
                        startActivity(intent);
                    }
                }));
    }

    /**
     * The parameter shadows the field, and every caller here passes the field itself. A new
     * adapter is set on each call, with an empty list when weather is null; in that case nothing
     * else on the screen changes.
     */
    private void updateWeatherUI(Weather weather) {
        PelnoraApp app = PelnoraApp.getInstance();
        recyclerViewWeatherForcast.setAdapter(new WeatherRecyclerAdapter(getActivity(), weather != null ? weather.getForecast() : new ArrayList<Forecast>()));
        if (weather != null) {
            String date;

            CurrentCondition currentCondition = weather.getCurrentCondition();
            if (currentCondition != null) {
                date = weather.getCurrentCondition().getDate();
            } else {
                // Without a current condition, the header shows today's date formatted as
                // dd/MM/yyyy with English digits. changeMMDate then converts it just as it would a
                // server date.
                date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new java.util.Date());
            }
            /*Using Mmtext for Myanmar Unicode */
            String dateText = app.changeMMDate(date);
            txtUpdateDate.setText(dateText);
            // This call passes getActivity() instead of the application context. A
            // NullPointerException from it is printed, and the rest of the update still runs.
            try {
                mmtext.prepareView(getActivity(), txtUpdateDate, 1, true, true);
            }catch (NullPointerException npe){
                npe.printStackTrace();
            }
            if (currentCondition != null) {
                String conditionText = "";
                String bgPref, rainPref, cloudPref, precPref;
                // The card body below is built whenever a condition code exists. The background,
                // icon, title and cloudiness text are set only when the trimmed code is exactly
                // four characters long.
                if (currentCondition.getConditionCode() != null) {
                    String conditionCode = currentCondition.getConditionCode().trim();
                    // The characters are used as keys in order: background, cloudiness, rain and
                    // precipitation. For example, "d200" gives background key "d", day cloudiness
                    // icon "2", the no-rain title and partly-cloudy text. "n132" gives a
                    // background and rain icon from key "3", the shower title and almost-clear
                    // text.
                    if (conditionCode.length() == 4) {
                        bgPref = String.valueOf(conditionCode.charAt(0));
                        cloudPref = String.valueOf(conditionCode.charAt(1));
                        rainPref = String.valueOf(conditionCode.charAt(2));
                        precPref = String.valueOf(conditionCode.charAt(3));

                        // A nonzero rain character takes priority for the background. Otherwise
                        // the first character picks it.
                        if(!rainPref.equals("0")){
                            relativeTodayConditionImage.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(rainPref));
                        }else{
                            relativeTodayConditionImage.setBackgroundResource(AppConfig.WEATHER_BACKGROUND.get(bgPref));
                        }

                        // When rain is "0" but precipitation is not, neither branch runs, so the
                        // icon and title keep whatever they already showed.
                        if (rainPref.equals("0") && precPref.equals("0")) {
                            // A first character other than "d" or "n" leaves the icon unchanged,
                            // but the no-rain title is still set.
                            if (bgPref.equals("d")) {
                                imgCurrentCondition.setImageResource(AppConfig.CLOUDINESS_DAY.get(cloudPref));
                            } else if (bgPref.equals("n")) {
                                imgCurrentCondition.setImageResource(AppConfig.CLOUDINESS_NIGHT.get(cloudPref));
                            }
                            titleCurrentCondition.setText(getResources().getString(R.string.title_weather_no_rain));

                        } else if (!rainPref.equals("0")) {
                            imgCurrentCondition.setImageResource(AppConfig.RAINFALL.get(rainPref));
                            titleCurrentCondition.setText(getResources().getString(R.string.title_weather_shower));
                        }
                        // A cloud digit outside 0–4 leaves conditionText empty, so the body starts
                        // with a blank line.
                        switch (cloudPref) {
                            case "0": {
                                conditionText = getResources().getString(R.string.cloudiness_clear);
                                break;
                            }
                            case "1": {
                                conditionText = getResources().getString(R.string.cloudiness_almost_clear);
                                break;
                            }
                            case "2": {
                                conditionText = getResources().getString(R.string.cloudiness_partly_cloudy);
                                break;
                            }
                            case "3": {
                                conditionText = getResources().getString(R.string.cloudiness_mostly_cloudy);
                                break;
                            }
                            case "4": {
                                conditionText = getResources().getString(R.string.cloudiness_overcast);
                                break;
                            }

                        }
                    }

                    String temperatureText, temperatureSign;

                    PreferencesUtil preferencesUtil = new PreferencesUtil(getActivity().getApplicationContext());
                    // On the Fahrenheit path, the server temperature string must parse as a float,
                    // and intValue truncates the converted value toward zero. On the Celsius path,
                    // the server string is shown unchanged.
                    if (preferencesUtil.getPreferences("temperature").equalsIgnoreCase("fahrenheit")) {
                        temperatureText = String.valueOf(app.calculateToFahrenheit(Float.valueOf(Float.parseFloat(currentCondition.getTemperature()))).intValue());
                        temperatureSign = getResources().getString(R.string.txt_temp_current2_Fah);
                    } else {
                        temperatureText = currentCondition.getTemperature();
                        temperatureSign = getResources().getString(R.string.txt_temp_current2_Cel);
                    }


                    // Lowercased and trimmed so it matches the AppConfig.DIRECTION keys, whose
                    // values are string resource ids passed to getString.
                    String dirLowerCase = currentCondition.getWind().getDirection().toLowerCase().trim();
                    String speedText, speedKmMile;

                    // Any setting other than "kilometer" (case-insensitive) converts the speed to
                    // miles.
                    if (preferencesUtil.getPreferences("wind_unit").equalsIgnoreCase("kilometer")) {
                        speedText = String.valueOf(currentCondition.getWind().getSpeed());
                        speedKmMile = getResources().getString(R.string.lbl_kilometer);
                    } else {
                        speedText = String.valueOf(app.calculateToMile(currentCondition.getWind().getSpeed()));
                        speedKmMile = getResources().getString(R.string.lbl_mile);
                    }

                    // Joins the cloudiness text, a newline, the temperature line, a newline and
                    // the wind line. Numbers pass through changeMMDecimal before they are
                    // inserted.
                    String mmLetters = new StringBuilder()
                            .append(conditionText).append("\n")
                            .append(getResources().getString(R.string.txt_temp_current1))
                            .append(app.changeMMDecimal(temperatureText)).append(temperatureSign).append("\n")
                            .append(getResources().getString(R.string.txt_wind_current1))
                            .append(getResources().getString(AppConfig.DIRECTION.get(dirLowerCase)))
                            .append(getResources().getString(R.string.txt_wind_current2))
                            .append(app.changeMMDecimal(speedText)).append(speedKmMile)
                            .append(getResources().getString(R.string.txt_wind_current3))
                            .toString();


                    bodyCurrentCondition.setText(mmLetters);
                    mmtext.prepareView(getActivity(), titleCurrentCondition, 1, true, true);
                    mmtext.prepareView(getActivity(), bodyCurrentCondition, 1, true, true);
                }
            }
        }
    }

    /**
     * Needs at least ten forecasts. With fewer, the value list stays empty and nothing is drawn.
     * Only the first ten are used, converted to inches unless the volume setting is "millimeter".
     * Bars are appended, so callers clear a chart that already holds data before calling this.
     */
    private void setupBarChart(List<Forecast> forecasts) {
        PelnoraApp app = PelnoraApp.getInstance();

        PreferencesUtil preferencesUtil = new PreferencesUtil(getActivity().getApplicationContext());
        String unitSetting = preferencesUtil.getPreferences("volume");

        List<Float> precipitationTotalList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        String date;

        if (forecasts.size() >= 10) {
            if (unitSetting.equalsIgnoreCase("millimeter")) {
                for (int i = 0; i < 10; i++) {
                    precipitationTotalList.add(forecasts.get(i).getPrecipitation().getTotal());
                    // The day label is the first slash-separated field with leading zeros dropped
                    // by parseInt, so "05" becomes "5". A date without exactly three fields adds
                    // no label.
                    String[] dayArr = forecasts.get(i).getDate().split("/");
                    if (dayArr.length == 3) {
                        String numDay = dayArr[0];
                        dayList.add(String.valueOf(Integer.parseInt(numDay)));
                    }
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    precipitationTotalList.add(app.calculateToInch(forecasts.get(i).getPrecipitation().getTotal()));
                    String[] dayArr = forecasts.get(i).getDate().split("/");
                    if (dayArr.length == 3) {
                        String numDay = dayArr[0];
                        dayList.add(String.valueOf(Integer.parseInt(numDay)));
                    }

                }
            }
        }

        // Stays true when every total is zero or the list is empty, so ten dry days show no chart.
        boolean isEmpty = true;
        for (Float precTotal : precipitationTotalList) {
            if (!(precTotal == 0)) {
                isEmpty = false;
            }
        }

        if (!isEmpty) {
            barChartLayout.setVisibility(View.VISIBLE);
            txtGraphTitle.setText(getResources().getString(R.string.graph_title));
            txtGraphTitle.setTextSize(20);
            txtGraphTitle.setTextColor(getResources().getColor(R.color.textColor));


            String[] dateArr;
            // The month label is the second space-separated word of the converted first forecast
            // date, followed by the graph_month string.
            date = app.changeMMDate(forecasts.get(0).getDate());
            dateArr = date.split(" ");
            String month = dateArr[1] + getResources().getString(R.string.graph_month);
            txtGraphMonth.setText(month);

            if (precipitationTotalList.size() > 0) {
                if (unitSetting.equalsIgnoreCase("millimeter")) {
                    txtGraphUnit.setText(getResources().getString(R.string.graph_unit_milli));
                    for (int i = 0; i < precipitationTotalList.size(); i++) {
                        // Colour bands for millimetres: below 12.7 is low, 38.1 or more is high,
                        // and anything between is medium. For example, 20.0 falls between the
                        // bounds and is drawn medium. Each bar's label is the matching entry in
                        // dayList.
                        if (precipitationTotalList.get(i) < 12.7) {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.low)));
                        } else if (precipitationTotalList.get(i) >= 38.1) {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.high)));
                        } else {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.medium)));
                        }
                    }
                } else {
                    txtGraphUnit.setText(getResources().getString(R.string.graph_unit_inch));
                    for (int i = 0; i < precipitationTotalList.size(); i++) {
                        // The inch path uses 0.5 and 1.5 as its bounds in the same way. For
                        // example, 0.8 is medium.
                        if (precipitationTotalList.get(i) < 0.5) {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.low)));
                        } else if (precipitationTotalList.get(i) >= 1.5) {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.high)));
                        } else {
                            barChart.addBar(new BarModel(app.changeMMDecimal(dayList.get(i)), precipitationTotalList.get(i), getResources().getColor(R.color.medium)));
                        }
                    }
                }
            }

            // Display options and the animation are applied after every bar has been added.
            barChart.setShowDecimal(true);
            barChart.setShowValues(true);
            barChart.setVisibleBars(11);
            barChart.startAnimation();

            /* Using mm text to render fonts*/
            mmtext.prepareView(getActivity(), txtGraphTitle, 1, true, true);
            mmtext.prepareView(getActivity(), txtGraphUnit, 1, true, true);
            mmtext.prepareView(getActivity(), txtGraphHigh, 1, true, true);
            mmtext.prepareView(getActivity(), txtGraphMedium, 1, true, true);
            mmtext.prepareView(getActivity(), txtGraphLow, 1, true, true);
            mmtext.prepareView(getActivity(), txtGraphMonth, 1, true, true);
        }
    }

    private void loadWeatherDataFromServer() {
        // Shows the indicator and hides both cards before a path is chosen, so the cards stay
        // hidden until data is shown.
        loadingView.setVisibility(View.VISIBLE);
        cv_w1.setVisibility(View.GONE);
        cv_w2.setVisibility(View.GONE);

        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            Call<ResponseBody> call = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getWeatherData(latitude, longitude, 0);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit.Response<ResponseBody> response, Retrofit retrofit) {
                    // The user may have left the screen before the reply arrived.
                    if (!isAdded()) return;
                    if (response.isSuccess()) {
                        try {
                            // Reads the whole body into a String using the platform default
                            // charset.
                            String r = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(r);
                            // An "error" member that holds an object skips the update. The cards
                            // stay hidden, and only the indicator is hidden below.
                            if (!respObj.isNull("error") && respObj.get("error") instanceof JSONObject) {
                                // error
                            } else {
                                Gson gson = new Gson();
                                JSONObject dataObj = respObj.getJSONObject("data");
                                weather = gson.fromJson(dataObj.toString(), Weather.class);
                                updateWeatherUI(weather);
                                // On the online path, the chart is built here, after the list is
                                // updated. It is cleared first, as in onResume, which may already
                                // have drawn the kept weather into a recreated view.
                                if (barChart.getData().size() > 0)
                                    barChart.clearChart();
                                setupBarChart(weather != null ? weather.getForecast() : new ArrayList<Forecast>());

                                loadingView.setVisibility(View.GONE);
                                cv_w1.setVisibility(View.VISIBLE);
                                cv_w2.setVisibility(View.VISIBLE);

                                // The raw response is cached only after parsing and the UI update
                                // succeed, so the offline path reads the last response that
                                // actually rendered.
                                CacheUtil.saveOfflineCache(getActivity(), AppConfig.CACHE_WEATHER, respObj);
                            }

                        } catch (IOException | NumberFormatException | JSONException | JsonSyntaxException e) {
                            e.printStackTrace();
                            // On a parse failure the list is hidden and the cards stay hidden;
                            // the loading indicator is hidden below.
                            recyclerViewWeatherForcast.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-success HTTP status hides the list but leaves the cache and
                        // weather untouched.
                        recyclerViewWeatherForcast.setVisibility(View.GONE);
                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure only hides the indicator. The cards stay hidden and no
                    // cache is read.
                    loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            // The offline path shows the cards before parsing. It builds no chart here; this runs
            // before onResume, which draws the chart from weather.
            loadingView.setVisibility(View.INVISIBLE);
            cv_w1.setVisibility(View.VISIBLE);
            cv_w2.setVisibility(View.VISIBLE);
            try {
                // The cache is parsed just like a server response. A JSONException, such as from a
                // missing "data" object, is printed and leaves weather as it was.
                JSONObject weatherObj = CacheUtil.getOfflineCache(getActivity(), AppConfig.CACHE_WEATHER);

                if (!weatherObj.isNull("error") && weatherObj.get("error") instanceof JSONObject) {
                    // error
                } else {
                    Gson gson = new Gson();
                    JSONObject dataObj = weatherObj.getJSONObject("data");
                    weather = gson.fromJson(dataObj.toString(), Weather.class);
                    updateWeatherUI(weather);
                    loadingView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the typeface to the whole main_content tree on every resume.
        ViewUtils.setTypeFace(mainContent, getActivity().getApplicationContext());
        // Repaints only when weather is already set. On a first online load it is still null here,
        // and onResponse draws the list and chart once the reply arrives.
        if (weather != null) {
            updateWeatherUI(weather);
            if (barChart.getData().size() > 0)
                barChart.clearChart();
            setupBarChart(weather.getForecast());
        }
    }
}
