/*
 * Operation for the meaning test. It receives the unit test questions produced by a preparer and
 * starts a MeaningChuangguanGuidePipLine with them, together with the stored activity, course,
 * unit and callback.
 */
package com.pelnerex.smartword.operators.operator.wordtest;

import android.app.Activity;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

public class MeaningChuangGuanAction implements IOperator<HRWordUnitTestQuestions> {

    private final Activity context;
    private final Course course;
    private CourseUnit courseUnit;
    private final IOperatorCallback callBack;

    public MeaningChuangGuanAction(Activity activity, Course course, CourseUnit courseUnit, IOperatorCallback callBack) {
        this.context = activity;
        this.course = course;
        this.courseUnit = courseUnit;
        this.callBack = callBack;
    }

    @Override
    public void execute(HRWordUnitTestQuestions hrWordUnitTestQuestions) {
        // A new pipeline is built on each call. The callback is only forwarded into it, and this
        // class makes no call on the callback itself.
        new MeaningChuangguanGuidePipLine(context, course, courseUnit, hrWordUnitTestQuestions, callBack).start();
    }
}
