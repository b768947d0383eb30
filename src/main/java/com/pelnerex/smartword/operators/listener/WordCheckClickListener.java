/*
 * Drives a WordCheckOPProcessor for the given course unit on each click. Unlike the ChuangGuan
 * listeners, it makes no checked-state test and sends no preparation request first.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.operators.operator.wordcheck.WordCheckOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;

public class WordCheckClickListener extends ViewClickListener {
    private final Activity activity;
    private Course course;
    private CourseUnit courseUnit;
    private StudentPermission studentPermission;

    public WordCheckClickListener(Activity activity, Course course, CourseUnit courseUnit, StudentPermission studentPermission) {
        this.activity = activity;
        this.course = course;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }

    @Override
    protected void onViewClick(View v) {
        // A fresh processor is built on every click from the stored activity, course, unit and
        // permission, with null passed as the fifth argument.
        WordCheckOPProcessor wordCheckOPProcessor = new WordCheckOPProcessor(activity, course, courseUnit, studentPermission, null);
        wordCheckOPProcessor.drive();
    }
}
