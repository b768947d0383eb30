/*
 * Handles a click on a course item: the Course in the view's tag is passed to
 * WordUnitListActivity.start with the stored activity, and a missing tag only logs an error.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.purejava.model.Course;

public class CourseItemClickToChooseWithNormalPermissionListener implements View.OnClickListener {
    private final Activity courseChooseActivity;

    public CourseItemClickToChooseWithNormalPermissionListener(Activity courseChooseActivity) {
        this.courseChooseActivity = courseChooseActivity;
    }

    @Override
    public void onClick(View v) {

        // A tag that is not a Course makes this cast throw ClassCastException.
        Course course = (Course) v.getTag();
        if(course == null) {
            LogUtil.e(CourseChooseTAG.TAG, "系统没有给课程itemview填充Course数据");
            return;
        }

        //选择课程
        WordUnitListActivity.start(this.courseChooseActivity, course);
    }
}
