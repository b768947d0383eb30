/*
 * Assembles the driver for entering a sentence test. It registers two check entries, each paired
 * with a handler: course activation against permission and course type, then unit study
 * completion. These are followed by the launch action and the caller's callback. The two-argument
 * constructor defaults to not finishing the previous activity, and drive delegates to the driver.
 */
package com.pelnerex.smartword.operators.operator.sentencechuangguan;

import android.app.Activity;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnCompleteExceptionHandler;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnSentenceStudyCompleteException;

public class SentenceChuangGuanOPProcessor implements ActionProcessor{
    private final OperatorDriver operatorDriver;

    public SentenceChuangGuanOPProcessor(Activity activity,
                                         SenteceChuangGuanListener.StartSentenceChuangGuanParam param, boolean isNeedFinishLastActivity){
        this.operatorDriver = new OperatorDriver();

        // Entries are added in this order, so the activation check is registered ahead of the
        // completion check; both are built from the same param fields the action later reads.
        this.operatorDriver.addCheckEntry(new UnActiveCourseException(param.course,
                                                                param.studentPermission, param.studyCourseType),
                    new UnActiveCourseExceptionHandler(activity, true))
                .addCheckEntry(new UnSentenceStudyCompleteException(param.course, param.courseUnit,
                                                            param.studyCourseType),
                    new UnCompleteExceptionHandler(activity, getUnStudyCompleteExceptionStr(param.studyCourseType)))
                .setOperation(new SentenceChuangGuanAction(activity, param, isNeedFinishLastActivity))
                .setOperatorCallback(param.operatorCallback);
    }

    public SentenceChuangGuanOPProcessor(Activity activity,
                                         SenteceChuangGuanListener.StartSentenceChuangGuanParam param){
        this(activity, param, false);
    }

    /**
     * Maps the course type to the message resource used by the completion handler; for example,
     * LONG_SENTENCE gives the long-sentence message id. Any other type leaves affixTxt at 0, which
     * is passed on as the resource id.
     */
    private int getUnStudyCompleteExceptionStr(StudyCourseType studyCourseType){
        int affixTxt = 0;
        switch (studyCourseType){
            case SHORT_SENTENCE:
                affixTxt = R.string.exceptio_short_sentence_study_uncomplten;
                break;
            case LONG_SENTENCE:
                affixTxt = R.string.exceptio_long_sentence_study_uncomplten;
                break;
        }
        return affixTxt;
    }

    @Override
    public void drive(){
        this.operatorDriver.drive();
    }
}
