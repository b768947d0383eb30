/*
 * Sets up an OperatorDriver whose only configured step opens the word book screen, with no
 * preparer, checks or callback; drive() delegates to it.
 */
package com.pelnerex.smartword.operators.operator.enternoteword;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

public class EnterNoteOPProcessor {

    private OperatorDriver operatorDriver;

    public EnterNoteOPProcessor(ILoadingToastActivityView view) {
        initDriver(view);
    }

    private void initDriver(ILoadingToastActivityView view) {
        operatorDriver = new OperatorDriver();
        // The Activity is read from the view once, when the processor is built.
        operatorDriver.setOperation(new EnterNoteWordAction<>(view.getActivity()));
    }

    public void drive() {
        operatorDriver.drive();
    }
}
