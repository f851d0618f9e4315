/*
 * Shows and edits the personal part of a farmer profile: name, father's name, a read-only phone,
 * gender, and a birthday picked from day, month and year spinners. onCreateView inflates the
 * layout, binds the views and loads the stored Farmer from preferences. It then splits the
 * birthday into day, month and year, fills the texts, installs the listeners, and last builds the
 * spinner lists and selections. Every edit or selection goes straight to the host activity through
 * AboutYouFragmentListener, whose reference onAttach stores in mCallback. The year spinner shows
 * converted digits behind a header entry, while myYear keeps the plain years offset by one
 * position.
 */
package com.pelnora.magri.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.adapters.MySpinnerAdapter;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mm.technomation.mmtext.mmtext;

public class AboutYouFragment extends Fragment {

    @Bind(R.id.fatherName_text_input_layout)
    TextInputLayout faTextInputLayout;
    @Bind(R.id.phone)
    EditText txtPhoneFragment;
    @Bind(R.id.name)
    EditText txtNameFragment;
    @Bind(R.id.fatherName)
    EditText txtFatherNameFragment;
    @Bind(R.id.gender)
    Spinner spinnerGender;
    @Bind(R.id.birthdayDay)
    Spinner spinnerDay;
    @Bind(R.id.birthdayMonth)
    Spinner spinnerMonth;
    @Bind(R.id.birthdayYear)
    Spinner spinnerYear;

    /**
     * Read from preferences in onCreateView; it only supplies initial values and this fragment
     * never writes it back.
     */
    private Farmer farmer;
    /**
     * day, month and byear are set only when the stored birthday is non-empty; on a new instance
     * they otherwise stay null.
     */
    public String birthdayDate, day, month, byear;

    public MySpinnerAdapter genderAdapter;
    public MySpinnerAdapter dayAdapter;
    public MySpinnerAdapter monthAdapter;
    public MySpinnerAdapter yearAdapter;

    /**
     * Plain four-digit years from 1935 to the current year, rebuilt on each generateSpinner call;
     * index i matches year spinner position i + 1.
     */
    private List<String> myYear = new ArrayList<>();

    @Bind(R.id.main_content)
    LinearLayout mainContent;

    /*
 * To communicate with parent activity
 * */
    AboutYouFragmentListener mCallback;
    @Bind(R.id.name_text_input_layout)
    TextInputLayout namTextInputLayout;
    @Bind(R.id.phone_text_input_layout)
    TextInputLayout phonTextInputLayout;
    @Bind(R.id.lblOptionalInfo)
    TextView lblOptionInfo;
    @Bind(R.id.lblGender)
    TextView lblGender;
    @Bind(R.id.lblBirthday)
    TextView lblBirthday;
    @Bind(R.id.lblprofileAboutYou)
    TextView lblprofileAboutYou;
    @Bind(R.id.view_group)
    CoordinatorLayout viewGroup;
    @Bind(R.id.layGender)
    RelativeLayout layGender;
    @Bind(R.id.layBirthday)
    RelativeLayout layBirthday;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        Log.i("ProfileDebug", "Fragment Create View");
        View view = inflater.inflate(R.layout.lay_fragment_about_you, container, false);
        // Fills every @Bind field from this view, so it must come before any of them is used.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Falls back to an empty Farmer when nothing is stored under AppConfig.PREF_PROFILE, so
        // the fields below start from that object's defaults.
        Prefser prefser = new Prefser(getActivity().getApplicationContext());
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        birthdayDate = farmer.getMm_birthday();
        txtPhoneFragment.setText(farmer.getPhoneNo());
        // The phone is shown but cannot be changed here, and no listener reports it.
        txtPhoneFragment.setEnabled(false);

        // A non-empty birthday is taken as three slash-separated parts in day, month, year order,
        // so "d/m/y" gives day "d", month "m" and byear "y".
        if( birthdayDate.length() >0 ) {
            String[] date = birthdayDate.split("/");
            day = date[0];
            month = date[1];
            byear = date[2];
        }


        // Order matters here. Texts are set before the watchers exist, so the prefilled name is
        // not reported until it is edited or focused. Listeners are attached before the spinners
        // get adapters and selections, so the initial selections also reach mCallback.
        updateUiData();
        triggerInput();
        generateSpinner();

        return view;
    }


    /**
     * Copies the stored profile into the text fields and sets the label strings before
     * mmtext.prepareView is applied to the labels.
     */
    private void updateUiData() {
        txtPhoneFragment.setText(farmer.getPhoneNo());
        txtNameFragment.setText(farmer.getName());
        txtFatherNameFragment.setText(farmer.getFatherName());

        lblOptionInfo.setText(getString(R.string.lbl_optional_infprmation));
        lblGender.setText(getString(R.string.prompt_gender));
        lblBirthday.setText(getString(R.string.prompt_date));

        mmtext.prepareView(getActivity().getApplicationContext(), lblGender, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblBirthday, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblOptionInfo, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), lblprofileAboutYou, 1, true, true);
    }

    private void generateSpinner() {
        /* For Year in Myanmar*/
        myYear.clear();
        // The bound is inclusive and re-read on every iteration, so the list ends at the current
        // year.
        for (int i = 1935; i <= getCurrentYear(); i++)
            myYear.add("" + i);

        // Lookup table indexed by digit value 0 to 9; each year is rewritten by replacing every
        // decimal digit with the entry at that index.
        String[] zeToNi = new String[]{"\u1040", "\u1041", "\u1042", "\u1043", "\u1044", "\u1045", "\u1046", "\u1047", "\u1048", "\u1049"};
        List<String> mmYear = new ArrayList<>();
        // Header entry at position 0 of the displayed list, ahead of the years; the year listener
        // subtracts one because of it.
        mmYear.add("\u1014\u103e\u1005\u103a");

        for (int i = 0; i < myYear.size(); i++) {
            String year = myYear.get(i);

            // Every entry is four characters, so the four charAt reads stay in range. For "1935",
            // the digits 1, 9, 3 and 5 select zeToNi[1], zeToNi[9], zeToNi[3] and zeToNi[5].
            if (year.length() > 1) {
                int oneIndex = Character.getNumericValue(year.charAt(0));
                int twoIndex = Character.getNumericValue(year.charAt(1));
                int threeIndex = Character.getNumericValue(year.charAt(2));
                int fourIndex = Character.getNumericValue(year.charAt(3));

                mmYear.add(zeToNi[oneIndex] + zeToNi[twoIndex] + zeToNi[threeIndex] + zeToNi[fourIndex]);
            } else {
                mmYear.add(zeToNi[i]);
            }

        }


        /* Gender */
        genderAdapter = new MySpinnerAdapter(getContext(), R.layout.custom_spinner_item, Arrays.asList(getResources().getStringArray(R.array.gender)));
        spinnerGender.setAdapter(genderAdapter);
        int genIndex = genderAdapter.getPosition(farmer.getGender());
        spinnerGender.setSelection(genIndex);


        /* Day in Myanmar */
        dayAdapter = new MySpinnerAdapter(getContext(), R.layout.custom_spinner_item, Arrays.asList(getResources().getStringArray(R.array.day)));
        spinnerDay.setAdapter(dayAdapter);
        // Preselection matches the stored day by text against the entries of the displayed day
        // list.
        int dayIndex = dayAdapter.getPosition(day);
        spinnerDay.setSelection(dayIndex);

       /* Month in MYanmar*/
        monthAdapter = new MySpinnerAdapter(getContext(), R.layout.custom_spinner_item, Arrays.asList(getResources().getStringArray(R.array.month)));
        spinnerMonth.setAdapter(monthAdapter);
        int monthIdex = monthAdapter.getPosition(month);
        spinnerMonth.setSelection(monthIdex);

        /* Year in Myanmar*/
        yearAdapter = new MySpinnerAdapter(getContext(), R.layout.custom_spinner_item, mmYear);
        // Uses mmYear, so the list shows converted years after the header, and byear is looked up
        // by text among them.
        spinnerYear.setAdapter(yearAdapter);
        int yearIndex = yearAdapter.getPosition(byear);
        spinnerYear.setSelection(yearIndex);
    }


    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Each listener here forwards a value to mCallback, which onAttach must already have set.
     */
    private void triggerInput() {

        // On losing focus, an empty name shows an error on its input layout and is not reported,
        // while a non-empty one clears the error and is reported. On gaining focus the error is
        // cleared and the current text is reported, even if empty.
        txtNameFragment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (txtNameFragment.getText().toString().isEmpty()) {
                        namTextInputLayout.setEnabled(true);
                        namTextInputLayout.setError("\u101e\u1004\u103a\u1037\u1021\u1019\u100a\u103a \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a\u104b");
                        mmtext.prepareActivity(getActivity().getApplicationContext(), namTextInputLayout, 1, true, true);
                    } else {
                        namTextInputLayout.setErrorEnabled(false);
                        mCallback.collectName(txtNameFragment.getText().toString());
                    }
                } else {
                    namTextInputLayout.setErrorEnabled(false);
                    mCallback.collectName(txtNameFragment.getText().toString());

                }
            }
        });

        // Reports the full text after every change, so the host holds the latest name without
        // waiting for focus to move.
        txtNameFragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCallback.collectName(txtNameFragment.getText().toString());
                new SnackBarFactory().customToast(getActivity());
            }
        });

        // Same rules as the name field, applied to the father's name and its input layout.
        txtFatherNameFragment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (txtFatherNameFragment.getText().toString().isEmpty()) {
                        faTextInputLayout.setEnabled(true);
                        faTextInputLayout.setError("\u101e\u1004\u103a\u1037\u1021\u1018\u1021\u1019\u100a\u103a \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a\u104b");
                        mmtext.prepareActivity(getActivity().getApplicationContext(), faTextInputLayout, 1, true, true);
                    } else {
                        faTextInputLayout.setErrorEnabled(false);
                        mCallback.collectFatherName(txtFatherNameFragment.getText().toString());
                    }
                } else {
                    faTextInputLayout.setErrorEnabled(false);
                    mCallback.collectFatherName(txtFatherNameFragment.getText().toString());

                }
            }
        });

        txtFatherNameFragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCallback.collectFatherName(txtFatherNameFragment.getText().toString());
                new SnackBarFactory().customToast(getActivity());
            }
        });

        // Passes the displayed gender text itself, whereas day and month are first mapped by
        // position.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCallback.collectGender(spinnerGender.getSelectedItem().toString());
                new SnackBarFactory().customToast(getActivity());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /* Shown in Myanmar; the English value at the same position is passed on */
        spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The displayed position picks the entry at the same index of R.array.engDay. That
                // array must therefore keep the order of R.array.day and have at least as many
                // entries; for example, position 0 passes engDay[0].
                int pos = spinnerDay.getSelectedItemPosition();
                String[] valueArray = getResources().getStringArray(R.array.engDay);
                String value = valueArray[pos];
                mCallback.collectbDay(value);
                new SnackBarFactory().customToast(getActivity());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mCallback.collectbDay(spinnerDay.getSelectedItem().toString());
            }
        });

      /* Shown in Myanmar; the English value at the same position is passed on */
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position mapping as the day spinner, using R.array.engMonth against
                // R.array.month.
                int pos = spinnerMonth.getSelectedItemPosition();
                String[] valueArray = getResources().getStringArray(R.array.engMonth);
                String value = valueArray[pos];
                mCallback.collectbMonth(value);
                new SnackBarFactory().customToast(getActivity());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mCallback.collectbMonth(spinnerMonth.getSelectedItem().toString());
            }
        });

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so nothing is reported for it. Position 1 reports
                // myYear.get(0), which is "1935", and position n reports the plain year at n - 1.
                int pos = spinnerYear.getSelectedItemPosition();
                /* The year list has a header entry before the years, myYear has not */
                if (pos > 0) {
                    String value = myYear.get(pos - 1);
                    mCallback.collectbYear(value);
                }
                new SnackBarFactory().customToast(getActivity());


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mCallback.collectbYear(spinnerYear.getSelectedItem().toString());
            }
        });


    }


    /*
   * To communicate with parent activity*/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {


            // Keeps the host activity as the receiver of every collected value. A host that does
            // not implement the interface fails here at attach time, with a message naming it,
            // rather than later inside a listener.
            mCallback = (AboutYouFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AboutYouFragmentListener");
        }
    }


    /*
    * Passes the entered profile data to the parent activity */
    public interface AboutYouFragmentListener {
        /**
         * Each method receives one field's value as a string. On selection, collectbDay and
         * collectbMonth get entries from the English arrays, and collectbYear gets plain digits
         * from myYear.
         */
        void collectName(String txtNameFragment);

        void collectFatherName(String txtFatherNameFragment);

        void collectGender(String spinnerGender);

        void collectbDay(String spinnerBday);

        void collectbMonth(String spinnerBMonth);

        void collectbYear(String spinnerBYear);

        void collectPhone(String fragmentPhone);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the view tree exists, passing mainContent as the root to
        // ViewUtils.setTypeFace.
        ViewUtils.setTypeFace(mainContent, getActivity().getApplicationContext());
    }
}
