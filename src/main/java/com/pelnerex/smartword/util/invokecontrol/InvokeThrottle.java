/*
 * Passes a call on to Callback at most once per throttleGap milliseconds and drops any call that
 * comes sooner.
 */
package com.pelnerex.smartword.util.invokecontrol;

/**
 * 调用节流阀-用来控制方法调用的频率 例如每100毫秒最多调用一次，可以限制频繁的调用对方法产生的影响
 *
 * !注意：距离上次调用不足节流间隔的调用会被直接舍弃，中间的调用不会被补发，结果可能不是想要的
 *
 */
public class InvokeThrottle<T> {
    private long lastInvokeTime;
    private long throttleGap;
    private Callback<T> callback;

    public InvokeThrottle(long throttleGap,Callback<T> callback){
        this.callback = callback;
        this.throttleGap = throttleGap;
    }

    public void invoke(T value){
        long currentTime = System.currentTimeMillis();
        // lastInvokeTime starts at 0, so the first call passes. With a gap of 100 and calls at t,
        // t+50 and t+120, the t+50 call is dropped.
        if(currentTime - lastInvokeTime<throttleGap){
            return;
        }
        lastInvokeTime = currentTime;
        callback.invoke(value);
    }

    public interface Callback<T>{
        void invoke(T value);
    }
}
