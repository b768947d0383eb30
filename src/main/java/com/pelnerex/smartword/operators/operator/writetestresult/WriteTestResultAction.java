/*
 * Final step of the result flow: opens the word unit test result screen through
 * WordUnitTestResultActivity.startWatchTest, using the context given at construction and the view
 * model the preparer produced.
 */
package com.pelnerex.smartword.operators.operator.writetestresult;

import android.content.Context;

import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class WriteTestResultAction implements IOperator<WordUnitTestResultFinishVM>{
    private final Context ctx;
    public WriteTestResultAction(Context ctx) {
        this.ctx=ctx;
    }

    @Override
    public void execute(WordUnitTestResultFinishVM data) {
        WordUnitTestResultActivity.startWatchTest(ctx, data);
    }
}
