/*
 * Sets up the toolbar, wires txtPrevious to finish, and adds RegisterFragment into
 * R.id.registerContainer on first creation only. The fragment relies on toolbar views in
 * activity_register, so those ids must stay in this layout even though this class only uses
 * txtPrevious.
 */
package com.pelnora.magri.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelnora.magri.R;
import com.pelnora.magri.ui.fragments.RegisterFragment;

/**
 * First registration step. It hosts RegisterFragment, which finds R.id.layToolBar with txtNext and
 * txtPrevious in this activity's layout; Next there goes on to VillageActivity. Previous and Up
 * leave registration and go back to the screen that opened it.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Up and txtPrevious both end in finish, so they leave registration in the same way.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The bar shows Previous and Next instead of a title.
        actionBar.setDisplayShowTitleEnabled(false);

        TextView txtPrevious = (TextView) findViewById(R.id.txtPrevious);
        txtPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // add is safe here because the container is empty on first creation. Running it on
            // every onCreate would stack a second RegisterFragment over the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.registerContainer, new RegisterFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
