/*
 * Handles a click on a dictation ChuangGuan entry by choosing one of two paths for the course
 * unit. When the unit's dictation ChuangGuan is already checked, it drives
 * DictationTestResultOPProcess. Otherwise it first runs
 * WriteChuangGuanListener.ChuangGuanDataPrepore in its non-write mode, and drives
 * DictationChuangGuanOPProcessor only once that preparation succeeds. Each click also records a
 * statistics event.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.operators.operator.dictationtest.DictationChuangGuanOPProcessor;
import com.pelnerex.smartword.operators.operator.dictationtestresult.DictationTestResultOPProcess;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.util.StatisticsUtil;

public class DictationChuangGuanListener extends ViewClickListener {
    private final Activity activity;
    private final CourseUnit courseUnit;
    private final Course course;
    private final ILoadingToastActivityView loadingToastView;
    private final StudentPermission studentPermission;
    /**
     * Optional: the five-argument constructor sets it to null, and only
     * DictationChuangGuanOPProcessor receives it.
     */
    private final IOperatorCallback callback;

    public DictationChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView, StudentPermission studentPermission) {
        this(activity, course, courseUnit, loadingToastView, studentPermission, null);
    }

    public DictationChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView, StudentPermission studentPermission, IOperatorCallback callback) {
        this.activity = activity;
        this.courseUnit = courseUnit;
        this.course = course;
        this.loadingToastView = loadingToastView;
        this.studentPermission = studentPermission;
        this.callback = callback;
    }

    /**
     * Public so callers can start the same flow without a click, but calling it directly skips the
     * statistics event that onViewClick records.
     */
    public void gotoSmartDictation() {
        if (courseUnit.isWordDictateChuangGuanChecked()) {
            new DictationTestResultOPProcess(activity, course, courseUnit, loadingToastView).drive();
        } else {
            // Passing isWrite false makes the preparation request send type "2" and store the
            // allow flag in isListenExerciseEnoughToChuangGuan; the processor starts only if the
            // request returns a successful result.
            new WriteChuangGuanListener.ChuangGuanDataPrepore(activity, courseUnit, loadingToastView, new WriteChuangGuanListener.ChuangGuanDataPrepore.AfterPerpare() {
                @Override
                public void afterPrepare() {
                    new DictationChuangGuanOPProcessor(activity, course, courseUnit, loadingToastView, studentPermission, callback).drive();
                }
            }, false).prePare();
        }
    }

    @Override
    protected void onViewClick(View view) {
        gotoSmartDictation();
        // Logged on every click, whichever branch gotoSmartDictation takes and whether or not the
        // preparation later succeeds.
        StatisticsUtil.onEvent(activity, "ZN00000033");
    }
}
