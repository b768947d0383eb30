/*
 * Launches the post-study check screen for a course and unit when run as an operator. The
 * activity, course and unit are fixed at construction, and the argument passed to execute is not
 * used.
 */
package com.pelnerex.smartword.operators.operator.wordcheck;

import android.app.Activity;

import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class WordCheckAction implements IOperator {

    private final Activity activity;
    private final Course course;
    private final CourseUnit courseUnit;

    public WordCheckAction(Activity activity, Course course, CourseUnit courseUnit) {
        this.activity = activity;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public void execute(Object o) {

        // Starting the screen needs a BaseActivity, so with any other Activity this call does
        // nothing.
        if (activity instanceof BaseActivity) {
            BaseActivity context = (BaseActivity) activity;
            CheckAfterStudyActivity.Companion.start(context, course, courseUnit);
        }
    }
}
