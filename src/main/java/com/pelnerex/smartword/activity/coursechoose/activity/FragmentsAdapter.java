/*
 * Hands a fixed array of fragment instances to FragmentPagerAdapter and the title array to the tab
 * strip. The page count comes from fragments alone, so a shorter titles array throws
 * ArrayIndexOutOfBoundsException when a later page asks for its title.
 */
package com.pelnerex.smartword.activity.coursechoose.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager adapter over fragments that are created up front, with one tab title per page; the
 * TabLayout set up with the pager reads the titles from here. Titles and fragments must be in the
 * same order and of the same length.
 */
public class FragmentsAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public FragmentsAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * Returns the instance passed in, so callers can reach a page's fragment by its position.
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager has no fragment stored for
        // the position. Otherwise it reattaches the stored one.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
