package com.pelnerex.smartword.util.retryutils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 重发任务,自定义 check 等
 * <p>
 * 没有像 {@link RetryRequestWrapper} 一样 继承去TaskListener<T> 去写。
 */
public abstract class RetryTask {
    /**
     * Total runs including the first, at least 1.
     */
    private int tryTimes;
    private long retryDelay;
    /**
     * 回调
     * */
    private Listener listener;
    private int executeCount = 0;
    private boolean isCanceled = false;
    private Handler handler;
    /**
     * 用于在 check() 和 Listener 之间传递数据。
     * */
    @Nullable
    private Object extra;

    /**
     * 重发任务
     *
     * @param try_times   总的执行次数。 包括初始执行。
     * @param delay_ms    重发延迟 毫秒
     * @param extra       进行 检测 的时候 传入的数据。
     * @param listener    回调函数
     */
    public RetryTask(int try_times, long delay_ms, @Nullable Object extra, @NonNull Listener listener) {
        this.listener = listener;
        this.tryTimes = Math.max(1, try_times);
        this.retryDelay = Math.max(0, delay_ms);
        this.extra = extra;
        // Delayed starts run on the looper of the constructing thread.
        this.handler = new Handler();
    }

    public void startDelay(long delay_ms) {
        // A delay of zero or less runs start synchronously on the caller's thread.
        if (delay_ms > 0){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, delay_ms);
        }else {
            start();
        }
    }

    /**
     * 开始执行任务。
     * 已取消则回调 {@link Listener#onCancel(RetryTask, Object)}；
     * 首次执行回调 {@link Listener#onStart(RetryTask, Object)}；
     * if {@link #check(RetryTask, Object)} {@link Listener#onSuccess(RetryTask, Object)}
     * else {@link Listener#onFailed(RetryTask, Object, int)}，
     * 未达到最大次数则 {@link #reStart()}，否则 {@link Listener#onFailed(RetryTask, Object)}
     */
    public void start() {
        // cancel only sets a flag. It takes effect here or in reStart, and reports onCancel
        // instead of running another check.
        if (isCanceled) {
            listener.onCancel(RetryTask.this, extra);
            return;
        }
        if (executeCount == 0) {
            listener.onStart(RetryTask.this, extra);
        }
        executeCount++;
        // check runs synchronously inside start.
        if (check(RetryTask.this, extra)) {
            listener.onSuccess(RetryTask.this, extra);
        } else {
            // Reported after every failed check, the last one included. With tryTimes 3 and every
            // check failing, the listener sees counts 1, 2 and 3, then the two-argument onFailed.
            listener.onFailed(RetryTask.this, extra, executeCount);
            if (executeCount < tryTimes) {
                reStart();
            } else {
                listener.onFailed(RetryTask.this, extra);
            }
        }
    }

    private void reStart() {
        if (isCanceled) {
            listener.onCancel(RetryTask.this, extra);
            return;
        }
        startDelay(retryDelay);
    }


    public void cancel() {
        // Nothing is reported from here. If the task already succeeded or gave up, onCancel never
        // follows.
        this.isCanceled = true;
    }

    /**
     * 检测本次执行是否成功。
     *
     * @param retryTask RetryTask
     * @param extra     如果构造函数中传递值，则 extra 为非null
     */
    protected abstract boolean check(RetryTask retryTask, @Nullable Object extra);

    /**
     * 回调接口
     */
    public interface Listener {
        /**
         * 任务开始
         * */
        void onStart(RetryTask retryTask, @Nullable Object extra);

        /**
         * 任务成功 {@link #start()}方法调用前 为最后一次回调
         * */
        void onSuccess(RetryTask retryTask, @Nullable Object extra);

        /**
         * 任务失败(未达到最大次数), {@link #start()}方法调用前 为最后一次回调
         * @param executeCount 执行次数
         * */
        void onFailed(RetryTask retryTask, @Nullable Object extra, int executeCount);

        /**
         * 任务失败(到达到最大次数), {@link #start()}方法调用前 为最后一次回调
         * */
        void onFailed(RetryTask retryTask, @Nullable Object extra);

        /**
         * 任务取消，此方法触发后，{@link #start()}方法调用前 为最后一次回调
         * */
        void onCancel(RetryTask retryTask, @Nullable Object extra);
    }

    /**
     * 具体实现
     * */
    public abstract static class SimpleListener implements Listener {
        /**
         * onSuccess and the final onFailed stay abstract.
         */
        @Override
        public void onStart(RetryTask retryTask, @Nullable Object extra) {

        }

        @Override
        public void onFailed(RetryTask retryTask, @Nullable Object extra, int executeCount) {

        }

        @Override
        public void onCancel(RetryTask retryTask, @Nullable Object extra) {

        }
    }

}
