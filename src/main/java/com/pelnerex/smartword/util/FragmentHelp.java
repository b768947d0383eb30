/*
 * Ties an ordered list of Fragment classes to ViewPager page indexes and to FragmentManager tags.
 * createFragments instantiates each class through its no-argument constructor and stores the class
 * name under "TAG" in its arguments. getFragment, getFragments and getFragmentList look fragments
 * up using the class name as the tag, so they find a fragment only if it was added under that tag.
 * showFragment maps a class to its position in the array and switches pages without animation.
 */
package com.pelnerex.smartword.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pelnerex.smartword.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public final class FragmentHelp {

    private ViewPager containerViewpager;
    private BaseActivity activity;
    /**
     * The array order defines the pages: the class at index i is page i.
     */
    private Class<? extends Fragment>[] fragmentClasses;

    public FragmentHelp(BaseActivity activity, ViewPager containerViewpager, Class<? extends Fragment>... fragmentClasses) {
        this.activity = activity;
        this.containerViewpager = containerViewpager;
        this.fragmentClasses = fragmentClasses;
    }

    public void showFragment(Class<? extends Fragment> clazz){
        if (clazz == null) {
            return;
        }

        // A class that is not in the list keeps index 0, so the first page is shown. Matching
        // compares class names.
        int fragmentIndex = 0;
        for (int i = 0; i < fragmentClasses.length; i++) {
            if (fragmentClasses[i].getName().equals(clazz.getName())) {
                fragmentIndex = i;
                break;
            }

        }
        containerViewpager.setCurrentItem(fragmentIndex, false);
    }

    public Fragment getFragment(Class<? extends Fragment> clazz) {
        String fName = clazz.getName();
        // Returns null when no attached fragment has this tag.
        return activity.getSupportFragmentManager().findFragmentByTag(fName);
    }

    public Fragment[] createFragments() {
        // The JUnit assertion throws AssertionFailedError when the class array is empty.
        Assert.assertTrue("Fragment列表不能为空", fragmentClasses.length > 0);
        Fragment[] fs = new Fragment[fragmentClasses.length];
        try {
            for (int i = 0; i < fs.length; i++) {
                fs[i] = fragmentClasses[i].newInstance();
                Bundle bdl = new Bundle();
                bdl.putString("TAG", fragmentClasses[i].getName());
                fs[i].setArguments(bdl);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fs;
    }


    public Fragment[] getFragments() {
        Fragment[] fs = new Fragment[fragmentClasses.length];
        for (int i = 0; i < fs.length; i++) {
            // An entry stays null for any class whose fragment is not found; getFragmentList adds
            // those nulls to the list the same way.
            fs[i] = getFragment(fragmentClasses[i]);
        }
        return fs;
    }

    public List<Fragment> getFragmentList() {
        List<Fragment> fs = new ArrayList<Fragment>();
        for (int i = 0; i < fragmentClasses.length; i++) {
            fs.add(getFragment(fragmentClasses[i]));
        }
        return fs;
    }

    public void setFragmentsToViewContainer() {
    }
}
