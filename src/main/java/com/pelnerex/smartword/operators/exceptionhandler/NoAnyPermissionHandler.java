/*
 * Asks the given loading-toast view to show a toast saying no course card is activated yet and
 * that one must be activated first.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class NoAnyPermissionHandler implements IOperatorExceptionHandler {

    private final ILoadingToastActivityView view;

    public NoAnyPermissionHandler(ILoadingToastActivityView view) {
        this.view = view;
    }

    @Override
    public void handle() {
        view.showToast("您还没激活课程卡，请先激活");
    }
}
