/*
 * Check that fires when a course unit has an empty id and trial uses remain, that is,
 * leftExperienceNum is above zero.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import android.text.TextUtils;

import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/**
 * Description: 确认当前学习次数是否可以去巩固
 */
public class ExperienceCountConfirmException implements IOperatorException {
    private final CourseUnit courseUnit;
    private final int leftExperienceNum;

    public ExperienceCountConfirmException(CourseUnit courseUnit, int leftExperienceNum) {
        this.leftExperienceNum = leftExperienceNum;
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean occurException() {
        // Example: an empty unit id with leftExperienceNum 2 fires, while 0 or a null unit does
        // not.
        return courseUnit != null &&
                TextUtils.isEmpty(courseUnit.getCourseUnitId()) &&
                leftExperienceNum > 0;
    }

}
