/*
 * Loads the smart-study questions for the current course unit. loadStudyWords starts a
 * GetUnitStudyQuestionsTask with the unit's word-unit id. The listener, built over this preparer
 * and the view, receives the HRGetUnitStudyQuestionsKt result that SmartStudyAction later
 * consumes.
 */
package com.pelnerex.smartword.operators.operator.study.smartstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyPrepareor;
import com.pelnerex.smartword.operators.operator.study.StudyWordListForNextCheckListener;
import com.pelnerex.smartword.task.word.study.studywords.GetUnitStudyQuestionsTask;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;

public class SmartStudyPrepareor extends StudyPrepareor<HRGetUnitStudyQuestionsKt> {
    public SmartStudyPrepareor(Activity activity, ILoadingToastView view, IStudyModel model) {
        super(activity, view, model);
    }

    @Override
    public void loadStudyWords() {
        // A new listener is made on every call, so each load gets its own callback tied to this
        // preparer.
        StudyWordListForNextCheckListener<HRGetUnitStudyQuestionsKt> listener = new StudyWordListForNextCheckListener<>(this, view);
        new GetUnitStudyQuestionsTask(ctx, listener, experienceModel.getCourseUnit().
                getWordUnitId()).execute();
    }
}
