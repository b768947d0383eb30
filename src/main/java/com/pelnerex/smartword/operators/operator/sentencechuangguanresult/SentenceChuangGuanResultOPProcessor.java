/*
 * Wraps SentenceChuangGuanResultAction in an operator driver with no check entries, preparer or
 * callback, so drive delegates to a driver whose only step opens the result detail screen.
 */
package com.pelnerex.smartword.operators.operator.sentencechuangguanresult;

import android.app.Activity;

import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

public class SentenceChuangGuanResultOPProcessor implements ActionProcessor {
    private final OperatorDriver operatorDriver;

    public SentenceChuangGuanResultOPProcessor(Activity activity, SenteceChuangGuanListener.StartSentenceChuangGuanParam
            sentenceChuangGuanParam) {
        this.operatorDriver = new OperatorDriver();

        this.operatorDriver.setOperation(new SentenceChuangGuanResultAction(activity, sentenceChuangGuanParam));
    }

    @Override
    public void drive() {
        this.operatorDriver.drive();
    }
}
