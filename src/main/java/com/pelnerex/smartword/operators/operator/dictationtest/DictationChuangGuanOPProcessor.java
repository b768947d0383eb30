/*
 * Assembles a dictation test run for one course unit on an OperatorDriver and exposes it as an
 * ActionProcessor whose drive() just hands over to that driver. The constructor registers three
 * check entries, each pairing a condition object built from the course, unit or permission with a
 * handler bound to the Activity. It then sets a preparer that loads the test questions, an action
 * that opens the test screen, and the caller's completion callback. The preparer produces
 * HRWordUnitTestQuestions, the same type the action's execute takes.
 */
package com.pelnerex.smartword.operators.operator.dictationtest;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.DictationTestWhenWordTestNoCompleteExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnListenerExerciseEnoughExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnListenExerciseEnoughException;
import com.pelnerex.smartword.purejava.operators.exception.WordTestNoCompleteException;

//闯关听写测验的操作处理
public class DictationChuangGuanOPProcessor implements ActionProcessor {

    /**
     * Created during field initialisation, so it already exists when the constructor chains
     * configuration onto it; each processor owns its own driver.
     */
    private OperatorDriver operatorDriver = new OperatorDriver();

    public DictationChuangGuanOPProcessor(Activity context, Course course, CourseUnit courseUnit,
                                          ILoadingToastView loadingToastView,
                                          StudentPermission studentPermission, IOperatorCallback onCompleteListener) {
        // Each setter returns the driver, which lets the whole setup be one chained expression;
        // the check entries are added in the order course activation, word test completion,
        // listening exercise count.
        operatorDriver.addCheckEntry(new UnActiveCourseException(course, studentPermission), new UnActiveCourseExceptionHandler(context))
                .addCheckEntry(new WordTestNoCompleteException(courseUnit), new DictationTestWhenWordTestNoCompleteExceptionHandler(context))
                .addCheckEntry(new UnListenExerciseEnoughException(courseUnit), new UnListenerExerciseEnoughExceptionHandler(context, course, courseUnit, loadingToastView))
                .setOperatorPreparor(new DictationTestPrepareor(context, loadingToastView, courseUnit))
                .setOperation(new DictationTestAction(context, course, courseUnit))
                .setOperatorCallback(onCompleteListener);
    }

    @Override
    public void drive() {
        operatorDriver.drive();
    }
}
