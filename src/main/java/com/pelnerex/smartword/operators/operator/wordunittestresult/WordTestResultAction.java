/*
 * Final step of the test-result flow. It takes the finish view model produced by the preparer and
 * opens the unit test result screen through WordUnitTestResultActivity.startMeaningTest on the
 * stored activity.
 */
package com.pelnerex.smartword.operators.operator.wordunittestresult;

import android.app.Activity;

import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class WordTestResultAction implements IOperator<WordUnitTestResultFinishVM> {

    private final Activity context;

    public WordTestResultAction(Activity context) {
        this.context = context;
    }

    @Override
    public void execute(WordUnitTestResultFinishVM wordUnitTestResultFinishVM) {
        WordUnitTestResultActivity.startMeaningTest(context, wordUnitTestResultFinishVM);
    }
}
