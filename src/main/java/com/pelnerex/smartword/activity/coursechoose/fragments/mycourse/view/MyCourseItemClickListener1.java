/*
 * Click handler that opens the word unit list for one course, keeping the activity and course
 * given at construction and passing both to WordUnitListActivity.start on every click.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse.view;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.purejava.model.Course;

public class MyCourseItemClickListener1 extends ViewClickListener {
    private final Activity context;
    private final Course course;
    public MyCourseItemClickListener1(Activity context, Course course){
        this.context = context;
        this.course = course;
    }

    @Override
    protected void onViewClick(View view) {
        // The stored activity is the launch context, and the clicked view itself is ignored.
        WordUnitListActivity.start(context,course);
    }
}
