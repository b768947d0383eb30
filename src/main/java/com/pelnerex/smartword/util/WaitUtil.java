/*
 * Shows the loading view, then after the delay hides it and runs the callback, in that order.
 */
package com.pelnerex.smartword.util;

import com.pelnerex.core.helper.activityhelper.ViewHelper;

/**
 * 显示加载框，延迟后回调
 */
public class WaitUtil {
    public static void waitFor(final ViewHelper viewHelper, long sec, final Callback callback) {
        viewHelper.showLoadingView();
        // sec is passed unchanged as the delay, and callback must be non-null because it is called
        // unconditionally.
        viewHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHelper.hideLoadingView();
                callback.after();
            }
        }, sec);
    }

    public interface Callback {
        void after();
    }
}
