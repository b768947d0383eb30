/*
 * Wires a review launch into an operator driver. A check on the review amount, paired with a
 * handler bound to the view, is registered before ReviewAction is set as the operation. drive then
 * hands control to that driver.
 */
package com.pelnerex.smartword.operators.operator.review;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.operators.exceptionhandler.ReviewAmountZeroExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.ReviewAmountZeroException;

public class ReviewOPProcessor {
    private OperatorDriver operatorDriver;

    public ReviewOPProcessor(StudentPermission studentPermission,
                             ILoadingToastActivityView view, int reviewAmount,
                             Course course, CourseUnit courseUnit){
        initDriver(studentPermission, view, reviewAmount, course, courseUnit);
    }

    private void initDriver(StudentPermission studentPermission,
                            ILoadingToastActivityView view, int reviewAmount,
                            Course course, CourseUnit courseUnit){
        operatorDriver = new OperatorDriver();

        // The check entry and the action receive the same reviewAmount, so the check runs against
        // exactly the value the review would be started with; how a failed check affects the
        // action is decided inside the driver.
        operatorDriver.addCheckEntry(new ReviewAmountZeroException(reviewAmount), new ReviewAmountZeroExceptionHandler(view))
                .setOperation(new ReviewAction(view, course, courseUnit, reviewAmount));
    }

    /**
     * Each call delegates to the single driver built in the constructor.
     */
    public void drive(){
        operatorDriver.drive();
    }
}
