/*
 * Wraps an HTTP request so that a failed or unaccepted completion runs the same request again, up
 * to a total number of attempts, with an optional delay between them. The constructor takes the
 * request's existing listener and puts its own listener in its place. It forwards start only for
 * the first attempt and completion only once retrying stops. executeCount, raised in onTaskStart,
 * limits the attempts, and callback decides what counts as accepted, falling back to isSuccess.
 * The flag given to execute is kept so every retry uses it.
 */
package com.pelnerex.smartword.util.retryutils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.net.TaskListener2;
import com.pelnerex.core.net.TaskStatus;

/**
 * 请求重试工具。
 * */
public class RetryRequestWrapper<T extends HttpResult> {

    /**
     * Total attempts including the first; clamped to at least 1, so 0 or a negative value means no
     * retry.
     */
    private int tryTimes;
    private long retryDelay;
    private GSHttpRequest<T> task;
    @Nullable
    private TaskListener<T> taskListener;
    /**
     * Raised by each onTaskStart and never reset, so the attempt budget covers every execute call
     * on this instance.
     */
    private int executeCount = 0;
    /**
     * Created in the constructor, so it is bound to the constructing thread's Looper and posted
     * retries run on that thread.
     */
    private Handler handler;
    /**
     * Reused by every retry so it matches what the caller last passed to execute.
     */
    private boolean isSavedToStack = true;
    private Callback<T> callback;

    /**
     * 构造函数
     *
     * @param try_times   总的执行次数。包括初始执行。
     * @param retry_delay 重发延迟 毫秒
     * @param task        需要执行的任务
     */
    public RetryRequestWrapper(int try_times, long retry_delay, @NonNull GSHttpRequest<T> task) {
        this.task = task;
        // Kept before being replaced below; it receives the forwarded start, completion, cancel
        // and intercept events.
        this.taskListener = task.getTaskListener();
        this.tryTimes = Math.max(1, try_times);
        this.retryDelay = Math.max(0, retry_delay);
        this.handler = new Handler();
        this.task.setTaskListener(new TaskListener2<T>() {
            @Override
            public void onTaskStart(TaskListener<T> httpListener) {
                // Only the first start is forwarded, so the caller sees a single start across all
                // attempts.
                if (executeCount == 0 && taskListener != null) {
                    taskListener.onTaskStart(httpListener);
                }
                executeCount++;
            }

            @Override
            public void onTaskComplete(TaskListener<T> httpListener, @Nullable T httpResult, @Nullable Exception exception) {
                // Example with tryTimes 3: failures after attempts 1 and 2 retry (1<3, 2<3), and
                // the failure after attempt 3 goes to the original listener unchanged. An accepted
                // result is forwarded at once. If there is no original listener, the final result
                // is dropped.
                if (isResultCheckNotAccess(httpListener, httpResult, exception) && executeCount < RetryRequestWrapper.this.tryTimes) {
                    // 不允许通过
                    // 继续延迟尝试
                    task.status = TaskStatus.INIT;
                    reStart();
                } else if (taskListener != null) {
                    taskListener.onTaskComplete(httpListener, httpResult, exception);
                }
            }

            /**
             * 结果检测是否结果错误，在不同的业务，检测是否 需要重试 逻辑 不同。
             * @param httpListener http回调
             * @param httpResult http结果
             * @param exception http异常
             * */
            private boolean isResultCheckNotAccess(TaskListener<T> httpListener, @Nullable T httpResult, @Nullable Exception exception) {
                // The callback returns true for an acceptable result, so its value is negated here,
                // and true means retry. Without a callback, a null or unsuccessful result is retried.
                if (callback != null) {
                    return !callback.isAccess(httpListener, httpResult, exception);
                }
                return httpResult == null || !httpResult.isSuccess();
            }

            /**
             * 延迟retryDelay重试。
             * 也有可能立即重试
             * */
            private void reStart() {
                // With zero delay the retry runs synchronously inside this completion callback.
                if (retryDelay > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            task.execute(isSavedToStack);
                        }
                    }, retryDelay);
                } else {
                    task.execute(isSavedToStack);
                }
            }

            @Override
            public void onCancel() {
                if (taskListener != null) {
                    taskListener.onCancel();
                }
            }

            @Override
            public void onIntercept(InterceptResult interceptResult, T httpResult, Exception exception) {
                // Intercepts are passed on only when the original listener also implements
                // TaskListener2; otherwise they are dropped.
                if (taskListener instanceof TaskListener2) {
                    ((TaskListener2) taskListener).onIntercept(interceptResult, httpResult, exception);
                }
            }
        });
    }

    public void execute() {
        // Resets the flag so later retries call execute(true).
        isSavedToStack = true;
        task.execute();
    }

    public void execute(boolean isSavedToStack) {
        this.isSavedToStack = isSavedToStack;
        task.execute(isSavedToStack);
    }


    public void cancel() {
        // Cancel is delegated to the request; its onCancel reaches the original listener through
        // the wrapper listener.
        task.cancel();
    }

    /**
     * 回调添加。如果传递之为null,则会使用默认的 httpResult.isSuccess();
     */
    public RetryRequestWrapper addCallback(Callback<T> callback) {
        // Replaces any earlier callback; null restores the isSuccess check.
        this.callback = callback;
        return this;
    }

    /**
     * 回调
     */
    public interface Callback<T> {
        /**
         * 可以限制多种错误码重试。
         *
         * @param httpListener 返回
         * @param httpResult   网络异常 或则 返回错误码
         * @param exception
         * @return 返回只是否允许
         */
        boolean isAccess(TaskListener<T> httpListener, @Nullable T httpResult, @Nullable Exception exception);
    }
}
