/*
 * Click handler that asks the server to switch the student to one course, then closes the calling
 * activity on success. A click builds and runs a SwitchCourseTask with this object as its
 * listener, so the task reports back through onTaskStart and onTaskComplete. Those callbacks show
 * and hide the loading view and toast any error. The last task started is kept so onCancel can
 * cancel it.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.mycourse.view;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.task.wordset.student.changewordset.SwitchCourseTask;

public class MyCourseItemClickListener2 extends ViewClickListener implements TaskListener<HttpResult> {
    /**
     * Replaced on each click, so onCancel only reaches the most recent task.
     */
    private SwitchCourseTask switchCourseTask;
    private final Activity activity;
    private final Course course;
    private final ViewHelper vHelper;
    public MyCourseItemClickListener2(Activity context, Course course, ViewHelper vHelper){
        this.activity = context;
        this.course = course;
        this.vHelper = vHelper;
    }
    @Override
    protected void onViewClick(View view) {
        switchCourse();
    }

    private void switchCourse() {
        switchCourseTask = new SwitchCourseTask(activity,this,getParam());
        if(switchCourseTask!=null){
            switchCourseTask.execute();
        }
    }

    private SwitchCourseTask.SwitchCourseParam getParam() {
        SwitchCourseTask.SwitchCourseParam param = new SwitchCourseTask.SwitchCourseParam();
        // The request carries nothing but the course's student word set id.
        param.studentWordsetId = course.getStudentWordSetId();
        return param;
    }

    /**
     * Finishing the activity is the only action taken on success.
     */
    private void goHome() {
        activity.finish();
    }

    @Override
    public void onTaskStart(TaskListener<HttpResult> taskRunnable) {
        vHelper.showLoadingView();
    }

    @Override
    public void onTaskComplete(TaskListener<HttpResult> taskRunnable, HttpResult result, Exception ex) {
        vHelper.hideLoadingView();
        // An exception with no result shows the generic network error text, and with a result it
        // shows the exception's own message. No exception and no result shows nothing.
        if(ex!=null){
            if(result == null){
                ToastUtil.toastShort(activity,R.string.network_error_tips);
            }else {
                ToastUtil.toastShort(activity,ex.getMessage());
            }
        }else if(result!=null){
            if(result.isSuccess()){
                goHome();
            }else {
                ToastUtil.toastShort(activity,result.getMessage());
            }
        }
    }

    @Override
    public void onCancel() {
        if(switchCourseTask!=null){
            switchCourseTask.cancel();
        }
    }
}
