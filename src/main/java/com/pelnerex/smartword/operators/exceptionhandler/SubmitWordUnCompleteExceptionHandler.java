/*
 * Shows a toast through the given view saying the network seems poor and to try again later. It
 * keeps no state beyond that view.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class SubmitWordUnCompleteExceptionHandler implements IOperatorExceptionHandler {

    private final ILoadingToastView loadingToastView;

    public SubmitWordUnCompleteExceptionHandler(ILoadingToastView loadingToastView) {
        this.loadingToastView = loadingToastView;
    }

    @Override
    public void handle() {
        loadingToastView.showToast("网络貌似不太给力，请稍后再试吧");
    }
}
