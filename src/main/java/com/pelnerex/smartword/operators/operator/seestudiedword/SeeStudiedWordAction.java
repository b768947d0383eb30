/*
 * Opens the studied-words screen for a course and unit when the operator driver runs this action;
 * the parameter passed to execute is ignored.
 */
package com.pelnerex.smartword.operators.operator.seestudiedword;

import android.app.Activity;

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.smartword.activity.viewstudiedword.ViewStudiedWordsActivity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class SeeStudiedWordAction implements IOperator {
    private final Activity context;
    private final Course course;
    private final CourseUnit courseUnit;

    public SeeStudiedWordAction(Activity context, Course course, CourseUnit courseUnit){
        this.context = context;
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public void execute(Object o){
        // The screen is started through an IViewHelperHolder, so if the stored activity does not
        // implement it the call does nothing, with no error or feedback.
        if(context instanceof IViewHelperHolder){
            ViewStudiedWordsActivity.start((IViewHelperHolder)context, course, courseUnit);
        }
    }
}
