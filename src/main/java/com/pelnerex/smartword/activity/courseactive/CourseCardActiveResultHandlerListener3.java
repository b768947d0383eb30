/*
 * Listens to the task that activates a course with a card. It shows ProgressBarActivity's progress
 * bar on start and hides it on cancel, on completion or when the network is broken, and toasts
 * error messages from the server. On success it closes the controller's dialogs, copies the
 * returned expiration date and student word set id onto the card and course it was built with,
 * then opens the success dialog.
 */
package com.pelnerex.smartword.activity.courseactive;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.activity.ProgressBarActivity;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.task.course.active.intermediate.CourseCardActiveResult;
import com.pelnerex.smartword.widget.LoadingViewManager;

/**
 * 这个类是处理激活课程卡的网络返回数据,这是课程卡激活界面的第3个任务,用来监听激活课程的任务的
 */

public class CourseCardActiveResultHandlerListener3 extends BaseTaskListener<CourseCardActiveResult> {
      private final ViewHelper vHelper;

      private final CourseActiveController controller;

      private final CourseCard courseCard;

      private final Course course;

      private final Activity context;

    public CourseCardActiveResultHandlerListener3(Activity context,CourseActiveController controller,CourseCard courseCard,Course course){
        // Progress goes through ProgressBarActivity; vHelper only supplies the network-broken
        // toast and the activity for error toasts.
        this.vHelper=new ViewHelper(context,new LoadingViewManager(context));
        this.controller=controller;
        this.courseCard=courseCard;
        this.course=course;
        this.context=context;
    }

    @Override
    public void onTaskStart() {
        showLoadingView();
    }

    /**
     * 正在等待网络返回，显示进度条
     */
    private void showLoadingView(){
        ProgressBarActivity.showProgressBar(context);
    }

    @Override
    public void onTaskCancel() {
        hideLoadingView();
    }

    @Override
    public void onTaskComplete(@Nullable CourseCardActiveResult result, @Nullable Exception e) {
        hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        hideLoadingView();
        vHelper.toastNetworkBroken();
    }

    /**
     * 网络返回了，隐藏进度条
     */
    private void hideLoadingView(){
        ProgressBarActivity.hideProgressBar();
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String msg) {
        // Uses a long toast on the helper's activity, whereas the password listener goes through
        // vHelper.toast.
        ToastUtil.toastLong(vHelper.getActivity(), msg);
    }

    @Override
    public void onSuccessReturn(@NonNull CourseCardActiveResult result) {
        // Closes the dialogs this controller remembers before the success dialog replaces them.
        controller.dismiss();
        //更新course
        courseCard.expirationDate=result.getExpirationDate();
        course.setStudentWordSetId(result.getStudentWordSetId());

        controller.showCourseCardActiveSuccessDialog(courseCard,course);
    }
}
