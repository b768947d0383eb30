/*
 * Check that fires when the long-sentence or short-sentence unit of a course unit is valid and
 * still unstudied or in progress, while its sentence sub-course is unexpired. The study course
 * type picks both the unit and the sub-course. Any other type, including WORD, leaves both null,
 * so the check never fires.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.BaseUnit;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.SubBaseCourse;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

public class UnSentenceStudyCompleteException implements IOperatorException {
    private final Course course;
    private final CourseUnit courseUnit;
    private final StudyCourseType studyCourseType;

    public UnSentenceStudyCompleteException(Course course,
                                            CourseUnit courseUnit,
                                            StudyCourseType studyCourseType) {
        this.courseUnit = courseUnit;
        this.course = course;
        this.studyCourseType = studyCourseType;

    }

    @Override
    public boolean occurException() {
        SubBaseCourse subCourse = null;
        BaseUnit unit = null;
        // studyCourseType must be non-null for the switch; course and courseUnit are dereferenced
        // only for the two sentence types.
        switch (studyCourseType) {
            case LONG_SENTENCE:
                unit = courseUnit.longSentenceWordUnit;
                subCourse = course.longSentenceCourse;
                break;
            case SHORT_SENTENCE:
                unit = courseUnit.shortSentenceWordUnit;
                subCourse = course.shortSentenceCourse;
                break;
            default:
        }

        //课程未过期，该课程单元有效且课程单元可学习
        return (subCourse != null &&
                !subCourse.isExpired() &&
                unit != null &&
                unit.isValidUnit() &&
                (unit.isUnStudy() || unit.isStudying()));
    }
}
