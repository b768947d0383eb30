/*
 * Runs a list of ContinuousTask in order, starting each through a Handler post and passing the
 * previous task's success extra to the next. A child failure ends the run and is reported to the
 * set's callback. getState derives the state from isDead, isProcessing, succeedIndex and the list
 * size. Tasks can be added only before the first start. start reruns a finished set from the first
 * task, or resumes a failed one at the failed child. stop marks the set dead, asking a running
 * child to stop first.
 */
package com.pelnerex.smartword.util.retryutils.continuoustask;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 不间断的 执行 执行任务 {@link ContinuousTask},每个任务的回调方法 {@link TaskCallback} 都会触发执行下一个任务。
 * 如果 一个子任务报错 {@link TaskCallback#onFailed(Object)}, 则 整个类 失败结束。
 * <p>
 * 症：
 * 如果 调用过 {@link #stop(StopBack)}，则 整个类 失败结束。
 */
// TODO: 扩大使用范围。
public class ContinuousTaskSet {

    public interface Callback extends TaskCallback {
    }

    public interface StopBack {
        void stop(boolean isStopSuccess);
    }

    public interface CancelBack {
        void stop(boolean isStopSuccess);
    }

    /**
     * Prepares a Looper if the thread has none. Looper.prepare does not start looping, so posted
     * runnables run only while that thread loops. A new Handler is made on each startOnce.
     */
    private void initHandler() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler = new Handler();
    }

    public ContinuousTaskSet(@Nullable Callback taskSetCallback) {
        this.taskSetCallback = taskSetCallback;
        this.continuousTasks = new ArrayList<>();
    }

    /**
     * 不间断的执行指定的任务,可以间断，保证 连续的执行。
     * <p>
     * 这个指挥向任务 {@link ContinuousTask}列表的尾部 增加任务。
     *
     * @param continuousTask
     */
    public synchronized void addTask(ContinuousTask continuousTask) {
        // isStarted is never cleared, so once started, added tasks are ignored even after success
        // or reset.
        if (isStarted) {
            return;
        }
        continuousTasks.add(continuousTask);
    }

    public int size() {
        return continuousTasks.size();
    }


    /**
     * Already dead returns true. While a child is running, the set dies only if that child's
     * stop() returns true, and ContinuousTask's default returns false.
     */
    public synchronized boolean stop() {
        if (isDead) {
            return true;
        }
        boolean stop = false;
        if (getState() == State.PROCESSING) {
            // succeedIndex counts finished children, so succeedIndex + 1 is the running one.
            ContinuousTask currentTask = continuousTasks.get(succeedIndex + 1);
            boolean isStopSuccess = currentTask.stop();
            if (isStopSuccess) {
                isProcessing = false;
                isDead = true;
                stop = true;
            }
        } else {
            // When nothing is running, the set dies at once in any other state, including
            // EMPTY_TASK.
            isDead = true;
            stop = true;
        }
        return stop;
    }

    /**
     * 停止
     * {@link #start()} {@link #isStarted} 所有的方法 终止
     * 该实例不在复用
     */
    public synchronized void stop(final StopBack stopBack) {
        if (isDead) {
            return;
        }
        if (getState() == State.PROCESSING) {
            ContinuousTask currentTask = continuousTasks.get(succeedIndex + 1);
            // ContinuousTask's default stop(StopBack) does nothing, so stopBack is called only if
            // the child overrides it.
            currentTask.stop(new StopBack() {
                @Override
                public void stop(boolean isStopSuccess) {
                    if (isStopSuccess) {
                        isProcessing = false;
                        isDead = true;
                    }
                    stopBack.stop(isStopSuccess);
                }
            });
        } else {
            isDead = true;
            stopBack.stop(true);
        }
    }


    /**
     * 开始执行，获取执行的状态
     * <p>
     * <p>
     * {@link State#EMPTY_TASK} 任务 未生成。如果 回调 {@link Callback#onFailed(Object)} ，本地就无法识别任务？所以返回错误。
     * {@link State#PROCESSING} 任务执行中
     * {@link State#NORMAL_START} 任务正常开始
     * {@link State#SUCCESS_FINISH} 任务 成功结束
     */

    public synchronized State startOnce() {
        // Only READY proceeds; any other state is returned unchanged and no callback fires.
        State state = getState();
        if (state != State.READY) {
            return state;
        }
        isStarted = true;
        isProcessing = true;
        initHandler();
        // The first child is posted, so NORMAL_START is returned before any child runs.
        postToStartTask(new ChildTaskCallback());
        return State.NORMAL_START;
    }

    // TODO: TaskState细分，告诉请求端 真正的原因
    public synchronized State start() {
        State state = getState();
        switch (state) {
            case EMPTY_TASK:
            case PROCESSING:
                return state;
            case READY:
                return startOnce();
            case SUCCESS_FINISH:
                // Example: two tasks done, so succeedIndex is 1; the reset sets it to -1, getState
                // becomes READY, and the set runs again from task 0.
                resetState();
                return startOnce();
            case DEAD:
                return state;
        }
        return state;

    }

    public synchronized State getState() {
        if (isDead) {
            return State.DEAD;
        }
        if (isProcessing) {
            return State.PROCESSING;
        }
        if (continuousTasks.isEmpty()) {
            return State.EMPTY_TASK;
        }
        // Example with three tasks: succeedIndex 2 gives 3>=3 and SUCCESS_FINISH. succeedIndex 1
        // after a failure gives READY, so start resumes at the failed child.
        if (succeedIndex + 1 >= continuousTasks.size()) {
            State success_state = State.SUCCESS_FINISH;
            // extra lives on the shared enum constant, so every holder sees the latest value.
            success_state.extra = lastSuccessTaskBackExtra;
            return success_state;
        }
        return State.READY;
    }

    /**
     * Not synchronized; callers outside start should hold the set's lock.
     */
    public void resetState() {
        this.isProcessing = false;
        this.succeedIndex = -1;
        this.lastSuccessTaskBackExtra = null;
    }

    private ContinuousTaskSet.Callback taskSetCallback;
    private List<ContinuousTask> continuousTasks;
    /**
     * @see State
     */
    private boolean isDead = false;
    private boolean isStarted = false;
    /**
     * Volatile because onFailed writes it without taking the lock.
     */
    private volatile boolean isProcessing = false;
    /**
     * Index of the last successful child; -1 means none.
     */
    private int succeedIndex = -1;
    /**
     * 每一个子任务 完成可以把数据 通过 回调 extra 传递到整个TaskCallback
     */
    private Object lastSuccessTaskBackExtra = null;
    private Handler handler;

    /**
     * 整个 任务的 子任务 回调
     */
    private class ChildTaskCallback implements TaskCallback {
        @Override
        public void onSuccess(@Nullable final Object extra) {
            synchronized (ContinuousTaskSet.this) {
                // Example with two tasks: the first success gives 0, and 1<2 posts the next; the
                // second gives 1, and 2>=2 finishes.
                succeedIndex++;
                lastSuccessTaskBackExtra = extra;
                if (succeedIndex + 1 >= continuousTasks.size()) {
                    /*
                     * 所有子任务完成
                     * */
                    isProcessing = false;
                    if (taskSetCallback != null) {
                        // The set reports the last child's extra as its own.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                taskSetCallback.onSuccess(extra);
                            }
                        });
                    }
                } else {
                    // 执行下一个子任务
                    postToStartTask(ChildTaskCallback.this);
                }
            }
        }

        /**
         * 任意失败，全体失败
         */
        @Override
        public void onFailed(@Nullable final Object extra) {
            // succeedIndex is left alone, so a later start retries this child with the previous
            // success extra.
            isProcessing = false;
            if (taskSetCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskSetCallback.onFailed(extra);
                    }
                });
            }
        }

        @Override
        public void onMessage(@Nullable final Object extra) {
            // Messages are relayed without changing state.
            if (taskSetCallback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        taskSetCallback.onMessage(extra);
                    }
                });
            }
        }
    }

    private void postToStartTask(@NonNull final ChildTaskCallback childTaskCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // lastSuccessTaskBackExtra is read when the runnable runs, not when posted; the
                // first child gets null.
                startNextChildTask(childTaskCallback, lastSuccessTaskBackExtra);
            }
        });
    }

    private boolean startNextChildTask(@NonNull ChildTaskCallback childTaskCallback, @Nullable Object extra) {
        // A stop between posting and running keeps the child from starting.
        if (isDead) {
            return false;
        }
        ContinuousTask childTask = continuousTasks.get(succeedIndex + 1);
        // Runs outside the set's lock; a synchronous callback from the child takes the lock
        // itself.
        childTask.run(childTaskCallback, extra);
        return true;
    }

    /**
     * 状态
     */
    public enum State {
        /**
         * 死亡状态
         * 任务 提前 终止
         */
        DEAD,
        /**
         * 处理中
         */
        PROCESSING,
        /**
         * 任务 未生成。本地 无子任务生产。如果 回调 {@link Callback#onFailed(Object)} ，本地就无法识别任务？所以返回错误。
         */
        EMPTY_TASK,
        /**
         * 任务 成功结束
         */
        SUCCESS_FINISH,
        /**
         * 准备开始
         */
        READY,
        /**
         * 任务正常开始
         */
        NORMAL_START;
        /**
         * 成功结束的任务携带的额外参数
         */
        public Object extra;

    }

}
