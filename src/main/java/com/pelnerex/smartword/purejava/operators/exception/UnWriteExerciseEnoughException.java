/*
 * Reports whether a course unit is blocked by missing write exercise: occurException returns true
 * when the unit's word part does not flag enough write exercise to pass the checkpoint.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

public class UnWriteExerciseEnoughException implements IOperatorException {

    private final CourseUnit courseUnit;

    public UnWriteExerciseEnoughException(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean occurException() {
        return !courseUnit.getWordUnit().isWriteExerciseEnoughToChuangguan;
    }
}
