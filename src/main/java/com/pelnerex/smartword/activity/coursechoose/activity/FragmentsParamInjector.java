/*
 * Fills fragment arguments for the course choose pager. For each fragment it merges the activity's
 * intent extras into the arguments. For AllCourseFragment it then adds a choose-course type under
 * EXTRA_COURSE_CHOOSE_TYPE. The fragments are changed in place and the same array is returned.
 */
package com.pelnerex.smartword.activity.coursechoose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.AllCourseFragment;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseChooseType;

public class FragmentsParamInjector {

    private final CourseChooseActivity courseChooseActivity;

    public FragmentsParamInjector(CourseChooseActivity courseChooseActivity) {
        this.courseChooseActivity=courseChooseActivity;
    }

    public Fragment[]  initFragments(Fragment[] fragments) {

        for (Fragment fragment:fragments) {
            // Extras go in first, so an EXTRA_COURSE_CHOOSE_TYPE from the intent is overwritten
            // for AllCourseFragment.
            addStartParamToFragment(fragment);//将intent中的params参数添加至各个fragment的参数列表中。
            if (fragment instanceof AllCourseFragment) {
                addParamForAllCourseFragment(fragment);
            }
        }
        return fragments;
    }

    private void addParamForAllCourseFragment(Fragment fragment) {
        Bundle bundle;
        // Reading getArguments again reuses any bundle just set by addStartParamToFragment.
        if (null==fragment.getArguments()) {//看看fragment有没有arguments，没有就初始化
             bundle=new Bundle();
        } else {
            bundle=fragment.getArguments();//fragment有参数，就去取出来
        }
        bundle.putParcelable("EXTRA_COURSE_CHOOSE_TYPE",CourseChooseType.chooseCourse());
        fragment.setArguments(bundle);
    }

    /**
    * 将courseChooseActivity的参数传递给各个fragment
    * */
    private void addStartParamToFragment(Fragment fragment) {

        Bundle bundle;

        if (null==fragment.getArguments()) {//看看fragment有没有arguments，没有就初始化
            bundle=new Bundle();
        } else {
            bundle=fragment.getArguments();//fragment有参数，就去取出来
        }

        Intent intent= courseChooseActivity.getIntent();
        Bundle extra=intent.getExtras();
        // With no extras a fresh bundle is never set, so the fragment keeps whatever arguments it
        // had, possibly null.
        if (extra!=null) {
            // putAll replaces keys already in the arguments with the intent's values.
            bundle.putAll(extra);
            fragment.setArguments(bundle);
        }
    }
}
