package com.pelnerex.core.net;

import android.support.annotation.Nullable;

/**
 * GSAsyncTask Task执行状态观察者
 * @param <T>
 */
public interface TaskListener<T> {
    /**
     * task start执行
     * @param task
     */
    void onTaskStart(TaskListener<T> task);

    /**
     * 任务正常取消
     */
    void onCancel();


    /**
     * 任务结束
     * @param task
     * @param result
     * @param exception task执行Exception
     */
    void onTaskComplete(TaskListener<T> task, @Nullable T result, @Nullable Exception exception);
}
