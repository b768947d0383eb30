/*
 * Supplies the three intro pages, each a GuidenceFragment built from its own layout; as a state
 * adapter, it can destroy pages away from the current one and rebuild them from saved state.
 */
package com.pelnerex.smartword.activity.guidance;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnerex.smartword.R;

public class GuidancePagerAdapter extends FragmentStatePagerAdapter {

    public GuidancePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null, and getCount of 3 keeps the pager from asking for
        // them; in each case newInstance immediately replaces the fragment built just before it.
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new GuidenceFragment();
                fragment = GuidenceFragment.newInstance(R.layout.frament_guidence_one);
                break;
            case 1:
                fragment = new GuidenceFragment();
                fragment = GuidenceFragment.newInstance(R.layout.frament_guidence_two);
                break;

            case 2:
                fragment = new GuidenceFragment();
                fragment = GuidenceFragment.newInstance(R.layout.frament_guidence_three);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
