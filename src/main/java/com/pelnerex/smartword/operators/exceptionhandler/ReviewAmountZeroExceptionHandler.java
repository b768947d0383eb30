/*
 * Shows a toast through the given view using the no_review_word string resource. The view is
 * passed a resource id rather than text, so this class holds no Context.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class ReviewAmountZeroExceptionHandler implements IOperatorExceptionHandler {


    private final ILoadingToastActivityView view;

    public ReviewAmountZeroExceptionHandler(ILoadingToastActivityView view) {
        this.view = view;
    }

    @Override
    public void handle() {
        view.showToast(R.string.no_review_word);
    }
}
