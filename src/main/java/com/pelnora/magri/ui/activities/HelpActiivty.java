/*
 * Activity whose only work is inflating the help layout, setting its toolbar as the action bar
 * with an Up arrow, and passing four of its TextViews to mmtext so their Myanmar text is prepared.
 * It holds no state and starts no other screen.
 */
package com.pelnora.magri.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.pelnora.magri.R;

import mm.technomation.mmtext.mmtext;

/**
 * Help screen of the drawer: a title, a short help text, the help line of the error screen and the
 * help phone number, all set in activity_help. Up closes it.
 */
public class HelpActiivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // before with the layout's toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // toolbarText stands in for the built-in title
        actionBar.setDisplayShowTitleEnabled(false);

        // Each call takes the application context and the same 1, true, true arguments used by the
        // app's adapters. Each id must exist in activity_help for the lookup to find a view.
        mmtext.prepareView(getApplicationContext(), (TextView) findViewById(R.id.toolbarText), 1, true, true);
        mmtext.prepareView(getApplicationContext(), (TextView) findViewById(R.id.lblHelpText), 1, true, true);
        mmtext.prepareView(getApplicationContext(), (TextView) findViewById(R.id.help_ph), 1, true, true);
        mmtext.prepareView(getApplicationContext(), (TextView) findViewById(R.id.txtHelpNumber), 1, true, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to whichever screen opened help, not to a fixed parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
