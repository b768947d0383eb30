/*
 * Check that fires when the study mode derived from the course marks study as forbidden for this
 * student.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/*
 * 当老师可能针对某个学生未开启 点读或智能学习时，此时即使其他权限都没问题，也不能允许进行学习*/
public class ForbidStudyException implements IOperatorException {
    private final Course course;

    public ForbidStudyException(Course course) {
        this.course = course;
    }


    @Override
    public boolean occurException() {
        StudyModel studyModel = StudyModel.retrieveStudyMode(course);
        return studyModel.isForbidStudy();
    }
}
