/*
 * Launch step of the dictation result flow: opens WordUnitTestResultActivity in its listening mode
 * with the finished view model built by the preparer.
 */
package com.pelnerex.smartword.operators.operator.dictationtestresult;

import android.content.Context;

import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class DictationTestResultAction implements IOperator<WordUnitTestResultFinishVM> {

    private final Context ctx;

    public DictationTestResultAction(Context context){
        this.ctx = context;
    }

    /**
     * The Context captured at construction is used for the launch, and the data is passed through
     * untouched.
     */
    @Override
    public void execute(WordUnitTestResultFinishVM data) {
        WordUnitTestResultActivity.startListenTest(ctx, data);
    }
}
