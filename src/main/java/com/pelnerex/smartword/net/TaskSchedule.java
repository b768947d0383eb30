/*
 * Runs a group of HTTP requests together and tracks each one's state on a shared wrapper. addTask
 * wraps each request with its original listener and a sequential id. startByParallel gives every
 * request a new listener that records start, completion or cancel on its wrapper, then executes
 * it. Each completion or cancel rechecks the whole list, and once no task is in STARTED, cancels
 * are forwarded to the tasks' original listeners.
 */
package com.pelnerex.smartword.net;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;

import java.util.ArrayList;

public class TaskSchedule {
    /**
     * Every scheduled request in the order it was added. The parallel listeners write to these
     * wrappers and checkAllTaskComplete reads them.
     */
    ArrayList<TaskDismember<? extends HttpResult>> tasks = new ArrayList<>();

    public <T extends HttpResult> void addTask(GSHttpRequest<T> task,boolean addToStack){
        tasks.add(new TaskDismember<T>(task,task.getTaskListener(),addToStack,generateId()));
    }

    public void startByParallel(){
        for(final TaskDismember<? extends HttpResult> task:tasks){
            // Created as a raw type so it accepts the wildcard-typed task. It replaces the
            // request's own listener, which stays available in originTaskListener.
            ParallelTaskListener<? extends HttpResult> taskListener = new ParallelTaskListener(task);
            task.request.setTaskListener((TaskListener) taskListener);
            task.request.execute(task.isAddToStack);
        }
    }

    private void checkAllTaskComplete(){
        // Only a task still in STARTED holds back the final pass; tasks in DEFAULT, COMPLETED or
        // CANCELED count as done.
        boolean allDone = true;
        for(final TaskDismember<? extends HttpResult> task:tasks){
            if(task.state==TaskState.STARTED){
                allDone = false;
            }
        }

        if(!allDone){
            return;
        }


        //所有任务都结束
        for(final TaskDismember<? extends HttpResult> task:tasks){
            if(task.state==TaskState.COMPLETED){
                HttpResult result = task.result;
            }else if(task.state==TaskState.CANCELED){
                // Forwards the cancel to the listener the request had before startByParallel
                // replaced it.
                task.originTaskListener.onCancel();
            }
        }

        //TODO 收集所有异常与结果，通知外部

    }

    private int generateId(){
        // lastId starts at -1, so the first task gets id 0 and each later task gets the next
        // integer.
        return ++lastId;
    }
    /**
     * Pairs a request with its original listener, its stack flag and its id, plus the state,
     * result and exception gathered while it runs.
     */
    private static class TaskDismember<T extends HttpResult>{
        public GSHttpRequest<T> request;
        public boolean isAddToStack;
        public TaskListener<T> originTaskListener;
        public int id = -1;
        public Exception e;
        public T result;
        public TaskState state = TaskState.DEFAULT;
        public TaskDismember(GSHttpRequest<T> request,TaskListener<T> originTaskListener, boolean isAddToStack,int id){
            this.request = request;
            this.isAddToStack = isAddToStack;
            this.originTaskListener =originTaskListener;
            this.id = id;
        }
    }
    private static class ParallelTaskListenerProxy<T> implements TaskListener<T> {

        @Override
        public void onTaskStart(TaskListener<T> task) {

        }

        @Override
        public void onTaskComplete(TaskListener<T> task, T result, Exception e) {

        }

        @Override
        public void onCancel() {

        }
    }
    private static class OrderTaskListenerProxy<T> implements TaskListener<T> {

        @Override
        public void onTaskStart(TaskListener<T> task) {

        }

        @Override
        public void onTaskComplete(TaskListener<T> task, T result, Exception e) {

        }

        @Override
        public void onCancel() {

        }
    }
    private static class OrderTaskListener<T> implements TaskListener<T> {
        @Override
        public void onTaskStart(TaskListener<T> task) {

        }

        @Override
        public void onTaskComplete(TaskListener<T> task, T result,Exception e) {

        }

        @Override
        public void onCancel() {

        }
    }
    private class ParallelTaskListener<T extends HttpResult> implements TaskListener<T> {
        public TaskDismember<T> taskDismember;
        public ParallelTaskListener(TaskDismember<T> task){
            taskDismember = task;
        }
        @Override
        public void onTaskStart(TaskListener<T> task) {
            // Marks the task as running and forwards the start to the original listener, passing
            // that listener itself as the argument.
            taskDismember.state = TaskState.STARTED;
            taskDismember.originTaskListener.onTaskStart(taskDismember.originTaskListener);
        }

        @Override
        public void onTaskComplete(TaskListener<T> task, T result,Exception e) {
            // Stores the outcome on the shared wrapper before the recheck, so the final pass sees
            // it.
            taskDismember.state = TaskState.COMPLETED;
            taskDismember.result = result;
            taskDismember.e = e;
            checkAllTaskComplete();
        }

        @Override
        public void onCancel() {
            taskDismember.state = TaskState.CANCELED;
            checkAllTaskComplete();
        }
    }

    private enum TaskState{
        DEFAULT,STARTED,COMPLETED,CANCELED
    }

    private int lastId = -1;
    public void startByOrder(){
    }

    public class MagicHttpResult extends HttpResult {
    }
}
