/*
 * Check that fires when the selected sub-course of a course has expired. The study course type
 * picks the long-sentence or short-sentence sub-course; any other type, including the default
 * WORD, picks the word sub-course. A missing sub-course never fires.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.SubBaseCourse;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/*
 * 课程过期异常检查*/
public class CourseExpiredException implements IOperatorException {
    private final StudyCourseType studyCourseType;
    private Course course = null;

    public CourseExpiredException(Course course, StudyCourseType studyCourseType) {
        this.course = course;
        this.studyCourseType = studyCourseType;
    }

    public CourseExpiredException(Course course) {
        this(course, StudyCourseType.WORD);
    }


    @Override
    public boolean occurException() {
        SubBaseCourse subCourse = null;
        // Requires a non-null course and studyCourseType, because switching on a null enum throws
        // NullPointerException.
        switch (studyCourseType) {
            case LONG_SENTENCE:
                subCourse = course.longSentenceCourse;
                break;
            case SHORT_SENTENCE:
                subCourse = course.shortSentenceCourse;
                break;
            default:
                subCourse = course.wordCourse;
        }
        return subCourse != null && subCourse.isExpired();
    }
}
