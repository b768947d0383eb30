/*
 * Applies the result of binding a unit within an experience course to the study model. It lowers
 * the remaining experience count by one and stores the student unit id on the course unit. It then
 * copies the per-type student ids onto whichever word, long-sentence and short-sentence sub-units
 * exist.
 */
package com.pelnerex.smartword.operators.operator.study.smartstudy;

import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.LongSentenceUnit;
import com.pelnerex.smartword.purejava.model.ShortSentenceUnit;
import com.pelnerex.smartword.purejava.model.WordUnit;
import com.pelnerex.smartword.task.course.experience.bindwordset.intermediate.StudentBindUnitResult;

public class AfterInExperienceBindSuccess {
    public void afterBindSuccess(IStudyModel model, StudentBindUnitResult bindResult) {
        // No lower bound is applied, so a count of 3 becomes 2 and a count of 0 becomes -1.
        model.setLeftExperienceNum(model.getLeftExperienceNum() - 1);// minus by one directly
        // save bind result
        model.getCourseUnit().setCourseUnitId(bindResult.getStudentUnitId());

        WordUnit wordUnit = model.getCourseUnit().getWordUnit();
        // Each sub-unit may be null. A missing one is skipped while the others are still updated
        // from bindResult.data.
        if (wordUnit != null) {
            wordUnit.studentUnitId = bindResult.data.student_wunit_id;
        }

        LongSentenceUnit longSentenceUnit = model.getCourseUnit().longSentenceWordUnit;
        if (longSentenceUnit != null) {
            longSentenceUnit.studentUnitId = bindResult.data.student_lsunit_id;
        }

        ShortSentenceUnit shortSentenceUnit = model.getCourseUnit().shortSentenceWordUnit;
        if (shortSentenceUnit != null) {
            shortSentenceUnit.studentUnitId = bindResult.data.student_ssunit_id;
        }
    }
}
