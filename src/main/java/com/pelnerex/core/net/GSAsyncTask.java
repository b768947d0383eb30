package com.pelnerex.core.net;

/**
 * 请求任务定义
 * Definicja zadania żądania
 */

public interface GSAsyncTask<T> {

    /**
     * 执行任务
     * Wykonaj zadanie
     */
    void execute();

    /**
     * 取消任务
     * anuluj zadanie
     */
    void cancel();

    /**
     * 设置任务回调监听
     * Ustaw oddzwonienie zadania
     */
    void setTaskListener(TaskListener<T> listener);
}
