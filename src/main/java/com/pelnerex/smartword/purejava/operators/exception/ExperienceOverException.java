/*
 * Check that fires when a student in the trial period has used up the trial uses for a course unit
 * with an empty id.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import android.text.TextUtils;

import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/**
 * Description: 检查体验次数使用尽
 */
public class ExperienceOverException implements IOperatorException {
    private final StudentPermission studentPermission;
    private final CourseUnit courseUnit;
    private final int leftExperienceNum;

    public ExperienceOverException(StudentPermission studentPermission, CourseUnit courseUnit, int leftExperienceNum) {
        this.leftExperienceNum = leftExperienceNum;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }

    @Override
    public boolean occurException() {
        // All five conditions must hold, so a null permission or null unit never fires. Example:
        // trial active, empty unit id and leftExperienceNum 0 fires, while leftExperienceNum 1
        // does not.
        return studentPermission != null &&
                courseUnit != null &&
                TextUtils.isEmpty(courseUnit.getCourseUnitId()) &&
                studentPermission.isInExperience() &&
                leftExperienceNum <= 0;
    }
}
