/*
 * Loads the click-study word list for the current course unit in the background. loadStudyWords
 * starts a GetClickStudyWordsTask keyed by the unit's word-unit id. The listener, built over this
 * preparer and the view, receives the result so the shared StudyPrepareor flow can continue.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyPrepareor;
import com.pelnerex.smartword.operators.operator.study.StudyWordListForNextCheckListener;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.GetClickStudyWordsTask;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.HRClickStudyWords;

public class ClickStudyPrepareor extends StudyPrepareor<HRClickStudyWords> {
    public ClickStudyPrepareor(Activity activity, ILoadingToastView
            view, IStudyModel model) {
        super(activity, view, model);
    }

    @Override
    public void loadStudyWords() {
        StudyWordListForNextCheckListener<HRClickStudyWords> listener = new StudyWordListForNextCheckListener<>(this, view);
        // ctx and experienceModel come from StudyPrepareor, and the course unit must already be
        // set on the model because its word-unit id selects which words are fetched.
        new GetClickStudyWordsTask(ctx, listener, experienceModel.getCourseUnit().
                getWordUnitId()).execute();
    }
}
