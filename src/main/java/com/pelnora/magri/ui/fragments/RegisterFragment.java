/*
 * Shows the registration form for a stored farmer profile, checks its required fields, and saves
 * the profile before opening VillageActivity. onCreate loads the phone number and profile through
 * Prefser; onCreateView binds the views, labels the toolbar, registers validation listeners, fills
 * the four spinners and wires the Next button. The spinner listeners keep each displayed birthday
 * part in birthdayDay/Month/Year and the value at the same position of a parallel resource array
 * in engDay/Month/Year. checkRequireField runs again on resume and on Next, and when phone, name
 * and father name are filled it writes the profile back to preferences.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.pelnora.magri.ui.activities.VillageActivity;
import com.pelnora.magri.ui.adapters.MySpinnerAdapter;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.RvTextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mm.technomation.mmtext.mmtext;

public class RegisterFragment extends Fragment {
    @Bind(R.id.phone)
    EditText txtPhone;
    @Bind(R.id.name)
    EditText txtName;
    @Bind(R.id.fatherName)
    EditText txtFatherName;
    @Bind(R.id.birthdayDay)
    Spinner spinnerDay;
    @Bind(R.id.birthdayMonth)
    Spinner spinnerMonth;
    @Bind(R.id.birthdayYear)
    Spinner spinnerYear;
    @Bind(R.id.lblOptionalInfo)
    TextView lblOptionalInfo;
    @Bind(R.id.lblBirthday)
    TextView lblBirthday;
    @Bind(R.id.lblGender)
    TextView lblGender;
    @Bind(R.id.lblregisterAboutYou)
    TextView lblregisterAboutYou;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    @Bind(R.id.phone_text_input_layout)
    RvTextInputLayout phonTextInputLayout;
    @Bind(R.id.name_text_input_layout)
    TextInputLayout namTextInputLayout;
    @Bind(R.id.fatherName_text_input_layout)
    TextInputLayout faTextInputLayout;
    public MySpinnerAdapter genderAdapter;
    public MySpinnerAdapter dayAdapter;
    public MySpinnerAdapter monthAdapter;
    public MySpinnerAdapter yearAdapter;
    @Bind(R.id.gender)
    Spinner spinnerGender;
    @Bind(R.id.helperPhone)
    EditText txthelperPhone;
    @Bind(R.id.helpertitle)
    TextView helpertitle;
    private String phone;
    private Farmer farmer;
    private Prefser prefser;
    private TextView txtNext;
    private TextView txtPrevious;
    /**
     * Plain year strings from 1935 to the current year; spinner position p of the year spinner
     * corresponds to myYear.get(p - 1), because the spinner list has one extra leading entry.
     */
    private List<String> myYear = new ArrayList<String>();
    /**
     * Values taken from the engDay, engMonth and engYear resource arrays (or myYear) at the
     * selected positions; they are joined into the profile's birthday.
     */
    public String engDay, engMonth, engYear;
    /**
     * Texts of the selected spinner items; they are joined with "/" into the profile's mm_birthday
     * and split again when restoring the form.
     */
    public String birthdayDay, birthdayMonth, birthdayYear;
    /**
     * Written as a side effect of getCurrentYear.
     */
    private int year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the saved phone number and profile before the view exists, because onCreateView
        // reads farmer right away.
        prefser = new Prefser(getActivity().getApplicationContext());
        if (prefser.getPreferences() != null) {
            phone = prefser.get(AppConfig.PREF_PHONE_NUMBER, String.class, null);
            // A new Farmer is the default when no profile is stored; the phone number from
            // preferences then overrides whatever phone the profile held.
            farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
            farmer.setPhoneNo(phone);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, since the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.lay_activity_register, container,
                false);
        // Binding has to come first, because every following call uses the bound fields.
        ButterKnife.bind(this, view);
        txtPhone.setText(farmer.getPhoneNo());
        // The phone comes from preferences and is shown read-only.
        txtPhone.setEnabled(false);
        // setUptoolBar assigns txtNext and txtPrevious, which ClickEvent uses later, so it must
        // run before ClickEvent.
        setUptoolBar();
        // Runs before generateSpinner has attached the adapters and before txtName is filled from
        // the profile, so at this point it mainly registers the listeners; the spinner reads in
        // its save branch need the adapters.
        checkRequireField();
        // Attaches the spinner adapters and, for an existing profile, refills the text fields and
        // restores the selections.
        generateSpinner();
        ClickEvent();
        return view;
    }

    /**
     * Finds the Next and Previous labels inside the hosting activity's layToolBar layout, so the
     * activity layout must contain those ids. Then it sets their texts and prepares them with
     * mmtext.
     */
    private void setUptoolBar() {
        /*
         * toolbar
         */
        ((AppCompatActivity) getActivity()).getSupportActionBar();

        // The toolbar is looked up in the activity, not in the fragment's own view.
        RelativeLayout layoutToolBar = (RelativeLayout) ButterKnife.findById(
                getActivity(), R.id.layToolBar);
        txtNext = (TextView) layoutToolBar.findViewById(R.id.txtNext);
        txtPrevious = (TextView) layoutToolBar.findViewById(R.id.txtPrevious);
        txtNext.setText(getString(R.string.lbl_next));
        txtPrevious.setText(getString(R.string.lbl_prvious));
        mmtext.prepareView(getActivity().getApplicationContext(), txtNext,
                1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), txtPrevious,
                1, true, true);
        // Styles the form labels and inputs after the toolbar labels.
        BindMMFont();
    }

    /**
     * Sets the label texts from string resources before preparing them, then runs every form
     * label, edit text and input layout through mmtext. Input layouts go through prepareActivity,
     * the other views through prepareView.
     */
    private void BindMMFont() {
        lblGender.setText(getString(R.string.prompt_gender));
        lblOptionalInfo.setText(getString(R.string.lbl_optional_infprmation));
        lblBirthday.setText(getString(R.string.prompt_date));
        mmtext.prepareView(getActivity().getApplicationContext(), lblGender,
                1, true, true);

        mmtext.prepareView(getActivity().getApplicationContext(), lblBirthday,
                1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(),
                lblOptionalInfo, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), helpertitle,
                1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(),
                txthelperPhone, 1, true, true);

        mmtext.prepareView(getActivity().getApplicationContext(), txtPhone,
                1, true, true);

        mmtext.prepareView(getActivity().getApplicationContext(), txtName,
                1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(), txtFatherName,
                1, true, true);
        mmtext.prepareActivity(getActivity().getApplicationContext(),
                phonTextInputLayout, 1, true, true);
        mmtext.prepareActivity(getActivity().getApplicationContext(),
                namTextInputLayout, 1, true, true);
        mmtext.prepareActivity(getActivity().getApplicationContext(),
                faTextInputLayout, 1, true, true);
        mmtext.prepareView(getActivity().getApplicationContext(),
                lblregisterAboutYou, 1, true, true);
    }

    /**
     * Only Next gets a listener; txtPrevious has no click handler here.
     */
    private void ClickEvent() {
        // next
        txtNext.setOnClickListener(new View.OnClickListener() {
            /**
             * clickonitem in toolbar
             */
            @Override
            public void onClick(View v) {
                // checkRequireField already saves the profile when the fields are filled, so the
                // put below stores the same object again.
                if (checkRequireField()) {
                    prefser.put(AppConfig.PREF_PROFILE, farmer);
                    Intent intent = new Intent(getActivity(),
                            VillageActivity.class);
                    startActivity(intent);
                    // Finishing the host activity removes the registration screen from the back
                    // stack once VillageActivity has started.
                    getActivity().finish();
                }
            }

        });
    }

    /**
     * Generate spinner values
     */
    private void generateSpinner() {
        String year_;
        // The upper bound is evaluated on each pass, and the range is inclusive: in 2020 this adds
        // the 86 years from 1935 to 2020.
        for (int i = 1935; i <= getCurrentYear(); i++) {
            myYear.add("" + i);
        }

        // Indexed by digit value: zeToNi[d] stands in for the decimal digit d.
        String[] zeToNi = {"\u1040", "\u1041", "\u1042", "\u1043", "\u1044", "\u1045", "\u1046", "\u1047", "\u1048", "\u1049"}; // numbers
        // mmYear gets one leading entry before the converted years, which shifts every year by one
        // position relative to myYear; engYear's computation depends on that offset.
        List<String> mmYear = new ArrayList<>();
        mmYear.add("\u1014\u103e\u1005\u103a");
        for (int i = 0; i < myYear.size(); i++) {
            year_ = myYear.get(i);
            String mmYearText = "";

            if (year_.length() > 1) {

                // Every year from 1935 on has four digits, so charAt(0) to charAt(3) are in range.
                // Example: "1990" becomes zeToNi[1] + zeToNi[9] + zeToNi[9] + zeToNi[0].
                int oneIndex = Character.getNumericValue(year_.charAt(0));
                int twoIndex = Character.getNumericValue(year_.charAt(1));
                int threeIndex = Character.getNumericValue(year_.charAt(2));
                int fourIndex = Character.getNumericValue(year_.charAt(3));
                mmYearText = mmYearText + zeToNi[oneIndex]
                        + zeToNi[twoIndex] + zeToNi[threeIndex]
                        + zeToNi[fourIndex];
                mmYear.add(mmYearText);
            } else {
                mmYearText = zeToNi[i];
                mmYear.add(mmYearText);
            }
        }
        // Earlier choices are restored only when the profile already has name, father name, gender
        // and birthday; otherwise the spinners get fresh adapters with default selections.
        if ( farmer.getName() != null && farmer.getFatherName() !=null && farmer.getGender()!=null && farmer.getBirthday()!=null) {

            txtName.setText(farmer.getName());
            txtFatherName.setText(farmer.getFatherName());
            txthelperPhone.setText(farmer.getPinNo());
            //For separating Birthday
            String birthdayDate = farmer.getMm_birthday();
            // mm_birthday is expected as day/month/year, the format checkRequireField writes, so
            // splitting on "/" yields the three parts in that order.
            if (birthdayDate.length() > 0) {
                String[] separated = birthdayDate.split("/");
                birthdayDay = separated[0];
                birthdayMonth = separated[1];
                birthdayYear = separated[2];

            }

            //gender
            genderAdapter = new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    Arrays.asList(getResources().getStringArray(
                            R.array.gender)));
            spinnerGender.setAdapter(genderAdapter);
            // Selection is restored by looking up the stored gender text in the adapter, so the
            // text must match an item of the gender array exactly.
            int genderSpinnerPosition = genderAdapter.getPosition(farmer.getGender());
            spinnerGender.setSelection(genderSpinnerPosition);

            //Day

            dayAdapter = new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    Arrays.asList(getResources().getStringArray(
                            R.array.day)));
            spinnerDay.setAdapter(dayAdapter);
            // Day and month are restored by the displayed text saved in mm_birthday, not by the
            // values from the eng arrays.
            int daySpinnerPosition = dayAdapter.getPosition(birthdayDay);
            spinnerDay.setSelection(daySpinnerPosition);

            //Month
            monthAdapter = new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    Arrays.asList(getResources().getStringArray(
                            R.array.month)));
            spinnerMonth.setAdapter(monthAdapter);
            int monthSpinnerPosition = monthAdapter.getPosition(birthdayMonth);
            spinnerMonth.setSelection(monthSpinnerPosition);

            //Year
            yearAdapter = new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    mmYear);
            spinnerYear.setAdapter(yearAdapter);
            // birthdayYear holds converted digits, so it is matched against mmYear, the list that
            // holds the same converted strings.
            int yearSpinnerPosition = yearAdapter.getPosition(birthdayYear);
            spinnerYear.setSelection(yearSpinnerPosition);
        } else {
            // These adapters are not kept in the public adapter fields, which stay null on this
            // path.
            spinnerGender.setAdapter(new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    Arrays.asList(getResources().getStringArray(
                            R.array.gender))));
            spinnerDay.setAdapter(new MySpinnerAdapter(
                    getContext(),
                    R.layout.custom_spinner_item,
                    Arrays.asList(getResources().getStringArray(
                            R.array.day))));
            spinnerMonth
                    .setAdapter(new MySpinnerAdapter(
                            getContext(),
                            R.layout.custom_spinner_item,
                            Arrays.asList(getResources().getStringArray(
                                    R.array.month))));
            spinnerYear.setAdapter(new MySpinnerAdapter(getContext(),
                    R.layout.custom_spinner_item, mmYear));
        }


    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the last listed year follows
     * the device clock.
     */
    private int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * Sets focus and selection listeners on the form fields and, when the
     * required fields are filled, stores the profile.
     *
     * @return true if phone, name and father name are filled
     */
    private boolean checkRequireField() {
        boolean check = true;
        // Making the spinners focusable in touch mode lets a tap on a spinner take focus, so an
        // edit text loses focus and its validation listener runs.
        spinnerGender.setFocusable(true);
        spinnerGender.setFocusableInTouchMode(true);
        spinnerMonth.setFocusable(true);
        spinnerMonth.setFocusableInTouchMode(true);
        spinnerYear.setFocusable(true);
        spinnerYear.setFocusableInTouchMode(true);
        spinnerDay.setFocusable(true);
        spinnerDay.setFocusableInTouchMode(true);
        // On focus loss with empty text, the input layout shows a fixed error message and is
        // prepared again with mmtext. On regaining focus, or when text is present, the error is
        // turned off.
        txtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtPhone.getText().toString().isEmpty()) {
                        phonTextInputLayout.setEnabled(true);
                        String myString = "\u101e\u1004\u103a\u1037\u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a\u104b";
                        phonTextInputLayout.setError(myString);
                        mmtext.prepareActivity(getActivity()
                                        .getApplicationContext(), phonTextInputLayout,
                                1, true, true);
                    } else {

                        phonTextInputLayout.setErrorEnabled(false);

                    }
                } else {
                    phonTextInputLayout.setErrorEnabled(false);
                }
            }
        });
        txtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtName.getText().toString().isEmpty()) {
                        namTextInputLayout.setEnabled(true);
                        namTextInputLayout
                                .setError("\u101e\u1004\u103a\u1037\u1021\u1019\u100a\u103a \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a\u104b");
                        mmtext.prepareActivity(getActivity()
                                .getApplicationContext(), namTextInputLayout,
                                1, true, true);

                    } else {

                        namTextInputLayout.setErrorEnabled(false);

                    }
                } else {
                    namTextInputLayout.setErrorEnabled(false);
                }
            }
        });
        txtFatherName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtFatherName.getText().toString().isEmpty()) {
                        faTextInputLayout.setEnabled(true);
                        faTextInputLayout
                                .setError("\u101e\u1004\u103a\u1037\u1021\u1018\u1021\u1019\u100a\u103a \u101b\u102d\u102f\u1000\u103a\u1011\u100a\u103a\u1037\u101b\u1014\u103a \u101c\u102d\u102f\u1021\u1015\u103a\u101e\u100a\u103a\u104b");
                        mmtext.prepareActivity(getActivity()
                                .getApplicationContext(), faTextInputLayout,
                                1, true, true);

                    } else {
                        faTextInputLayout.setErrorEnabled(false);
                    }
                } else {
                    faTextInputLayout.setErrorEnabled(false);
                }
            }
        });

        // Gender has no listener logic; its value is read straight from the spinner when the
        // profile is saved.
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Month position indexes R.array.engMonth, so that array must have the same order
                // and at least as many items as R.array.month.
                birthdayMonth = spinnerMonth.getSelectedItem().toString();

                int myMonth = spinnerMonth.getSelectedItemPosition();

                String[] engMonths = getResources().getStringArray(R.array.engMonth);
                engMonth = engMonths[myMonth];


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                birthdayYear = spinnerYear.getSelectedItem().toString();
                int myYears = spinnerYear.getSelectedItemPosition();
                // Position 0 is the leading non-year entry and gives "0"; for example position 56
                // gives myYear.get(55), which is "1990".
                engYear = myYears > 0 ? myYear.get(myYears - 1) : "0";

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Day position indexes R.array.engDay in the same way, so R.array.day and
                // R.array.engDay must stay parallel.
                int myDay = spinnerDay.getSelectedItemPosition();
                String[] engDays = getResources().getStringArray(R.array.engDay);
                engDay = engDays[myDay];
                birthdayDay = spinnerDay.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }

        });

        // Only phone, name and father name decide the result; gender, birthday and helper phone
        // are saved as they are.
        if (txtPhone.getText().toString().isEmpty()
                || txtName.getText().toString().isEmpty() || txtFatherName.getText().toString().isEmpty()) {

            check = false;
        } else {
            // The spinner values are read again here instead of relying on the listeners, because
            // a selection listener may not have run yet for the current selection.
            birthdayDay = spinnerDay.getSelectedItem().toString();
            birthdayMonth = spinnerMonth.getSelectedItem().toString();
            birthdayYear = spinnerYear.getSelectedItem().toString();

            int myMonth = spinnerMonth.getSelectedItemPosition();
            String[] engMonths = getResources().getStringArray(R.array.engMonth);
            engMonth = engMonths[myMonth];

            int myDay = spinnerDay.getSelectedItemPosition();
            String[] engDays = getResources().getStringArray(R.array.engDay);
            engDay = engDays[myDay];

            int myYears = spinnerYear.getSelectedItemPosition();
            engYear = myYears > 0 ? myYear.get(myYears - 1) : "0";

            farmer.setPhoneNo(txtPhone.getText().toString());
            farmer.setName(txtName.getText().toString());
            farmer.setFatherName(txtFatherName.getText().toString());

            farmer.setGender(spinnerGender.getSelectedItem().toString());
            // The birthday is year-month-day from the eng values; with the leading year entry
            // selected, the year part is "0".
            farmer.setBirthday(engYear + "-" + engMonth + "-" + engDay);
            // This day/month/year text is what generateSpinner splits to restore the spinners, so
            // the separator and order must match there.
            farmer.setMm_birthday(birthdayDay + "/" + birthdayMonth + "/" + birthdayYear);
            farmer.setPinNo(txthelperPhone.getText().toString());
            // Each successful check stores the profile immediately, including the calls from
            // onResume.
            prefser.put(AppConfig.PREF_PROFILE, farmer);
        }

        return check;
    }

    /**
     * Has an empty body and is not called from this fragment.
     */
    public void engSelectedBirthday() {
    }

    /**
     * onResume runs after onCreateView, so the spinner adapters exist when checkRequireField reads
     * them here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The typeface is applied to the whole main_content layout each time the fragment resumes.
        ViewUtils.setTypeFace(mainContent, getActivity().getBaseContext());

        // Registers the listeners again and saves the profile when the required fields are filled.
        checkRequireField();
    }


}
