/*
 * Base class for study entry points. The constructor builds a typed operator driver, lets the
 * supplied setting register its check entries, then installs the subclass's preparer and action;
 * drive delegates to the driver.
 */
package com.pelnerex.smartword.operators.operator.study;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyCheckEntrySetting;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;

public abstract class StudyProcessor<T> implements ActionProcessor {
    protected OperatorDriver<T> operatorDriver;
    protected final StudentPermission studentPermission;

    public StudyProcessor(Activity activity, IStudyModel model,
                         ILoadingToastView view,
                         StudyCheckEntrySetting studyCheckEntrySetting, StudentPermission studentPermission){
        this.studentPermission = studentPermission;
        this.operatorDriver = new OperatorDriver<T>();

        //add check entry
        studyCheckEntrySetting.setTo(this.operatorDriver);

        // Both abstract factories are called from this constructor, before any subclass
        // constructor body has run, so their implementations must not rely on subclass fields;
        // only studentPermission is already assigned by then.
        this.operatorDriver.setOperatorPreparor(getStudyPrepareor(activity, view, model))
                .setOperation(getStudyAction(activity, model));
    }

    @Override
    public void drive(){
        operatorDriver.drive();
    }

    public abstract IOperator<T> getStudyAction(Activity context, IStudyModel model);
    public abstract OperatorPrepareable<T> getStudyPrepareor(Activity context, ILoadingToastView view,
                                                             IStudyModel model);
}
