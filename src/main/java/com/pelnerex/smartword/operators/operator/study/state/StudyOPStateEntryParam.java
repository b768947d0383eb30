/*
 * Carries the study model into the word-choose state; only that transition uses an entry
 * parameter.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.model.Course;

public class StudyOPStateEntryParam {
    public StudyModel studyModel;

    /**
     * Used where no user choice exists; it gives the course's own mode.
     */
    public static StudyModel defaultStudyMode(Course course) {
        return StudyModel.retrieveStudyMode(course);
    }
}
