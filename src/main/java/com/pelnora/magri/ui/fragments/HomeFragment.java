/*
 * Builds the home tab: a horizontal weather forecast strip, an alert card, a column of tip rows,
 * and cards that send the farmer to registration or to the profile screen. onCreate loads the
 * saved Farmer profile and its coordinates. onCreateView binds the views, restores the stored
 * village name, then runs loadData, updateUI and triggerOnClickEventListener in that order.
 * Online, loadData enqueues three Retrofit calls (weather, alerts, tips) whose callbacks fill the
 * views and cache each reply through CacheUtil; offline, it rebuilds the same views from those
 * caches. The weather field is shared by the loaders, the forecast click handler and onResume,
 * which rebuilds the forecast adapter from it.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Alert;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.model.Tip;
import com.pelnora.magri.model.weather.Forecast;
import com.pelnora.magri.model.weather.Location;
import com.pelnora.magri.model.weather.Weather;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.tracker.GPSTracker;
import com.pelnora.magri.ui.activities.GuideDetailsActivity;
import com.pelnora.magri.ui.activities.ProfileActivity;
import com.pelnora.magri.ui.activities.RegisterActivity;
import com.pelnora.magri.ui.activities.WeatherDetailActivity;
import com.pelnora.magri.ui.adapters.HomeWeatherAdapter;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.CacheUtil;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment extends Fragment {
    public PreferencesUtil preferencesUtil;
    public GPSTracker gps;
    /**
     * Stay 0.0 unless the stored profile has both coordinates; loadData sends them unchanged in
     * the weather request.
     */
    public double lat, lng;
    /**
     * Profile read from Prefser in onCreate, or a fresh Farmer when none is stored; updateUI and
     * setData decide which cards to show from it.
     */
    public Farmer farmer;
    public Prefser prefser;
    /**
     * Null until a weather reply or the weather cache has been parsed; onResume only rebuilds the
     * forecast adapter once it is set.
     */
    Weather weather;

    String checkFont;


    /**
     * When the farmer's village equals this value, setData shows the location warning and leaves
     * txtVillageName as it is instead of writing the village into it.
     */
    private static final String VILLAGE = "ရွေးချယ်ပါ";
    /**
     * Read from the "default_village" key in onCreateView; checkVillageName writes that key from
     * the weather location.
     */
    private String defaultVillage;

    @Bind(R.id.warning2)
    TextView txtWarning2;
    @Bind(R.id.warnigText1)
    TextView txtWarning1;

    @Bind(R.id.txtVillageName)
    TextView txtVillageName;

    //weather forecast
    @Bind(R.id.recyclerWeatherForcast)
    RecyclerView recyclerWeatherForecast;
    //alert part
    @Bind(R.id.layAlert)
    CardView layAlert;

    @Bind(R.id.txtUpdateDate)
    TextView txtUpdateDate;

    @Bind(R.id.lblAlert)
    TextView lblAlert;
    @Bind(R.id.txtAlert)
    TextView txtAlert;
    private Context context;

    @Bind(R.id.lblFramerGuide)
    TextView lblFarmarGuide;
    //main content
    @Bind(R.id.main_content)
    RelativeLayout mainContent;

    //ScrollView
    @Bind(R.id.layNestedScoll)
    NestedScrollView nestedScrollView;

    //button
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.layRegister)
    CardView layoutRegister;
    @Bind(R.id.layLeftFieldRegister)
    CardView leftFieldCard;
    @Bind(R.id.imgClose)
    ImageView imgClose;

    @Bind(R.id.txtRegisterText)
    TextView txtRegisterText;

    //Tips Part
    @Bind(R.id.layInformation)
    LinearLayout layInformation;

    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    //Loading in Recycler view
    @Bind(R.id.loadingRecyView)
    AVLoadingIndicatorView loadingRecyView;

    /**
     * Replaced by each tips load before generateTip renders it.
     */
    List<Tip> tipList = new ArrayList<>();
    private List<Crop> selectedCrop = null;
    /**
     * Replaced by each alerts load before createAlert renders it.
     */
    private List<Alert> alertList = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefser = new Prefser(getActivity().getApplicationContext());
        // The third argument is the default, so farmer is never null here even on a first launch.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        Log.i("HomeLog zzz", farmer.toString());
        // Coordinates are stored as strings and are parsed only when both are present; otherwise
        // lat and lng keep their 0.0 defaults.
        if (farmer.getLatitude() != null && farmer.getLongitude() != null) {
            lat = Double.parseDouble(farmer.getLatitude());
            lng = Double.parseDouble(farmer.getLongitude());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.lay_fragment_home, container, false);
        ButterKnife.bind(this, view);
        lblFarmarGuide.setText(getResources().getString(R.string.lbl_famaer_guide));
        mmtext.prepareView(getActivity().getApplicationContext(), lblFarmarGuide, 1, true, true);
        // The empty default lets the check below skip blank names; in that case checkVillageName
        // can later fill the view from the weather location.
        defaultVillage = prefser.get("default_village",String.class,"");
        Log.i("HomeLog",defaultVillage);
        if(!defaultVillage.equals("")){
            txtVillageName.setText(defaultVillage);
            mmtext.prepareView(getActivity().getApplicationContext(), txtVillageName, 1, true, true);
        }
        // The order matters: setData, reached through updateUI, builds its warning text from
        // txtVillageName's current text. Offline, loadData runs synchronously and may already have
        // set that text from the cached location. Online, the callbacks arrive later, so the name
        // restored above is used.
        loadData();
        updateUI();
        triggerOnClickEventListener();



        return view;
    }

    /**
     * Writes only into an empty view, so a name restored from preferences or set by setData is
     * kept. The first weather location's area name becomes the stored default_village.
     */
    private void checkVillageName(Location location) {
        if(txtVillageName.getText().toString().isEmpty() || txtVillageName.getText().toString().equals("") ) {
            txtVillageName.setText(location.getAreaMM());
            prefser.put("default_village",location.getAreaMM());
            mmtext.prepareView(getActivity().getApplicationContext(), txtVillageName, 1, true, true);
        }

    }

    /**
     * Both the register button and the register card go through goToRegisterActivity. The close
     * icon hides leftFieldCard until setData makes it visible again on the next view creation.
     */
    private void triggerOnClickEventListener() {
        btnRegister.setText(getResources().getString(R.string.lbl_nav_register));
        mmtext.prepareView(getActivity().getApplicationContext(), btnRegister, 1, true, true);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRegisterActivity();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftFieldCard.setVisibility(View.GONE);
            }
        });

        layoutRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToRegisterActivity();
            }
        });

        layAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the pager in the host activity's layout and moves it to index 3, the
                // fourth page; this requires that activity to contain R.id.viewpager.
                ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
                viewPager.setCurrentItem(3);
            }
        });

        recyclerWeatherForecast.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter is attached only after weather has been assigned, and it is
                        // given weather.getForecast(), so position indexes the same list the strip
                        // shows.
                        Forecast forecast = weather.getForecast().get(position);
                        Intent intent = new Intent(getActivity(), WeatherDetailActivity.class);
                        // putExtra accepts only a Serializable or Parcelable object here, so
                        // Forecast must stay one of those for this line to compile.
                        intent.putExtra("forecast", forecast);
                        startActivity(intent);
                    }
                })
        );
    }

    /**
     * Rows are appended to whatever layInformation already holds; nothing is removed first, so
     * rendering a list twice shows its tips twice.
     */
    private void generateTip(List<Tip> tipList) {
        for (int i = 0; i < tipList.size(); i++) {
            final Tip tip = tipList.get(i);
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //inflate tip row
            View v = li.inflate(R.layout.lay_show_information_row_recycler, layInformation, false);
            ImageView imgTip = (ImageView) ButterKnife.findById(v, R.id.imgInfo);

            // This runs the override at the bottom of the class, which calls onResume while the
            // fragment is added. So the typeface is reapplied and the forecast adapter rebuilt
            // once for each tip.
            setUserVisibleHint(true);
            if (tip.getMedia() != null) {
                // The URL is the media path followed directly by the file name, with nothing
                // inserted between them.
                Uri uri = Uri.parse(tip.getMedia().getPath() + tip.getMedia().getName());
                String imgUrl = uri.toString();
                // setup ImageLoader to load Image
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                        .threadPriority(Thread.NORM_PRIORITY)
                        .denyCacheImageMultipleSizesInMemory()
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .memoryCacheSize(2062336)
                        .diskCacheSize(2 * 1024 * 1024)
                        .writeDebugLogs()
                        .build();

                ImageLoader.getInstance().init(config);
                //define ImageLoader and option to load image
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageOnLoading(R.drawable.ic_placeholder)
                        .build();
                // The placeholder drawable shows until the download finishes; memory and disk
                // caching let repeated loads of the same URL reuse the image.
                imageLoader.displayImage(imgUrl, imgTip, options);
            }
            TextView txtTip = (TextView) ButterKnife.findById(v, R.id.txtDescription);
            txtTip.setText(tip.getMmDescription());
            mmtext.prepareView(getActivity().getApplicationContext(), txtTip, 1, true, true);
            layInformation.addView(v);
            //Tip onClick
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Guide guide = tip.getGuide();
                    Intent intent = new Intent(getActivity().getApplicationContext(), GuideDetailsActivity.class);
                    intent.putExtra("guide", guide);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * update UI
     */
    private void updateUI() {
        // A register step of 0 shows the registration card; any other value lets setData pick the
        // profile hints.
        if (farmer.getRegister_step() != 0) {

            setData();
        } else {
            layoutRegister.setVisibility(View.VISIBLE);
            txtRegisterText.setText(getResources().getString(R.string.warningRegisterText));
            mmtext.prepareView(getActivity().getApplicationContext(), txtRegisterText, 1, true, true);
        }
    }

    /**
     * Chooses one of four cases from the farmer's village and crop list. The first three set
     * warning text and a leftFieldCard click that opens ProfileActivity on a given selectTabValue.
     * The last shows no card and may show a one-time toast.
     */
    private void setData() {
        Boolean show = true;
        // Built from txtVillageName's text at this moment. For example, with "X" in the view, the
        // result is tip_weather1 + "X" + tip_weather2.
        String warningLocation = getResources().getString(R.string.tip_weather1) + txtVillageName.getText().toString() + getResources().getString(R.string.tip_weather2);

        // Village equals VILLAGE and there is no crop list: the card opens profile tab 1.
        if (farmer.getVillage() != null && farmer.getVillage().equals(VILLAGE) && farmer.getCropList() == null) {
            txtWarning1.setText(warningLocation);
            txtWarning2.setText(getResources().getString(R.string.tip_weather_viallage));
            //left field register clicked
            leftFieldCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("selectTabValue", 1);
                    startActivity(intent);
                }
            });
            show = true;
        } else if (farmer.getVillage() != null && farmer.getVillage().equals(VILLAGE) && farmer.getCropList() != null) {
            txtWarning1.setText(warningLocation);
            txtWarning2.setText(getResources().getString(R.string.tip_weather_only));
            //left field crop clicked
            leftFieldCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.putExtra("selectTabValue", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });


            show = true;
        } else if (farmer.getVillage() != VILLAGE && farmer.getCropList() == null) {
            // Reached only with a chosen (or no) village: the missing crops open tab 2.
            txtWarning1.setVisibility(View.GONE);
            txtWarning2.setText(getResources().getString(R.string.tip_village_only));

            //click On Village ONly
            leftFieldCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    intent.putExtra("selectTabValue", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            show = true;
        } else {
            // The toast is shown only while the "firstTime" flag reads false; saving true
            // afterwards keeps it from appearing on later views.
            show = false;
            PreferencesUtil preferencesUtil = new PreferencesUtil(getActivity());
            boolean firstTime = preferencesUtil.getBooleanPreferences("firstTime");
            if (!firstTime) {
                showRegisterMessage();
                preferencesUtil.saveBooleanPreferences("firstTime", true);
            }
        }
        // A null village becomes "", which differs from VILLAGE, so txtVillageName is then set to
        // empty text. A village equal to VILLAGE, ignoring case, leaves the view's current text in
        // place.
        if (show) {
            String village = (farmer.getVillage() != null) ? farmer.getVillage().toString() : "";
            txtVillageName.setVisibility(View.VISIBLE);
            leftFieldCard.setVisibility(View.VISIBLE);
            if (village.equalsIgnoreCase(VILLAGE)) {
            } else {
                txtVillageName.setText(village);
            }
            mmtext.prepareView(getActivity().getApplicationContext(), txtWarning1, 1, true, true);
            mmtext.prepareView(getActivity().getApplicationContext(), txtWarning2, 1, true, true);
            mmtext.prepareView(getActivity().getApplicationContext(), txtVillageName, 1, true, true);

        } else {
            // Applies the same village-name rule as above but leaves the warning card hidden.
            String village = (farmer.getVillage() != null) ? farmer.getVillage().toString() : "";
            if (village.equalsIgnoreCase(VILLAGE)) {
            } else {
                txtVillageName.setText(village);
            }
            mmtext.prepareView(getActivity().getApplicationContext(), txtVillageName, 1, true, true);

        }
    }

    /**
     *
     * goToRegisterActivity
     */
    private void goToRegisterActivity() {
        // Offline, a SnackBarFactory is created on mainContent with the no-internet text, and
        // RegisterActivity is not started.
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        } else {
            new SnackBarFactory(mainContent, getActivity(), getResources().getString(R.string.lblNoInternet));
        }

    }

    /**
     *
     * loadData
     */
    private void loadData() {

        // Shown for both branches; each path below hides it again.
        loadingRecyView.setVisibility(View.VISIBLE);
        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {

            //get WeatherData
            Call<ResponseBody> weatherCall = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getWeatherData(lat, lng, 0);
            // The three calls are enqueued back to back, so their replies may arrive in any order.
            // The tips callbacks and the alert failure path all hide the same loadingView.
            weatherCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // The user may have left the tab before the reply arrived.
                    if (!isAdded()) return;
                    Log.i("HomeLog aaaa", response.message());
                    if (response.isSuccess()) {
                        Log.i("Success", "Success");
                        // A failed or unsuccessful reply hides the spinner in its own branch
                        // below, where the forecast is hidden.
                        loadingRecyView.setVisibility(View.INVISIBLE);
                        recyclerWeatherForecast.setVisibility(View.VISIBLE);
                        txtVillageName.setVisibility(View.VISIBLE);
                        txtUpdateDate.setVisibility(View.VISIBLE);
                        try {
                            // The whole body is read into one string; an IOException from bytes()
                            // is handled by the multi-catch below.
                            String json = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(json);

                            // The reply is used when "error" is missing, null or anything other
                            // than an object. For example, {"error":false,"data":{...}} is parsed,
                            // while {"error":{...}} is skipped, leaving the strip visible but with
                            // no adapter set.
                            if (jsonObject.isNull("error") || !(jsonObject.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                weather = gson.fromJson(dataObj.toString(), Weather.class);
                                Log.i("HomeLog weather", weather.toString());

                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerWeatherForecast.setLayoutManager(layoutManager);
                                // A new horizontal adapter is attached for every successful load.
                                recyclerWeatherForecast.setAdapter(new HomeWeatherAdapter(getActivity(), weather != null ? weather.getForecast() : new ArrayList<Forecast>()));

                                // Without a current condition, today's date is used in the pattern
                                // dd/MM/yyyy. Either string then goes through
                                // PelnoraApp.changeMMDate; unlike the offline path, no lbl_updated
                                // prefix is added.
                                String s = weather.getCurrentCondition() != null ? weather.getCurrentCondition().getDate() : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                                String mm_date = PelnoraApp.getInstance().changeMMDate(s);
                                txtUpdateDate.setText(mm_date);
                                checkVillageName(weather.getLocation());
                                mmtext.prepareView(getActivity(), txtUpdateDate, 1, true, true);
                                // The whole reply object is cached, error field included, so the
                                // offline branch applies the same error check to it.
                                CacheUtil.saveOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_WEATHER, jsonObject);
                            }
                        } catch (IOException | JSONException | JsonSyntaxException | NumberFormatException e) {
                            e.printStackTrace();
                            recyclerWeatherForecast.setVisibility(View.GONE);
                        }
                    } else {
                        loadingRecyView.setVisibility(View.INVISIBLE);
                        recyclerWeatherForecast.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    loadingRecyView.setVisibility(View.INVISIBLE);
                    recyclerWeatherForecast.setVisibility(View.GONE);

                }
            });

            //get Alert Data from Server
            Call<ResponseBody> alertCall = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getAlertData();
            alertCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (!isAdded()) return;

                    // An unsuccessful HTTP reply changes nothing on screen; the alert card keeps
                    // its layout state.
                    if (response.isSuccess()) {
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.isNull("error") || !(jsonObject.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONArray jsonList = jsonObject.getJSONArray("data");
                                // The anonymous TypeToken subclass carries the List<Alert> element
                                // type, which Gson needs to build typed list entries.
                                alertList = gson.fromJson(jsonList.toString(), new TypeToken<List<Alert>>() {
                                }.getType());
                                createAlert(alertList);
                                // save to cache
                                CacheUtil.saveOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_ALERT, jsonObject);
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
                    t.printStackTrace();
                    // This hides the tips spinner, not an alert view, because the two loaders
                    // share loadingView.
                    loadingView.setVisibility(View.INVISIBLE);

                }
            });

            //tip
            Call<ResponseBody> tipCall = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getTip();
            tipCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (!isAdded()) return;

                    if (response.isSuccess()) {
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(json);

                            if (jsonObject.isNull("error") || !(jsonObject.get("error") instanceof JSONObject)) {
                                Gson gson = new Gson();
                                JSONArray jsonList = jsonObject.getJSONArray("data");
                                // Replaces tipList with the parsed list before generateTip appends
                                // its rows.
                                tipList = gson.fromJson(jsonList.toString(), new TypeToken<List<Tip>>() {
                                }.getType());
                                generateTip(tipList);
                                loadingView.setVisibility(View.INVISIBLE);
                                //save to cache
                                CacheUtil.saveOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_HOME_PAGE_TIP, jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An error or unsuccessful reply adds no rows and hides the spinner too.
                    loadingView.setVisibility(View.INVISIBLE);

                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    loadingView.setVisibility(View.INVISIBLE);

                }
            });

            // Shown here and again after the branch, so the scroll view is visible whichever path
            // runs.
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            // The forecast spinner is shown here; it and the tips spinner are hidden once the caches
            // have been read.
            loadingRecyView.setVisibility(View.VISIBLE);
            // check cache
            try {
                recyclerWeatherForecast.setVisibility(View.VISIBLE);
                txtVillageName.setVisibility(View.VISIBLE);
                txtUpdateDate.setVisibility(View.VISIBLE);
                // The weather, tips and alerts caches are read in that order inside one try. A
                // JSONException at any stage skips the caches after it; for example, a weather
                // cache without "data" leaves both tips and alerts unrendered.
                JSONObject jsonObject = CacheUtil.getOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_WEATHER);
                if (jsonObject.isNull("error") || !(jsonObject.get("error") instanceof JSONObject)) {
                    Gson gson = new Gson();
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    weather = gson.fromJson(dataObj.toString(), Weather.class);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerWeatherForecast.setLayoutManager(layoutManager);
                    recyclerWeatherForecast.setAdapter(new HomeWeatherAdapter(getActivity(), weather != null ? weather.getForecast() : new ArrayList<Forecast>()));

                    String s = weather.getCurrentCondition() != null ? weather.getCurrentCondition().getDate() : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
                    // The offline date carries the lbl_updated text and a space in front of the
                    // converted date.
                    String mm_date = getResources().getString(R.string.lbl_updated) + " " + PelnoraApp.getInstance().changeMMDate(s);
                    txtUpdateDate.setText(mm_date);
                    checkVillageName(weather.getLocation());
                    mmtext.prepareView(getActivity(), txtUpdateDate, 1, true, true);


                }
                JSONObject tipObject = CacheUtil.getOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_HOME_PAGE_TIP);
                if (tipObject.isNull("error") || !(tipObject.get("error") instanceof JSONObject)) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = tipObject.getJSONArray("data");
                    tipList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Tip>>() {
                    }.getType());
                    generateTip(tipList);
                    loadingView.setVisibility(View.INVISIBLE);
                }
                JSONObject alertObject = CacheUtil.getOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_ALERT);
                if (alertObject.isNull("error") || !(alertObject.get("error") instanceof JSONObject)) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = alertObject.getJSONArray("data");
                    alertList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Alert>>() {
                    }.getType());
                    createAlert(alertList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both spinners are hidden whether or not the cached data parsed.
            loadingRecyView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);


        }
        nestedScrollView.setVisibility(View.VISIBLE);


    }


    /**
     * show the alert card, or hide it when there is no alert
     */
    private void createAlert(List<Alert> alertList) {
        // An empty list hides both the card and its label.
        if (alertList.size() <= 0) {
            layAlert.setVisibility(View.GONE);
            lblAlert.setVisibility(View.GONE);
        } else {
            layAlert.setVisibility(View.VISIBLE);
            lblAlert.setVisibility(View.VISIBLE);
            lblAlert.setText(getResources().getString(R.string.lbl_tab_4));
            mmtext.prepareView(getActivity().getApplicationContext(), lblAlert, 1, true, true);
            // Each pass overwrites txtAlert, so only the last alert's body remains. With three
            // alerts, the card shows the third body.
            for (int i = 0; i < alertList.size(); i++) {
                txtAlert.setText(alertList.get(i).getBody());
                mmtext.prepareView(getActivity().getApplicationContext(), txtAlert, 1, true, true);
            }
        }

    }

    //show Register message as a custom toast

    private void showRegisterMessage() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because the view goes into a Toast, not into this fragment's
        // hierarchy.
        View layToast = inflater.inflate(R.layout.lay_custom_toast, null);
        TextView txtToastHeader = (TextView) layToast.findViewById(R.id.txtToastHeader);
        TextView txtToastDescriotion = (TextView) layToast.findViewById(R.id.txtToastDescription);
        txtToastHeader.setText(getString(R.string.txtToastHeader));
        txtToastDescriotion.setText(getString(R.string.txtToastDescription));
        mmtext.prepareView(getActivity().getApplicationContext(), txtToastHeader, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), txtToastDescriotion, 1, true, true);
        Toast toast = new Toast(getActivity().getApplicationContext());
        // Centred vertically with zero x and y offsets.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layToast);
        toast.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.setTypeFace(mainContent, getActivity().getApplicationContext());

        //refresh weather forecast adapter
        if (weather != null) {
            recyclerWeatherForecast.setAdapter(new HomeWeatherAdapter(getActivity(), weather.getForecast()));
        }


    }

    // check onResume()
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets the hint on its first page before the page is attached.
        if (isVisibleToUser && isAdded()) {
            // Calls this fragment's onResume directly, so the typeface and forecast adapter are
            // refreshed each time the page becomes visible. generateTip also triggers this through
            // its setUserVisibleHint(true) call.
            onResume();

        }
    }

}
