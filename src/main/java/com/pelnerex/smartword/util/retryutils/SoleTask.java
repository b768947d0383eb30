package com.pelnerex.smartword.util.retryutils;

/**
 * 任务执行 {@link #start()}之后，调用的是 {@link #run(Callback)}里面的代码。
 * 如果又 {@link #start()} 之后，{@link SoleTask}设置为{@link #isRunning}为true,这个时候，
 * 又触发 {@link #start()} 的话, 则不会执行该任务。
 * @deprecated 尽量不要使用该类，容易混淆，让人不明所以，而又便宜错误
 * 写一个唯一的任务。
 * @see UniqueTask
 */
@Deprecated
public abstract class SoleTask {
    private volatile boolean isRunning = false;

    public interface Callback {
        /**
         * 任务 停止。
         */
        void onFinish();
    }


    protected abstract void run(Callback callback);

    /**
     * 在较短的回调时间内，可能出现多次 {@link Callback#onFinish()}的情况。如果{@link #run(Callback)}
     * 处理的事情是唯一的，则可以将结果调整为 只回调一次。
     * */
    public void start() {
        // Calls made while a run is in progress are dropped without any callback.
        if (isRunning) {
            return;
        }
        synchronized (this) {
            if (isRunning) {
                return;
            }
            isRunning = true;
            // run is called while holding the lock, and onFinish clears the flag without it. A run
            // that never calls onFinish blocks every later start.
            run(new Callback() {
                @Override
                public void onFinish() {
                    isRunning = false;
                }
            });
        }
    }
}
