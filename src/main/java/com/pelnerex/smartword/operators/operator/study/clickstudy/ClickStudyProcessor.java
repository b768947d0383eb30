/*
 * Plugs the click-study variant into the generic StudyProcessor. It supplies a ClickStudyPrepareor
 * that fetches the words and a ClickStudyAction that opens the study screen with them. Both use
 * the HRClickStudyWords result type, so whatever the preparer loads is what the action receives.
 * Entry-check settings and permissions are passed to the base class unchanged.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyProcessor;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyCheckEntrySetting;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.HRClickStudyWords;

public class ClickStudyProcessor extends StudyProcessor<HRClickStudyWords> {

    public ClickStudyProcessor(Activity activity, IStudyModel experienceModel,
                               ILoadingToastView view, StudyCheckEntrySetting studyCheckEntrySetting,
                               StudentPermission studentPermission) {
        super(activity, experienceModel, view, studyCheckEntrySetting, studentPermission);
    }

    @Override
    public OperatorPrepareable<HRClickStudyWords> getStudyPrepareor
            (Activity activity, ILoadingToastView view, IStudyModel experienceModel) {
        return new ClickStudyPrepareor(activity, view, experienceModel);
    }

    @Override
    public IOperator<HRClickStudyWords> getStudyAction(Activity activity, IStudyModel
            experienceModel) {
        // Course and unit are read from the model when the action is built, so the action keeps
        // those objects even if the model later returns different ones.
        return new ClickStudyAction(activity, experienceModel.getCourse(),
                experienceModel.getCourseUnit());
    }


}
