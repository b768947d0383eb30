/*
 * Starts sentence study, optionally pausing first for an experience-count confirmation. execute
 * asks ExperienceCountConfirmException whether confirmation is needed. If it is, execute shows a
 * dialog with this object as its click listener; otherwise it calls continueAfterPrepare directly.
 * A click runs a StudySentencePrepareor with this object as its IPrepareCustom, which calls back
 * into continueAfterPrepare once any unit binding is done. continueAfterPrepare then opens
 * SentenceStudyActivity in short or long mode, depending on the course type.
 */
package com.pelnerex.smartword.operators.operator.studysentece;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.sentencestudy.study.SentenceStudyActivity;
import com.pelnerex.smartword.activity.wordunitchoose.view.ExperienceToChooseUnitDialog;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.IPrepareCustom;
import com.pelnerex.smartword.purejava.operators.OperatorPrepareable;
import com.pelnerex.smartword.purejava.operators.exception.ExperienceCountConfirmException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * 句子学习的开始学习的动作；
 */
public class StudySentenceAction implements IOperator<Object>, IPrepareCustom<Object>, View.OnClickListener {

    private final StudyOPParam studyOPParam;
    /**
     * 是否需要结束当前Activity
     */
    private final boolean isNeedFinishLastActivity;
    /**
     * Set only by showExperienceConfirmDialog, and dismissed in onClick, so a click is expected
     * only after the dialog has been shown.
     */
    private ExperienceToChooseUnitDialog experienceConfirmDialog;

    public StudySentenceAction(StudyOPParam studyOPParam, boolean isNeedFinishLastActivity) {
        this.studyOPParam = studyOPParam;
        this.isNeedFinishLastActivity = isNeedFinishLastActivity;
    }

    @Override
    public void execute(Object executeData) {
        // The check is built from the unit and the remaining experience count; its occurException
        // result decides between asking for confirmation and entering study directly.
        if (new ExperienceCountConfirmException(studyOPParam.studyMode.getCourseUnit(), studyOPParam.studyMode.getLeftExperienceNum()).occurException()) {
            showExperienceConfirmDialog();
        } else {
            continueAfterPrepare(null);
        }
    }
    private void showExperienceConfirmDialog() {
        LogUtil.d("LS_WORDWordUnitChooseTAG", "显示学生体验次数的对话框");
        experienceConfirmDialog = createExperienceConfirmDialog();
        experienceConfirmDialog.show();
    }


    private ExperienceToChooseUnitDialog createExperienceConfirmDialog() {
        return new ExperienceToChooseUnitDialog(studyOPParam.context,
                studyOPParam.studyMode.getTotalExperienceCount(), studyOPParam.studyMode.getLeftExperienceNum(), this);
    }

    @Override
    public void continueAfterPrepare(Object prepareData) {
        Sniffer.get().debug("", "进入句子学习");
        //进入句子学习
        ViewHelper viewHelper = ((BaseActivity) studyOPParam.context).getViewHelper();
        StudyOPListenerFactory.StudyParam param=new StudyOPListenerFactory.StudyParam();
        param.studyCourseType=studyOPParam.studyCourseType;
        param.courseUnit=studyOPParam.getWordUnit();
        param.course=studyOPParam.getCourse();
        param.studentPermission=studyOPParam.studentPermission;

        // Only the two sentence types start an activity; for any other course type this method
        // returns without navigating.
        if (param.studyCourseType==StudyCourseType.SHORT_SENTENCE) {
            SentenceStudyActivity.startShort(viewHelper, param, isNeedFinishLastActivity);
        } else if (param.studyCourseType==StudyCourseType.LONG_SENTENCE){
            SentenceStudyActivity.startLong(viewHelper, param, isNeedFinishLastActivity);
        }
    }


    @Override
    public void onClick(View v) {
        // prepare runs before the dialog is dismissed, so when no bind is needed the study
        // activity is launched while the dialog is still showing.
        getStudyPrepareor(studyOPParam.context,studyOPParam.studyOPView,studyOPParam.studyMode).prepare(this);

        //关闭对话框
        experienceConfirmDialog.dismiss();
    }

    /**
     * 获取学习的准备动作
     */

    private OperatorPrepareable getStudyPrepareor(Activity ctx,
                                                  ILoadingToastView view,
                                                  IStudyModel studyModel){
         return new StudySentencePrepareor<>(ctx,view,studyModel);
    }
}
