/*
 * Check that fires when the course is unexpired and the course unit has a word course whose word
 * unit is unstudied or in progress.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/*
 * 学习结束投产产，如果当前课程出现未学完的情况，那么不允许后续操作*/
public class UnStudyCompleteException implements IOperatorException {
    private final Course course;
    private final CourseUnit courseUnit;

    public UnStudyCompleteException(Course course,
                                    CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
        this.course = course;

    }

    @Override
    public boolean occurException() {
        // Both course and courseUnit must be non-null, and the course expiry is read first.
        return !course.isExpired() &&
                courseUnit.hasWordCourse() &&
                (courseUnit.isWordUnStudy() || courseUnit.isWordStudying());
    }
}
