/*
 * Check that fires while the course unit's word unit has isListenExerciseEnoughToChuangGuan set to
 * false.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/**
 * Description: 检查听力练习次数是否满足了创关
 */
public class UnListenExerciseEnoughException implements IOperatorException {
    private final CourseUnit courseUnit;

    public UnListenExerciseEnoughException(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }


    @Override
    public boolean occurException() {
        // courseUnit and its word unit must be non-null, since neither is checked.
        return !courseUnit.getWordUnit().isListenExerciseEnoughToChuangGuan;
    }

}
