/*
 * Click handler for a course item view: it reads the Course stored as the view's tag and opens
 * WordUnitListActivity for it from the given activity. A view without a Course tag is logged and
 * ignored.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.purejava.model.Course;

public class CourseItemClickToChooseWithExperiencePermissionListener implements View.OnClickListener {
    private final Activity courseChooseActivity;

    public CourseItemClickToChooseWithExperiencePermissionListener(Activity courseChooseActivity) {
        this.courseChooseActivity = courseChooseActivity;
    }

    @Override
    public void onClick(View v) {

        // The cast throws if the tag holds some other type.
        Course course = (Course) v.getTag();
        if(course == null) {
            LogUtil.e(CourseChooseTAG.TAG, "系统没有给课程itemview填充Course数据");
            return;
        }

        //////进行与具体业务相关的课程选择
        WordUnitListActivity.start(this.courseChooseActivity, course);
    }
}
