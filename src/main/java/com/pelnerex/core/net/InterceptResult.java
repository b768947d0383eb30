/*
 * Outcome of an interception check: status NO_INTERCEPT means the result passes, and any other
 * status means it was intercepted.
 */
package com.pelnerex.core.net;

public class InterceptResult {
    public static final int NO_INTERCEPT = -1;
    public int status = NO_INTERCEPT;
    public String reason = "没有进行拦截";

    public static InterceptResult createNoInterceptResult() {
        InterceptResult noInterceptResult = new InterceptResult();
        return noInterceptResult;
    }

    public boolean isIntercepted() {
        return status != NO_INTERCEPT;
    }
}
