/*
 * Loads the familiar-word selection list for the current course unit. As in the other preparers,
 * loadStudyWords starts a GetSelectFamiliarWordsTask with the unit's word-unit id. The listener,
 * built over this preparer and the view, carries the HRGetSelectFamiliarWords result onward.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudywithfamilar;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyPrepareor;
import com.pelnerex.smartword.operators.operator.study.StudyWordListForNextCheckListener;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.GetSelectFamiliarWordsTask;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords;

public class ClickStudyWithFamilarPrepareor extends StudyPrepareor<HRGetSelectFamiliarWords> {
    public ClickStudyWithFamilarPrepareor(Activity activity, ILoadingToastView
            view, IStudyModel model) {
        super(activity, view, model);
    }

    @Override
    public void loadStudyWords() {
        StudyWordListForNextCheckListener<HRGetSelectFamiliarWords> listener = new StudyWordListForNextCheckListener<>(this, view);
        // The result type matches WordToChooseAction, which WordtoChooseProcessor pairs with this
        // preparer, so the loaded list goes straight to the selection screens.
        new GetSelectFamiliarWordsTask(ctx, listener, experienceModel.getCourseUnit().
                getWordUnitId()).execute();
    }
}
