package com.pelnerex.smartword.util.retryutils.continuoustask;

import android.support.annotation.Nullable;

/**
 * {@link ContinuousTask}的方法回调
 */

public interface TaskCallback {
    /**
     * onSuccess moves the set to its next child; onFailed ends the run.
     */
    void onSuccess(@Nullable Object extra);

    void onFailed(@Nullable Object extra);

    /**
     * 子任务可以回调 执行中的 一些信息
     *
     * @param extra
     */
    void onMessage(@Nullable Object extra);
}
