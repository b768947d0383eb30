/*
 * Pairs the familiar-word preparer with WordToChooseAction for the generic StudyProcessor and
 * passes the caller's StudyModel on to that action. getStudyAction creates the action and keeps it
 * in a field. The constructor then gives the kept action the study model, so the field must
 * already hold an action when the constructor body runs after super.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudywithfamilar;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyProcessor;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyCheckEntrySetting;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords;

public class WordtoChooseProcessor extends StudyProcessor<HRGetSelectFamiliarWords> {
    /**
     * Kept so that the study model can be handed to the same action instance that getStudyAction
     * returned.
     */
    private WordToChooseAction wordToChooseAction;

    public WordtoChooseProcessor(Activity activity, IStudyModel experienceModel,
                                 ILoadingToastView view, StudyCheckEntrySetting studyCheckEntrySetting,
                                 StudyModel studyModel, StudentPermission studentPermission) {
        super(activity, experienceModel, view, studyCheckEntrySetting, studentPermission);
        // Requires getStudyAction to have run during the super call, because nothing else assigns
        // wordToChooseAction.
        wordToChooseAction.setStudyModel(studyModel);
    }

    @Override
    public OperatorPrepareable<HRGetSelectFamiliarWords> getStudyPrepareor
            (Activity activity, ILoadingToastView view,
             IStudyModel experienceModel) {
        return new ClickStudyWithFamilarPrepareor(activity, view, experienceModel);
    }

    @Override
    public IOperator<HRGetSelectFamiliarWords> getStudyAction(Activity activity, IStudyModel
            experienceModel) {
        // studentPermission comes from the base class. Each call replaces the stored action with a
        // new one, so the study model set earlier stays only on the older instance.
        wordToChooseAction = new WordToChooseAction(activity,
                experienceModel.getCourse(),
                experienceModel.getCourseUnit(), studentPermission);
        return wordToChooseAction;
    }


}
