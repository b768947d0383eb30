/*
 * Builds an OperatorDriver for the write test result flow with no check entries. A
 * WriteTestResultPrepareor loads the result for the unit, and a WriteTestResultAction opens the
 * result screen with it.
 */
package com.pelnerex.smartword.operators.operator.writetestresult;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

public class WriteTestResultOPProcess implements ActionProcessor{
    private OperatorDriver operatorDriver;


    public WriteTestResultOPProcess( Activity activity,Course course, CourseUnit courseUnit, ILoadingToastActivityView baseActivity) {
        operatorDriver = new OperatorDriver<>();
        operatorDriver
                .setOperatorPreparor(new WriteTestResultPrepareor(activity,  course,courseUnit, baseActivity))
                .setOperation(new WriteTestResultAction(activity));
    }
    @Override
    public void drive() {
        // Delegates to the driver configured in the constructor.
        operatorDriver.drive();
    }
}
