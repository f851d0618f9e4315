/*
 * Opens the error screen alone and checks that each of its eight labels is visible and carries
 * text.
 */
package com.pelnora.magri.ui.activities;

import android.widget.TextView;

import com.pelnora.magri.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowErrorActiviyTest {

    @Test
    public void showsItsEightLabels() {
        ShowErrorActiviy activity = Robolectric.buildActivity(ShowErrorActiviy.class).setup().get();
        int[] labels = {R.id.lblAccess, R.id.n1, R.id.n2, R.id.n3, R.id.lblInstruction1,
                R.id.lblInstruction2, R.id.lblInstruction3, R.id.help_ph};
        // isShown is false if the label or any of its parents is hidden, so a hidden container
        // also fails here; the length check catches an empty label.
        for (int id : labels) {
            TextView label = (TextView) activity.findViewById(id);
            assertTrue(label.isShown());
            assertTrue(label.getText().length() > 0);
        }
    }
}
