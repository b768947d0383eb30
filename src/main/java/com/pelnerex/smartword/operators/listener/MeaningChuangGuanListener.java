/*
 * Handles a click on a meaning ChuangGuan entry. When the unit's meaning ChuangGuan is already
 * checked it drives WordTestResultOPProcessor; otherwise it drives MeaningChuangGuanOPProcessor
 * directly. Unlike the dictation and write listeners, it sends no preparation request before
 * starting.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.wordtest.MeaningChuangGuanOPProcessor;
import com.pelnerex.smartword.operators.operator.wordunittestresult.WordTestResultOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class MeaningChuangGuanListener extends ViewClickListener{
    private final Activity activity;
    private CourseUnit courseUnit;
    private final Course course;
    private ILoadingToastView loadingToastView;
    private final StudentPermission studentPermission;
    /**
     * May be null when built with the five-argument constructor; only the ChuangGuan processor
     * receives it, not the result processor.
     */
    private final IOperatorCallback callback;

    public MeaningChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastView loadingToastView, StudentPermission studentPermission) {
        this(activity, course, courseUnit, loadingToastView, studentPermission, null);
    }

    public MeaningChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastView loadingToastView, StudentPermission studentPermission, IOperatorCallback callback) {
        this.activity = activity;
        this.courseUnit = courseUnit;
        this.course = course;
        this.loadingToastView = loadingToastView;
        this.studentPermission = studentPermission;
        this.callback = callback;
    }

    @Override
    protected void onViewClick(View v) {
        test();
    }

    /**
     * The click delegates here, and callers may invoke it directly. The checked state is read on
     * each call, so a unit that becomes checked later switches to the result path.
     */
    public void test() {
        if(courseUnit.isWordMeaningGuangGuanChecked())
            new WordTestResultOPProcessor(activity, course, courseUnit, loadingToastView).drive();
        else
            testUnit();
    }

    /**
     * A new processor is created on every call, so no processor state carries over between
     * attempts.
     */
    private void testUnit(){
        MeaningChuangGuanOPProcessor meaningChuangGuanOPProcessor = new MeaningChuangGuanOPProcessor(activity, course,  courseUnit, loadingToastView, studentPermission, callback);
        meaningChuangGuanOPProcessor.drive();
    }
}
