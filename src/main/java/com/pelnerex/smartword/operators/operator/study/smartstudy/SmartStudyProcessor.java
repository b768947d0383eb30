/*
 * Plugs smart study into the generic StudyProcessor. It supplies a SmartStudyPrepareor that
 * fetches the unit's study questions and a SmartStudyAction that opens the guided study screen
 * with them. Unlike the click variant, the action also receives the student permission held by the
 * base class.
 */
package com.pelnerex.smartword.operators.operator.study.smartstudy;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.operator.study.StudyProcessor;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyCheckEntrySetting;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt;

public class SmartStudyProcessor extends StudyProcessor<HRGetUnitStudyQuestionsKt> {

    public SmartStudyProcessor(Activity activity, IStudyModel experienceModel, ILoadingToastView
            view, StudyCheckEntrySetting studyCheckEntrySetting, StudentPermission studentPermission) {
        super(activity, experienceModel, view, studyCheckEntrySetting, studentPermission);
    }

    @Override
    public OperatorPrepareable<HRGetUnitStudyQuestionsKt> getStudyPrepareor
            (Activity activity, ILoadingToastView view,
             IStudyModel experienceModel) {
        return new SmartStudyPrepareor(activity, view, experienceModel);
    }

    @Override
    public IOperator<HRGetUnitStudyQuestionsKt> getStudyAction(Activity activity, IStudyModel
            experienceModel) {
        // Course and unit are read from the model when the action is built, so later changes to
        // which objects the model returns do not reach this action.
        return new SmartStudyAction(activity, experienceModel.getCourse(),
                experienceModel.getCourseUnit(), studentPermission);
    }


}
