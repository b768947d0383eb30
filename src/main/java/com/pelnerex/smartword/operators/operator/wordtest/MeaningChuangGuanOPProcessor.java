/*
 * Wires an OperatorDriver for the meaning test: three check entries, each pairing a condition with
 * its handler, then a WordTestPrepareor that loads the unit's test questions and a
 * MeaningChuangGuanAction that consumes them. The preparer's result type and the action's input
 * type are both HRWordUnitTestQuestions. All setup happens at construction, and drive only
 * delegates.
 */
package com.pelnerex.smartword.operators.operator.wordtest;

import android.app.Activity;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.SubmitWordUnCompleteExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnCompleteExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.SubmitWordUnCompleteException;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnStudyCompleteException;

public class MeaningChuangGuanOPProcessor {

    private OperatorDriver operatorDriver = new OperatorDriver();

    public MeaningChuangGuanOPProcessor(Activity activity, Course course, CourseUnit courseUnit,
                                        ILoadingToastView loadingToastView,
                                        StudentPermission studentPermission, IOperatorCallback callback) {

        // Unlike the word-check processor, the callback goes to the action rather than to the
        // driver through setOperatorCallback. A third entry covers submitted words, and its
        // handler reports through the loading view.
        operatorDriver.addCheckEntry(new UnActiveCourseException(course, studentPermission)
                , new UnActiveCourseExceptionHandler(activity))
                .addCheckEntry(new UnStudyCompleteException(course, courseUnit)
                        , new UnCompleteExceptionHandler(activity, R.string.study_uncomplte_exception))
                .addCheckEntry(new SubmitWordUnCompleteException()
                        , new SubmitWordUnCompleteExceptionHandler(loadingToastView))
                .setOperatorPreparor(new WordTestPrepareor(activity, loadingToastView, courseUnit))
                .setOperation(new MeaningChuangGuanAction(activity, course, courseUnit, callback));
    }

    public void drive() {
        operatorDriver.drive();
    }
}
