/*
 * Shows a fixed error screen. onCreate inflates lay_show_error, binds the eight TextView fields to
 * it, and then passes each field to mmtext.prepareView with the application context and the same
 * three arguments. No text is set here, so every label shows what the layout holds, and nothing
 * happens after creation.
 */
package com.pelnora.magri.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnora.magri.R;

import mm.technomation.mmtext.mmtext;

public class ShowErrorActiviy extends AppCompatActivity {
    private static int SPLASH_TIME_OUT = 2000;
    @Bind({R.id.lblAccess})
    TextView lblAccess;
    @Bind({R.id.n1})
    TextView n1;
    @Bind({R.id.n2})
    TextView n2;
    @Bind({R.id.n3})
    TextView n3;
    @Bind({R.id.lblInstruction1})
    TextView lblInstruction1;
    @Bind({R.id.lblInstruction2})
    TextView lblInstruction2;
    @Bind({R.id.lblInstruction3})
    TextView lblInstruction3;
    @Bind({R.id.help_ph})
    TextView help_ph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_show_error);
        // Binding has to come after setContentView, because the required lookups search the layout
        // just set; before it they would fail.
        ButterKnife.bind(this);
        // All eight calls share the arguments 1, true, true, so changing how one view is prepared
        // means changing its own line only.
        mmtext.prepareView(getApplicationContext(), this.lblAccess, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.n1, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.n2, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.n3, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.lblInstruction1, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.lblInstruction2, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.lblInstruction3, 1, true, true);
        mmtext.prepareView(getApplicationContext(), this.help_ph, 1, true, true);
    }
}
