/*
 * Listener that is also told when a result is intercepted.
 */
package com.pelnerex.core.net;

/**
 * Http请求通过拦截后，针对被拦截的Request回调
 * @param <T>
 */
public interface TaskListener2<T> extends TaskListener<T> {
    void onIntercept(InterceptResult interceptResult, T result, Exception exception);
}
