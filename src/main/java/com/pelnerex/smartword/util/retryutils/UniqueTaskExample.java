/*
 * Shows one shared DoAnythingTask held in a static field. start creates it lazily through the
 * synchronized initTask and starts it, and the onFinish callback clears the field so the next
 * start builds a fresh instance.
 */
package com.pelnerex.smartword.util.retryutils;

/**
 * {@link UniqueTask} 例子
 * */
public class UniqueTaskExample {
    private static volatile DoAnythingTask doAnythingTask = null;

    /**
     * 执行唯一任务
     * */
    public static void start(){
        DoAnythingTask task = doAnythingTask;
        // Double-checked creation: the unsynchronized read is repeated inside initTask under the
        // class lock.
        if (task == null){
            // 防止多线程调用
            task = initTask();
        }
        task.start(new UniqueTask.Callback() {
            @Override
            public void onFinish() {
                // Clearing the field lets a later start create a new task instead of reusing this
                // one.
                doAnythingTask = null;
            }
        });
    }


    private static synchronized DoAnythingTask initTask(){
        DoAnythingTask task = doAnythingTask;
        if (task == null) {
            task = new DoAnythingTask();
            doAnythingTask = task;
        }
        return task;
    }

    private static class DoAnythingTask extends UniqueTask{
        @Override
        protected void run(Callback callback) {
            /*
             * 唯一任务
             * */
            callback.onFinish();
        }
    }

}
