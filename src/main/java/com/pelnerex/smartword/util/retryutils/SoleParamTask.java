/*
 * Runs the subclass's run with the given params only when no earlier run is still open. The run
 * stays open until it calls the supplied callback's onFinish. Calls made while it is open are
 * dropped along with their params.
 */
package com.pelnerex.smartword.util.retryutils;

/**
 * 带一个参数的唯一任务。算法思想和 {@link  UniqueTask}一样。
 * **/

public abstract class SoleParamTask<P> {
    private volatile boolean isRunning = false;

    /**
     * 回调
     * */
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
    protected abstract void run(P params, Callback callback);

    public void start(final P params) {
        // Lock-free fast path on the volatile flag; the check is repeated under the lock.
        if (isRunning) {
            return;
        }
        synchronized (this) {
            if (isRunning) {
                return;
            }
            isRunning = true;
            // run is called while holding the lock, so a synchronous onFinish clears the flag
            // before start returns.
            run(params, new Callback() {
                @Override
                public void onFinish() {
                    isRunning = false;
                }
            });
        }
    }
}
