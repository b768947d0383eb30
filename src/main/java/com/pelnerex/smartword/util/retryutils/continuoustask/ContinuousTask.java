package com.pelnerex.smartword.util.retryutils.continuoustask;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 一个可以间断的执行，执行 完 整个 任务 会调用{@link TaskCallback#onSuccess(Object)} 和 {@link TaskCallback#onFailed(Object)}
 * 创建一个{@link ContinuousTask} 实现 {@link #run(TaskCallback, Object)} 方法。
 * <p>
 * 该任务 执行之前 表现为 完全初始状态， 原因错误，导致 不能运行。等等。可以多次尝试执行，不会对数据产生影响。
 * 只会调用 {@link TaskCallback#onFailed(Object)}  调用失败方法之后，则 整个任务应该是终止了
 */

public abstract class ContinuousTask {
    /**
     * 有些任务 会耗时间。
     * 停止应该 {@link TaskCallback} 之前停止，保留结果等。这样增加线程锁。否则不起作用
     * */
    public boolean stop() {
        // The default refuses, so the set's stop() fails while this child is running.
        return false;
    }

    /**
     * The default never calls stopBack, so the set's stop(StopBack) gets no answer while this
     * child is running.
     */
    public void stop(ContinuousTaskSet.StopBack stopBack) {
    }

    /**
     * {@link TaskCallback#onSuccess(Object)}和{@link TaskCallback#onFailed(Object)} 该方法只会被一个方法触发
     * 赋予一次机会
     * 多次尝试运行回出现 错误。所以不要 强制回调一次成功而跳过这次任务。
     * @param callback 完成后回调
     * @param extra    传入的参数
     */
    protected abstract void run(@NonNull TaskCallback callback, @Nullable Object extra);


}
