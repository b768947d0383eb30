/*
 * Assembles an OperatorDriver for the word-check flow: two condition objects, each paired with the
 * handler that reacts to it, then WordCheckAction as the operation and the caller's callback. All
 * wiring happens in the constructor, so drive can be called right after construction, and it only
 * delegates to the driver.
 */
package com.pelnerex.smartword.operators.operator.wordcheck;

import android.app.Activity;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnCompleteExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnStudyCompleteException;

public class WordCheckOPProcessor implements ActionProcessor {

    private OperatorDriver operatorDriver = new OperatorDriver();

    public WordCheckOPProcessor(Activity activity, Course course, CourseUnit courseUnit,
                                StudentPermission studentPermission, IOperatorCallback callback) {

        // Check entries are added in this order: course activation against the student's
        // permission, then study completion of the unit. The completion handler uses
        // study_uncomplte_exception2, not the message used by the meaning test processor.
        operatorDriver.addCheckEntry(new UnActiveCourseException(course, studentPermission)
                , new UnActiveCourseExceptionHandler(activity))
                .addCheckEntry(new UnStudyCompleteException(course, courseUnit)
                        , new UnCompleteExceptionHandler(activity, R.string.study_uncomplte_exception2))
                .setOperation(new WordCheckAction(activity, course, courseUnit))
                .setOperatorCallback(callback);

    }

    @Override
    public void drive() {
        operatorDriver.drive();
    }
}
