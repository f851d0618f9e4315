/*
 * FragmentPagerAdapter that builds a new page fragment the first time the pager asks for a
 * position. FragmentPagerAdapter then keeps that fragment in the fragment manager and does not
 * call getItem again for that position while it is held.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnora.magri.ui.fragments.AlertFragment;
import com.pelnora.magri.ui.fragments.CategoryFragment;
import com.pelnora.magri.ui.fragments.HomeFragment;
import com.pelnora.magri.ui.fragments.WeatherFragment;

/**
 * The four pages of HomeActivity: home, weather, guide categories and alerts. The tab titles are
 * custom views that HomeActivity sets, so no page titles are given here.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Raising this without adding a case makes every extra page an AlertFragment, through the
     * default branch.
     */
    private static final int PAGE_COUNT = 4;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new WeatherFragment();
            case 2:
                return new CategoryFragment();
            // Any position outside 0 to 2 gives the alerts page, and getCount keeps the pager
            // within 0 to 3.
            default:
                return new AlertFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
