/*
 * Starts the guided review flow for one course unit as the final operation of an operator driver.
 * The constructor captures everything needed, and execute ignores its argument.
 */
package com.pelnerex.smartword.operators.operator.review;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewGuidePipLine;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class ReviewAction<T> implements IOperator<T> {
    private final ILoadingToastActivityView view;
    private final Course course;
    private final CourseUnit courseUnit;
    private final int reviewAmount;

    public ReviewAction(ILoadingToastActivityView view,
                        Course course, CourseUnit courseUnit, int reviewAmount){
        this.view = view;
        this.course = course;
        this.courseUnit = courseUnit;
        this.reviewAmount = reviewAmount;
    }

    @Override
    public void execute(T t){
        // A new pipeline is built and started on every call, using the view's current activity, so
        // repeated execute calls each start a separate pipeline with the same course, unit and
        // amount.
        new ReviewGuidePipLine(view.getActivity(), course, courseUnit, reviewAmount).start();
    }
}
