/*
 * Starts the sentence unit test screen in its short or long variant, chosen from the study course
 * type in the parameter object, and passes along whether the previous activity should be finished.
 */
package com.pelnerex.smartword.operators.operator.sentencechuangguan;

import android.app.Activity;

import com.pelnerex.smartword.activity.sentenceunittest.unittest.SentenceUnitTestActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class SentenceChuangGuanAction implements IOperator{
    private final boolean isNeedFinishLastActivity;
    private final BaseActivity baseActivity;
    private final SenteceChuangGuanListener.StartSentenceChuangGuanParam param;

    public SentenceChuangGuanAction(Activity context, SenteceChuangGuanListener.StartSentenceChuangGuanParam param, boolean isNeedFinishLastActivity){
        // The cast requires the given activity to be a BaseActivity; any other Activity fails here
        // with a ClassCastException at construction time rather than at execute.
        this.baseActivity = (BaseActivity)context;
        this.param = param;
        this.isNeedFinishLastActivity = isNeedFinishLastActivity;
    }

    @Override
    public void execute(Object parameter){
        // Only SHORT_SENTENCE and LONG_SENTENCE launch anything; any other course type falls
        // through the switch and execute does nothing, while a null type throws when the switch
        // evaluates it.
        switch (param.studyCourseType){
            case SHORT_SENTENCE:
                SentenceUnitTestActivity.startShort(baseActivity.getViewHelper(), param, isNeedFinishLastActivity);
                break;
            case LONG_SENTENCE:
                SentenceUnitTestActivity.startLong(baseActivity.getViewHelper(), param, isNeedFinishLastActivity);
                break;
        }
    }
}
