/*
 * Opens the result detail screen for the most recent sentence test of the given parameter,
 * choosing the short or long test scene from its course type.
 */
package com.pelnerex.smartword.operators.operator.sentencechuangguanresult;

import android.app.Activity;

import com.pelnerex.smartword.activity.sentenceunittest.finishdetail.SentenceUnitTestResultDetailActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class SentenceChuangGuanResultAction implements IOperator{
    private final BaseActivity activity;
    private final SenteceChuangGuanListener.StartSentenceChuangGuanParam sentenceChuangGuanParam;

    public SentenceChuangGuanResultAction(Activity context, SenteceChuangGuanListener.StartSentenceChuangGuanParam sentenceChuangGuanParam){
        // As with the test action, construction requires a BaseActivity because the screen is
        // started through its view helper.
        this.activity = (BaseActivity)context;
        this.sentenceChuangGuanParam = sentenceChuangGuanParam;
    }

    @Override
    public void execute(Object parameter){
        // Only SHORT_SENTENCE maps to the short test scene; every other value, including null,
        // yields LONG_SENTENCE_TEST, since the comparison is a reference check.
        StudyScene scene = sentenceChuangGuanParam.studyCourseType
                            == StudyCourseType.SHORT_SENTENCE?
                            StudyScene.SHORT_SENTENCE_TEST:
                            StudyScene.LONG_SENTENCE_TEST;
        // The test to show is identified by getLastChuangGuanId on the same parameter object that
        // carries the course type, and that object is also handed to the screen.
        SentenceUnitTestResultDetailActivity.Companion.start(activity.getViewHelper(),
                sentenceChuangGuanParam.getLastChuangGuanId(), scene, false, sentenceChuangGuanParam, false);
    }
}
