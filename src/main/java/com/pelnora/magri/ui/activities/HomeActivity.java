/*
 * Runs the main screen, where a navigation drawer and a four-tab ViewPager are kept in step, and
 * on the first launch captures the device location once. onCreate loads the stored Farmer profile
 * and wires the drawer toggle. It shows the profile menu item as a register item when the register
 * step is 0, and builds the pager with custom tab views. Drawer choices either move the pager or
 * start another activity, and page changes check the matching drawer item in turn. On the first
 * run, tracked by the "firstTime" preference, it asks for the location permission on Android 6 and
 * up, or reads the location directly below that, then writes the coordinates into the stored
 * profile.
 */
package com.pelnora.magri.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.pelnora.magri.PelnoraApp;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.tracker.GPSTracker;
import com.pelnora.magri.ui.adapters.HomePagerAdapter;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.PreferencesUtil;
import com.pelnora.magri.widget.DialogFactory;
import com.pelnora.magri.widget.SnackBarFactory;

import java.util.ArrayList;

import mm.technomation.mmtext.mmtext;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Shared by the layout listener and the page listener, which both assign it;
     * onNavigationItemSelected takes a parameter of the same name that hides this field.
     */
    private MenuItem item;
    /**
     * Menu id resource names, resolved at run time with getIdentifier in toggleNavigationView;
     * each must name an item in the drawer menu, because the loop calls getTitle on whatever
     * findItem returns.
     */
    private final String[] navMenuItems = new String[]{"nav_home", "nav_profile", "nav_weather", "nav_guide", "nav_favourite", "nav_help", "nav_setting"};
    /**
     * Receives the drawer text views matched by title in the layout listener, which then passes
     * each one to mmtext.prepareView.
     */
    private final ArrayList<View> mMenuItems = new ArrayList<>(navMenuItems.length);
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PreferencesUtil preferencesUtil;
    private Farmer farmer;
    private Prefser prefser;
    private static final String PROFILE = "\u101e\u1004\u103a\u1037\u1021\u200b\u200b\u200b\u1000\u103c\u1031\u102c\u1004\u103a\u1038", REGISTER = "\u1019\u103e\u1010\u103a\u1015\u102f\u1036\u1010\u1004\u103a\u101b\u1014\u103a";
    Toolbar toolbar;
    boolean firstTime;
    boolean checkSim;
    public String imei;
    //GPS Tracker
    GPSTracker gps;
    double latitude;
    double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        //Butter knife Binding
        ButterKnife.bind(this);
        //Prefser
        prefser = new Prefser(getApplicationContext());
        preferencesUtil = new PreferencesUtil(getApplicationContext());
        // A new Farmer is the fallback when no profile is stored, so farmer is non-null for the
        // register-step test below.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        setSupportActionBar(toolbar);
        //DrawLayout
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Draws the toolbar drawer icon to match the drawer's current open or closed state.
        toggle.syncState();
        //NavigationView
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        //null keeps the menu icons in their own colours
        navigationView.setItemIconTintList(null);
        // Only the layout listener fills the list, so it is empty when the activity is first built
        // and the first menu item starts checked.
        if (mMenuItems.size() == 0) {
            navigationView.getMenu().getItem(0).setChecked(true);
        }
        View header = navigationView.inflateHeaderView(R.layout.nav_header_home);
        //Set the Nav Header
        TextView txtSitePyo = (TextView) header.findViewById(R.id.txtSitePyo);
        txtSitePyo.setText(getResources().getString(R.string.lbl_app_name));
        mmtext.prepareView(this,txtSitePyo,1,true,true);
        Menu m = navigationView.getMenu();
        // Register step 0 marks a farmer who has not registered; onNavigationItemSelected uses the
        // same test to choose RegisterActivity over ProfileActivity.
        if (farmer.getRegister_step() == 0) {
            m.findItem(R.id.nav_profile).setIcon(R.drawable.ic_menu_register);
            m.findItem(R.id.nav_profile).setTitle(getResources().getString(R.string.lbl_nav_register));
        } else {
            m.findItem(R.id.nav_profile).setTitle(getResources().getString(R.string.lbl_nav_profile));
        }
        // The menu item views exist only after layout, so styling their text is deferred to a
        // layout listener.
        toggleNavigationView(navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        diableNavigationViewScrollbars(navigationView);
        //Set up Pager
        setUpPager();
        // An unset flag reads as false, so the block runs on the first launch; the flag is written
        // true right after the permission check or location read, whatever its outcome.
        firstTime = prefser.get("firstTime", Boolean.class, false);
        if (!firstTime) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissionForAndroid6();
                prefser.put("firstTime", true);
            } else {
                getCurrentLocation();
                prefser.put("firstTime", true);
            }
        }
    }

    /**
     * Registers a one-shot global layout listener that removes itself before running, so each call
     * styles the menu once. For each name in navMenuItems it finds the menu item, collects the
     * views whose text matches the item title, and then applies mmtext.prepareView to every
     * collected view.
     */
    private void toggleNavigationView(final NavigationView navigationView) {
        final Menu m = navigationView.getMenu();
        navigationView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        navigationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int length = navMenuItems.length;
                        for (int i = 0; i < length; i++) {
                            item = m.findItem(getResources().getIdentifier(navMenuItems[i], "id", getPackageName()));
                            // findViewsWithText appends matches to mMenuItems rather than
                            // returning a new list.
                            navigationView.findViewsWithText(mMenuItems, item.getTitle(), View.FIND_VIEWS_WITH_TEXT);
                        }
                        for (View menuItem : mMenuItems) {
                            mmtext.prepareView(getApplicationContext(), (TextView) menuItem, 1, true, true);
                        }
                    }
                });
    }

    private void diableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // Takes the NavigationView's first child to be its NavigationMenuView; the cast fails
            // if the layout puts something else there.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    private void setUpPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 on each side of the current page keeps all four tab pages alive once
        // created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), HomeActivity.this));
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0, 1 and 2 map to the home, weather and guide drawer items; page 3 has no
                // drawer item, so the checked item stays as it was.
                switch (position) {
                    case 0: {
                        item = navigationView.getMenu().findItem(R.id.nav_home);
                        item.setChecked(true);
                        toggleNavigationView(navigationView);
                    }
                    break;
                    case 1: {
                        item = navigationView.getMenu().findItem(R.id.nav_weather);
                        item.setChecked(true);
                        toggleNavigationView(navigationView);
                    }
                    break;
                    case 2: {
                        item = navigationView.getMenu().findItem(R.id.nav_guide);
                        item.setChecked(true);
                        toggleNavigationView(navigationView);
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager has already made one tab per adapter page, and getTabAt(0) to
        // getTabAt(3) need at least four; each tab view is inflated without a parent and given the
        // mmtext treatment.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getResources().getString(R.string.lbl_tab_1));
        mmtext.prepareView(this,tabOne,1,true,true);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getResources().getString(R.string.lbl_tab_2));
        mmtext.prepareView(this,tabTwo,1,true,true);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getResources().getString(R.string.lbl_tab_3));
        mmtext.prepareView(this,tabThree,1,true,true);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText(getResources().getString(R.string.lbl_tab_4));
        mmtext.prepareView(this,tabFour,1,true,true);
        tabLayout.getTabAt(3).setCustomView(tabFour);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a closed drawer lets Back finish the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home: {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.nav_profile: {
                if (farmer.getRegister_step() != 0) {
                    Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Registration needs a network; offline, a snackbar shows the no-internet
                    // message and the screen stays as it is.
                    if (NetworkUtil.isNetworkConnected(HomeActivity.this)) {
                        Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        new SnackBarFactory(drawer, getApplicationContext(), getResources().getString(R.string.lblNoInternet));
                    }
                }
            }
            break;
            case R.id.nav_weather: {
                viewPager.setCurrentItem(1);
            }
            break;
            case R.id.nav_guide: {
                viewPager.setCurrentItem(2);
            }
            break;
            case R.id.nav_favourite: {
                Intent intent = new Intent(getApplicationContext(), FavouriteActvity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.nav_help: {
                Intent intent = new Intent(getApplicationContext(), HelpActiivty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            case R.id.nav_setting: {
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        toggleNavigationView((NavigationView) findViewById(R.id.nav_view));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing without a network. When the tracker has a fix, it reloads the stored profile so
     * that only the coordinates change, and stores them as strings, so a latitude of 16.8 becomes
     * "16.8". Without a fix, it builds a DialogFactory on this activity.
     */
    private void getCurrentLocation() {
        if (NetworkUtil.isNetworkConnected(HomeActivity.this)) {
            gps = new GPSTracker(getApplicationContext());
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
                farmer.setLatitude(String.valueOf(latitude));
                farmer.setLongitude(String.valueOf(longitude));
                prefser.put(AppConfig.PREF_PROFILE, farmer);
            } else {
                new DialogFactory(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PelnoraApp.REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HomeActivity.this, "Permission granted", Toast.LENGTH_SHORT).show();
                    getCurrentLocation();
                } else {
                    Toast.makeText(HomeActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                    prefser.put("checkSim", false);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // With the drawer open, Back goes on to onBackPressed, which closes it. Otherwise it is
        // consumed here: pages 1 to 3 return to page 0, and page 0 closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !drawer.isDrawerOpen(GravityCompat.START)) {
            if (viewPager.getCurrentItem() == 0) {
                finish();
            } else if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            } else if (viewPager.getCurrentItem() == 2) {
                viewPager.setCurrentItem(0);
            } else if (viewPager.getCurrentItem() == 3) {
                viewPager.setCurrentItem(0);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionForAndroid6(){
        if(PelnoraApp.getInstance().checkPermission(HomeActivity.this)){
            getCurrentLocation();
        }else{
            PelnoraApp.getInstance().requestPermission(HomeActivity.this);
        }
    }
}
