/*
 * Fills in the registration form shown by RegisterActivity and reads the stored profile after next
 * is pressed. setUp stores a phone number before building the form, so the form opens with that
 * number filled in and not editable. next returns null when nothing was stored, which is how a
 * blocked submit is detected.
 */
package com.pelnora.magri.ui.fragments;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.activities.RegisterActivity;
import com.pelnora.magri.ui.activities.VillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private Prefser prefser;
    /**
     * Rebuilt before each test from the same stored phone number.
     */
    private RegisterActivity form;

    @Before
    public void setUp() {
        Device.setUp();
        prefser = new Prefser(RuntimeEnvironment.getApplication());
        prefser.put(AppConfig.PREF_PHONE_NUMBER, "959420012345");
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Device.settle();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private Spinner spinner(int id) {
        return form.findViewById(id);
    }

    /**
     * Presses next, then reads the profile; null if none has been stored.
     */
    private Farmer next() {
        form.findViewById(R.id.txtNext).performClick();
        return prefser.get(AppConfig.PREF_PROFILE, Farmer.class, null);
    }

    @Test
    public void emptyNameOrFatherNameShowsItsErrorAndNextStaysOnTheForm() {
        EditText phone = field(R.id.phone);
        assertEquals("959420012345", phone.getText().toString());
        assertFalse(phone.isEnabled());

        // Moving focus from name to father name and then to gender leaves both empty text fields
        // behind, which must raise their errors.
        field(R.id.name).requestFocus();
        field(R.id.fatherName).requestFocus();
        spinner(R.id.gender).requestFocus();
        assertNotNull(((TextInputLayout) form.findViewById(R.id.name_text_input_layout)).getError());
        assertNotNull(((TextInputLayout) form.findViewById(R.id.fatherName_text_input_layout)).getError());

        field(R.id.name).setText("Aung");
        // With the father name still empty, nothing is stored and no activity starts.
        assertNull(next());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theBirthdayStoredIsTheDateChosen() {
        field(R.id.name).setText("Aung");
        field(R.id.fatherName).setText("Tun");
        // Indexes 3 and 5 must give day 3 and month 5 in the stored birthday, so in these lists
        // the index equals the number.
        spinner(R.id.birthdayDay).setSelection(3);
        spinner(R.id.birthdayMonth).setSelection(5);
        Spinner year = spinner(R.id.birthdayYear);
        // Index 1990 - 1935 + 1 = 56 must give 1990, so index 1 is 1935 and one entry comes before
        // the years.
        year.setSelection(1990 - 1935 + 1);
        Farmer farmer = next();
        // Stored as year-month-day with no zero padding.
        assertEquals("1990-5-3", farmer.getBirthday());
        // The display birthday joins the selected items with slashes.
        assertEquals(spinner(R.id.birthdayDay).getSelectedItem() + "/" + spinner(R.id.birthdayMonth).getSelectedItem()
                + "/" + year.getSelectedItem(), farmer.getMm_birthday());
        // A valid submit moves on to VillageActivity.
        assertEquals(VillageActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The last year entry must be the current year, so the year list ends at this year.
        year.setSelection(year.getCount() - 1);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-5-3", next().getBirthday());
    }
}
