/*
 * Shows a settings screen for text size, notifications on or off, notification time, temperature
 * unit, rain volume unit and wind unit, and stores each choice through PreferencesUtil under a
 * fixed key. onCreate binds the views, sets up the toolbar and fills the labels. It then attaches
 * a listener to each RadioGroup, and only after that checks the buttons that match the stored
 * values. Because the listeners are already attached, checking a button that was not checked
 * before runs its listener, which writes the value back. A key that was empty therefore gets its
 * default stored on the first visit.
 */
package com.pelnora.magri.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.utils.ViewUtils;

import mm.technomation.mmtext.mmtext;

/**
 * Functionality:
 * Use: For User to Set Application Configuration for what he wants.
 * The chosen settings are saved in the preferences on the phone.
 */

public class SettingActivity extends AppCompatActivity {

    /**
     * Root layout handed to ViewUtils.setTypeFace each time the text size changes.
     */
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    @Bind(R.id.toolbarText)
    TextView toolbarText;
    /**
     * Both are set in onCreate before any helper runs. context is the application context, not
     * this activity, and it is what setTypeFace receives.
     */
    public Context context;
    public PreferencesUtil preferencesUtil;
    /**
     * These hold the last values read in updateRadioUI; nothing else in the class reads them.
     */
    private String notificationTime;
    private String checkFont;
    private String temperature;
    private String volume;
    private String wind;
    private String notification;


    /**
     * Get View Binding.
     */
    @Bind(R.id.lblTempUnit)
    TextView txtTempUnit;

    @Bind(R.id.lblRainVoulme)
    TextView txtRainVolume;

    @Bind(R.id.lblNotificationDelivery)
    TextView txtNotificationDelivery;

    @Bind(R.id.lblAndroidNoti)
    TextView lblAndroidNoti;

    @Bind(R.id.radioCelsius)
    RadioButton radioCelsius;

    @Bind(R.id.radioFahrenheit)
    RadioButton radioFahrenheit;

    @Bind(R.id.radioInches)
    RadioButton radioInches;

    @Bind(R.id.radioMillimeter)
    RadioButton radioMillimeter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.morning)
    RadioButton radioMorning;

    @Bind(R.id.evening)
    RadioButton radioEvening;

    @Bind(R.id.lblTextSize)
    TextView lblTextSize;

    @Bind(R.id.lblWind)
    TextView lblWind;

    @Bind(R.id.radioTextNormal)
    RadioButton radioTextNormal;

    @Bind(R.id.radioTextLarge)
    RadioButton radioTextLarge;

    @Bind(R.id.notiOff)
    RadioButton radioNotiOff;

    @Bind(R.id.notiOn)
    RadioButton radioNotiOn;

    @Bind(R.id.layTemperatureUnitRadioGroup)
    RadioGroup temperatureRadioGroup;

    @Bind(R.id.layRaioVolumeRadio)
    RadioGroup volumeRadioGroup;

    @Bind(R.id.layNotiDeliveryRadioGroup)
    RadioGroup radioNotiDeliveryRadioGroup;

    @Bind(R.id.layNotiRadioGroup)
    RadioGroup radioNotiGroup;

    @Bind(R.id.layTextSizeRadioGroup)
    RadioGroup radioTextSizeGroup;
    @Bind(R.id.WindRadioGroup)
    RadioGroup radioGroupWind;

    @Bind(R.id.radioMile)
    RadioButton radioMile;

    @Bind(R.id.radioKilometer)
    RadioButton radioKilometer;

    @Bind(R.id.txtVersion)
    TextView txtVersion;

    public SettingActivity() {
    }

    /**
     * Initialize the Each Object to make Action
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, which finds the @Bind ids in that
        // layout, and every helper below reads those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        context = getApplicationContext();
        preferencesUtil = new PreferencesUtil(getApplicationContext());

        // settingsChange must stay ahead of updateRadioUI so that the setChecked calls there
        // trigger the listeners and store the defaults they show. Swapped, the screen would show
        // the defaults but never save them until the user tapped a button.
        setUpToolBar();
        BindMyanmarText();
        settingsChange();
        updateRadioUI();

        // Plain text with a fixed prefix; unlike the other labels, it does not go through
        // mmtext.prepareView.
        txtVersion.setText("version : " +
                PelnoraApp.getInstance().getAppVersion());
    }

    /**
     * Reads six preference keys and checks one button in each group. An empty string means the key
     * was never set and selects the first option, just as its explicit value does. Matching
     * ignores case, so LARGE checks radioTextLarge. A value that fits neither branch checks
     * nothing, and the group keeps whatever state the layout gave it. Example: font is empty, so
     * radioTextNormal is checked, the text-size listener fires, medium is saved and setTypeFace
     * runs.
     */
    private void updateRadioUI() {
        // 1. updata for text size
        checkFont =
                preferencesUtil.getPreferences("font");

        if (checkFont.equalsIgnoreCase("") || checkFont.equalsIgnoreCase("medium")) {
            radioTextNormal.setChecked(true);

        } else if (checkFont.equalsIgnoreCase("large")) {
            radioTextLarge.setChecked(true);
        }
        notification =
                preferencesUtil.getPreferences("notification");

        if (notification.equalsIgnoreCase("") || notification.equalsIgnoreCase("on")) {
            radioNotiOn.setChecked(true);

        } else if (notification.equalsIgnoreCase("off")) {
            radioNotiOff.setChecked(true);
        }

        notificationTime =
                preferencesUtil.getPreferences("time");
        if (notificationTime.equalsIgnoreCase("") || notificationTime.equalsIgnoreCase("morning")) {
            radioMorning.setChecked(true);

        } else if (notificationTime.equalsIgnoreCase("evening")) {
            radioEvening.setChecked(true);
        }

        temperature = preferencesUtil.getPreferences("temperature");
        if (temperature.equalsIgnoreCase("") || temperature.equalsIgnoreCase("celsius")) {
            radioCelsius.setChecked(true);

        } else if (temperature.equalsIgnoreCase("fahrenheit")) {
            radioFahrenheit.setChecked(true);
        }

        volume = preferencesUtil.getPreferences("volume");
        if (volume.equalsIgnoreCase("") || volume.equalsIgnoreCase("inches")) {
            radioInches.setChecked(true);

        } else if (volume.equalsIgnoreCase("millimeter")) {
            radioMillimeter.setChecked(true);
        }

        // The key is wind_unit, not wind; the wind listener in settingsChange writes the same key.
        wind = preferencesUtil.getPreferences("wind_unit");
        if (wind.equalsIgnoreCase("") || wind.equalsIgnoreCase("mile")) {
            radioMile.setChecked(true);

        } else if (wind.equalsIgnoreCase("kilometer")) {
            radioKilometer.setChecked(true);
        }

    }

    /**
     * ClickListener for every single Item
     */
    private void settingsChange() {
        // 1. Setting for Text Size change.
        radioTextSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Any id other than radioTextLarge, including -1 after the group is cleared, saves
            // medium, which agrees with the empty-or-medium rule in updateRadioUI. The preference
            // is written before setTypeFace is applied to mainContent.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioTextLarge) {
                    preferencesUtil.savePreferences("font", "large");
                    ViewUtils.setTypeFace(mainContent,context);

                } else {
                    preferencesUtil.savePreferences("font", "medium");
                    ViewUtils.setTypeFace(mainContent,context);
                }
            }
        });
        // 2. Setting for Notification
        radioNotiGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only notiOn stores on; every other id stores off.
                if (checkedId == R.id.notiOn) {
                    preferencesUtil.savePreferences("notification", "on");

                } else {
                    preferencesUtil.savePreferences("notification", "off");
                }
            }
        });


        radioNotiDeliveryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This group tests for evening and falls back to morning, matching updateRadioUI,
                // where morning is also the default.
                if (checkedId == R.id.evening) {
                    preferencesUtil.savePreferences("time", "evening");

                } else {
                    preferencesUtil.savePreferences("time", "morning");
                }
            }
        });


        temperatureRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tests for celsius; any other id, such as radioFahrenheit, saves fahrenheit.
                if (checkedId == R.id.radioCelsius) {
                    preferencesUtil.savePreferences("temperature", "celsius");

                } else {
                    preferencesUtil.savePreferences("temperature", "fahrenheit");
                }
            }
        });

        volumeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tests for inches; any other id saves millimeter.
                if (checkedId == R.id.radioInches) {
                    preferencesUtil.savePreferences("volume", "inches");

                } else {
                    preferencesUtil.savePreferences("volume", "millimeter");
                }
            }
        });

        radioGroupWind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tests for mile; any other id saves kilometer.
                if (checkedId == R.id.radioMile) {
                    preferencesUtil.savePreferences("wind_unit", "mile");

                } else {
                    preferencesUtil.savePreferences("wind_unit", "kilometer");
                }
            }
        });

    }

    /**
     * Sets each label's text from string resources, then passes each of those views to
     * mmtext.prepareView with the same arguments. Text is set first, so prepareView works on views
     * that already hold their final text. A new label needs both a setText line and a prepareView
     * call. getText keeps any styling spans in the resource, while getString returns plain text.
     */
    private void BindMyanmarText() {
        lblAndroidNoti.setText(getString(R.string.lbl_androidNoti));
        radioNotiOff.setText(getString(R.string.Off));
        radioNotiOn.setText(getString(R.string.On));
        lblTextSize.setText(getString(R.string.textsize));
        radioTextNormal.setText(getString(R.string.lbl_normal));
        radioTextLarge.setText(getString(R.string.lbl_large));
        txtNotificationDelivery.setText(getString(R.string.lbl_notiDelivery));
        radioMorning.setText(getString(R.string.lbl_morning));
        radioEvening.setText(getString(R.string.lbl_evening));
        radioCelsius.setText(getString(R.string.lbl_celsius));
        radioFahrenheit.setText((getString(R.string.lbl_fahrenheit)));
        radioInches.setText((getText(R.string.lbl_inches)));
        radioMillimeter.setText(getText(R.string.lbl_millimeter));
        txtTempUnit.setText(getText(R.string.lbl_tempUnit));
        txtRainVolume.setText(getText(R.string.lbl_rainVolume));
        lblWind.setText(getResources().getString(R.string.lbl_wind_unit));


        mmtext.prepareView(
                getApplicationContext(), radioNotiOff, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioNotiOn, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioTextLarge, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioTextNormal, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), lblAndroidNoti, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), lblTextSize, 1, true, true);

        mmtext.prepareView(
                getApplicationContext(), txtNotificationDelivery, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioMorning, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioEvening, 1, true, true);

        mmtext.prepareView(
                getApplicationContext(), radioCelsius, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioFahrenheit, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioInches, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), radioMillimeter, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), txtTempUnit, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), txtRainVolume, 1, true, true);
        mmtext.prepareView(
                getApplicationContext(), lblWind, 1, true, true);

        mmtext.prepareView(
                getApplicationContext(), radioMile, 1, true, true);

        mmtext.prepareView(
                getApplicationContext(), radioKilometer, 1, true, true);

    }



    /**
     * setSupportActionBar has to run first so that getSupportActionBar returns this toolbar's
     * action bar. The built-in title is hidden, and toolbarText shows the screen name instead,
     * prepared by mmtext like the other labels.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up Button Display
        actionBar.setDisplayShowTitleEnabled(false);
        // Hide the default title

        toolbarText.setText(R.string.lbl_setting);
        mmtext.prepareView(
                getApplicationContext(), toolbarText, 1, true, true);

    }


    /**
     * Shows a dialog with a fixed title and message. OK and Cancel have null listeners, so either
     * button just closes it.
     */
    private void chooseMyanmarFont() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(SettingActivity.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Dialog");
        builder.setMessage("Lorem ipsum dolor ....");
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Method for Up-Button Navigation in Settings Screen
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled: it calls onBackPressed, which by default closes this
        // screen. Every item, home included, still reaches super, and super's result is returned.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
