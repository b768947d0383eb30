package com.pelnerex.smartword.util.retryutils;

/**
 * 执行唯一的任务。
 * 任务执行 {@link #start(Callback)}之后，调用的是 {@link #run(Callback)}里面的代码。
 * 如果又 {@link #start(Callback)} 之后，{@link UniqueTask}设置为{@link #isRunning}为true。
 * 这个时候，触发(先调用{@link #start(Callback)}，在执行{@link Callback#onFinish()}) {@link #start(Callback)} 的话,
 * 则不会执行 {@link #run(Callback)} 中的任务，
 * 而且也不会回调{@link Callback#onFinish()} 中的方法。
 * 最后就是 在 {@link #run(Callback)} 中执行{@link Callback#onFinish()}，把整个继承类的任务 唯一化。
 * */
public abstract class UniqueTask {
    private volatile boolean isRunning = false;

    public interface Callback {
        /**
         * 任务 停止。
         * */
        void onFinish();
    }

    /**
     * 任务执行。有可能任务还没有执行，就调用了{@link Callback#onFinish()}。
     * 具体查看 {@link UniqueTaskExample} 例子
     * */
    protected abstract void run(Callback callback);

    /**
     * 开启任务
     * @param callback {@link Callback}
     * */
    public void start(final Callback callback) {
        // The callback of a rejected start is never invoked.
        if (isRunning) {
            return;
        }
        synchronized (this) {
            if (isRunning) {
                return;
            }
            isRunning = true;
            // run is called under the lock. If onFinish never comes, every later start is ignored.
            run(new Callback() {
                @Override
                public void onFinish() {
                    // Cleared before the caller's callback, so that callback can start the task
                    // again.
                    isRunning = false;
                    callback.onFinish();
                }
            });
        }
    }

}
