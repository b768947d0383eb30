/*
 * Turns a stream of target values into a gradual animation. invoke records the newest target and,
 * if no animation is running, starts a ValueAnimator from the current value to that target,
 * passing every intermediate frame to Callback. Targets that arrive mid-animation only overwrite
 * targetValue. When an animation ends, triggerSmoothInvoke runs again and animates on to whatever
 * target is latest, so intermediate targets are skipped. currentValue starts at 0 and tracks the
 * last value sent to the callback.
 */
package com.pelnerex.smartword.util.invokecontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 平滑调用- 可以把频繁的变化的数值通过平滑过渡到最后一个数值
 */
public class InvokeSmoothing {
    private static final boolean IS_DEBUG = false;
    private String TAG = "InvokeSmoothing";
    /**
     * Length in ms of each animation leg, regardless of how far that leg moves.
     */
    private long smoothIntervalDuration;//平滑过渡间隔时间
    private Callback callback;

    private float currentValue = 0;
    private float targetValue  = 0;
    private volatile boolean isProgressing = false;

    private TimeInterpolator interpolator;

    public InvokeSmoothing(long smoothIntervalDuration, Callback callback) {
        this.callback = callback;
        this.smoothIntervalDuration = smoothIntervalDuration;
        interpolator = new LinearInterpolator();
    }

    public InvokeSmoothing(String TAG,long smoothIntervalDuration, Callback callback) {
        this(smoothIntervalDuration,callback);
        this.TAG = TAG;
    }

    /**
     * 调用
     */
    public void invoke(float targetValue){
        this.targetValue = targetValue;
        triggerSmoothInvoke();
    }

    public void setInterpolator(TimeInterpolator interpolator){
        this.interpolator = interpolator;
    }

    private void triggerSmoothInvoke() {
        // A target equal to the value already reached ends the chain, which is what stops the
        // end-listener loop; e.g. with current 0, invoke(10) and then invoke(30) mid-run animate
        // 0→10 and then 10→30.
        if(currentValue==targetValue){
            return;
        }
        if(isProgressing){
            return;
        }
        isProgressing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(currentValue, targetValue);
        animator.setDuration(smoothIntervalDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Float) animation.getAnimatedValue();
                callback.invoke(currentValue);
            }
        });
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                isProgressing = false;
                // 动画期间目标值可能已变化，继续过渡到最新的目标值
                triggerSmoothInvoke();
            }
        });
        animator.start();
    }

    public interface Callback{
        void invoke(float value);
    }

}
