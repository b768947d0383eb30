/*
 * Check that fires when a non-trial student's selected sub-course exists but is neither active nor
 * expired. The type chooses the long-sentence or short-sentence sub-course, and any other type
 * chooses the word sub-course. The two-argument constructor defaults the type to WORD.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.SubBaseCourse;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

public class UnActiveCourseException implements IOperatorException {
    private final Course course;
    private final StudentPermission studentPermission;
    private StudyCourseType studyCourseType;

    public UnActiveCourseException(Course course, StudentPermission studentPermission) {
        this(course, studentPermission, StudyCourseType.WORD);
    }

    public UnActiveCourseException(Course course,
                                   StudentPermission studentPermission,
                                   StudyCourseType studyCourseType) {
        this.course = course;
        this.studentPermission = studentPermission;
        this.studyCourseType = studyCourseType;
    }

    @Override
    public boolean occurException() {
        SubBaseCourse subCourse = null;
        // course and studyCourseType must be non-null, since both are dereferenced before any null
        // check.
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

        // Trial students and expired sub-courses never fire here. Example: not in trial, with a
        // sub-course that is present, inactive and unexpired, gives true.
        return studentPermission != null &&
                !studentPermission.isInExperience() &&
                subCourse != null &&
                !subCourse.isActiving() &&
                !subCourse.isExpired();
    }
}
