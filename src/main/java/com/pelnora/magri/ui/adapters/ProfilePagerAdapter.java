/*
 * FragmentPagerAdapter for ProfileActivity that creates each page's fragment by position on first
 * request. The pager keeps these fragments afterwards, so getItem runs once per position while the
 * fragment manager holds them.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnora.magri.ui.fragments.AboutYouFragment;
import com.pelnora.magri.ui.fragments.YourCropFragment;
import com.pelnora.magri.ui.fragments.YourFarmFragment;

/**
 * The three pages of ProfileActivity: about you, your farm and your crops. AboutYouFragment and
 * YourFarmFragment take their listener from the host activity in onAttach, so they are created
 * plainly here. The tab titles are custom views that ProfileActivity sets.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    /**
     * Positions 0 and 1 have their own fragments and every other position gets YourCropFragment,
     * so raising this count adds more crop pages.
     */
    private static final int PAGE_COUNT = 3;

    /**
     * The arguments come in the order Context, then FragmentManager, the reverse of
     * HomePagerAdapter's constructor.
     */
    public ProfilePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AboutYouFragment();
            case 1:
                return new YourFarmFragment();
            default:
                return new YourCropFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
