/*
 * Assembles the write-test flow for one course unit into an OperatorDriver and exposes it as an
 * ActionProcessor. The constructor registers three check entries with their handlers, the
 * WriteTestPrepareor that fetches the questions, and the WriteChuangGuanAction that consumes them.
 * drive then hands control to that driver.
 */
package com.pelnerex.smartword.operators.operator.writetest;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnWriteExerciseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.WriteTestWhenWordTestNoCompleteExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnWriteExerciseEnoughException;
import com.pelnerex.smartword.purejava.operators.exception.WordTestNoCompleteException;

public class WriteChuangGuanOPProcessor implements ActionProcessor {
    private OperatorDriver operatorDriver;


    public WriteChuangGuanOPProcessor(Activity context, Course course, CourseUnit courseUnit, ILoadingToastView baseActivity, StudentPermission studentPermission,IOperatorCallback callBack) {
        operatorDriver = new OperatorDriver<>();
        // Checks are registered in this order: inactive course for the student permission, unit
        // word test not complete, and not enough write exercise. Each check object is paired with
        // the handler built for it from the same context and unit.
        operatorDriver
                .addCheckEntry(new UnActiveCourseException(course,studentPermission), new UnActiveCourseExceptionHandler(context))
                .addCheckEntry(new WordTestNoCompleteException(courseUnit), new WriteTestWhenWordTestNoCompleteExceptionHandler(context))
                .addCheckEntry(new UnWriteExerciseEnoughException(courseUnit), new UnWriteExerciseExceptionHandler(context,course, courseUnit, baseActivity))
                .setOperatorPreparor(new WriteTestPrepareor(context, baseActivity, courseUnit))
                .setOperation(new WriteChuangGuanAction(context,course, courseUnit,callBack));
    }
    @Override
    public void drive() {
        // All work is done by the driver configured in the constructor; this class keeps no other
        // state.
        operatorDriver.drive();
    }
}
