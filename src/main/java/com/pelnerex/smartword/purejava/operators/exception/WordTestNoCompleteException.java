/*
 * Reports whether a course unit's word test is unfinished: occurException returns true whenever
 * the unit does not report its word-unit check as successful.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

public class WordTestNoCompleteException implements IOperatorException {

    private final CourseUnit courseUnit;

    public WordTestNoCompleteException(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean occurException() {
        return !courseUnit.isWordUnitCheckSuccess();
    }
}
