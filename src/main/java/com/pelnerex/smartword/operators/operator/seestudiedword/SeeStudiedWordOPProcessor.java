/*
 * Builds an operator driver with no check entries whose only step is SeeStudiedWordAction, and
 * drive delegates to that driver.
 */
package com.pelnerex.smartword.operators.operator.seestudiedword;

import android.app.Activity;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

public class SeeStudiedWordOPProcessor {
    private OperatorDriver operatorDriver;

    public SeeStudiedWordOPProcessor(Activity context, Course course, CourseUnit courseUnit){
        operatorDriver = new OperatorDriver();

        operatorDriver.setOperation(new SeeStudiedWordAction(context, course, courseUnit));
    }

    public void drive(){
        operatorDriver.drive();
    }
}
