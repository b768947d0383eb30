/*
 * Runs one MyCourseTask per load request and turns its single completion callback into one of
 * three Task calls. These are success with the course list, failure with the server message, or
 * network error. A cancelled task is passed on as Task.cancel.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse;

import android.content.Context;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.MyCourseTask;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.MyCourseResult;

public class MyCourseModel implements MyCourseContract.Model {
    private MyCourseContract.Presenter presenter;
    private MyCourseContract.Task task;

    public MyCourseModel(MyCourseContract.Presenter presenter, MyCourseContract.Task task){
        this.presenter=presenter;
        this.task=task;
    }

    @Override
    public void loadMyCourses(Context context) {
        // Each call starts a separate task. Overlapping calls, such as a pull while a visibility
        // load is still running, each deliver their own callbacks.
        new MyCourseTask(context, new TaskListener<MyCourseResult>() {
            @Override
            public void onTaskStart(TaskListener<MyCourseResult> listener) {
            }

            @Override
            public void onTaskComplete(TaskListener<MyCourseResult> listener, MyCourseResult data, Exception exception) {
                // Only data decides the branch; the exception argument is not read. A null result
                // is treated as a network error, and a result that is present but unsuccessful
                // reports its message.
                if(data!=null){
                    if(data.isSuccess()){
                        LogUtil.d(CourseChooseTAG.TAG,"加载我的课程成功返回");
                        task.updateSuccess(data.getMyCourses());
                    }else{
                        LogUtil.e(CourseChooseTAG.TAG,"我的课程的错误，错误信息："+data.getMessage());
                        task.errorWithMessage(data.getMessage());
                    }
                }else{
                    LogUtil.e(CourseChooseTAG.TAG,"加载我的课程网络出错");
                    task.netWorkError();
                }
            }

            @Override
            public void onCancel() {
                // A cancel only hides the spinner through the presenter; no error or empty view is
                // shown.
                task.cancel();
            }
        }).execute();
    }
}
