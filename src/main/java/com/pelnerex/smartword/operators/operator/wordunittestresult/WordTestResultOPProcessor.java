/*
 * Wires an OperatorDriver for showing a unit test result: WordTestResultPrepareor fetches and
 * converts the result, and WordTestResultAction opens the screen. No check entries or callback are
 * registered, and drive only delegates to the driver.
 */
package com.pelnerex.smartword.operators.operator.wordunittestresult;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

public class WordTestResultOPProcessor {
    private OperatorDriver operatorDriver = new OperatorDriver();

    public WordTestResultOPProcessor(Activity activity, Course course, CourseUnit courseUnit,
                                     ILoadingToastView loadingToastView) {

        operatorDriver.setOperatorPreparor(new WordTestResultPrepareor(activity, loadingToastView, course, courseUnit))
                .setOperation(new WordTestResultAction(activity));
    }

    public void drive() {
        operatorDriver.drive();
    }
}
