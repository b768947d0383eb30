/*
 * Picks the click behaviour for a course row from the fragment's FROM_WHERE value. The home-page
 * case gets MyCourseItemClickListener2 along with the shared vHelper, and every other value,
 * including null, gets MyCourseItemClickListener1.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.smartword.activity.coursechoose.fragments.mycourse.view.MyCourseItemClickListener1;
import com.pelnerex.smartword.activity.coursechoose.fragments.mycourse.view.MyCourseItemClickListener2;
import com.pelnerex.smartword.purejava.model.Course;

public class MyCourseItemListenerFactory {
    private final String myCourseFragmentFromeWhere;
    private final ViewHelper vHelper;

    public MyCourseItemListenerFactory(String myCourseFragmentFromeWhere, ViewHelper vHelper){
        this.myCourseFragmentFromeWhere=myCourseFragmentFromeWhere;
        this.vHelper=vHelper;
    }

    public View.OnClickListener create(Activity activity, Course course){
        // Calling equals on the literal avoids a NullPointerException when no FROM_WHERE argument
        // was given.
        if("FROM_HOME_PAGE".equals(myCourseFragmentFromeWhere)){
            return new MyCourseItemClickListener2(activity,course,vHelper);
        }else{
            return new MyCourseItemClickListener1(activity,course);
        }
    }
}
