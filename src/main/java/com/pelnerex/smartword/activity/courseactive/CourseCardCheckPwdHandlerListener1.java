/*
 * Listens to the password-check task, the first step of card activation, keeping the password that
 * was typed. It shows ProgressBarActivity's progress bar while the task runs and hides it on
 * cancel, on completion or when the network is broken. On success it dismisses the controller's
 * dialogs and branches. An experience card goes to the experience-card course dialog with the
 * result's parameters; otherwise the returned course card gets the password attached and goes to
 * the course-choice dialog.
 */
package com.pelnerex.smartword.activity.courseactive;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.smartword.activity.ProgressBarActivity;
import com.pelnerex.smartword.activity.courseactive.dialog.ExperienceCardToChooseCourseDialog;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.task.course.card.checkpassword.intermediate.CourseCardCheckPwdResult;
import com.pelnerex.smartword.widget.LoadingViewManager;

/**
 * 这个类是处理激活课程卡的网络返回数据，激活课程的listener,这是课程卡激活界面的第1个任务，用来验证密码合法性的
 */

public class CourseCardCheckPwdHandlerListener1 extends BaseTaskListener<CourseCardCheckPwdResult> {
     private final ViewHelper vHelper;

     private final CourseActiveController controller;

     /**
      * Kept so it can be stored on the course card the check returns before that card moves on to
      * the choose dialog.
      */
     private final String pwd;

    public CourseCardCheckPwdHandlerListener1(Activity activity, CourseActiveController controller,String pwd){
        this.vHelper=new ViewHelper(activity,new LoadingViewManager(activity));
        this.controller=controller;
        this.pwd=pwd;
    }


    @Override
    public void onTaskStart() {
        // The bar is attached to the helper's activity; hiding goes through the static
        // ProgressBarActivity.hideProgressBar without an activity.
        ProgressBarActivity.showProgressBar(vHelper.getActivity());
    }

    @Override
    public void onTaskCancel() {
        hideLoadingView();
    }

    /**
     * 网络返回了，隐藏进度条
     */
    private void hideLoadingView(){
        ProgressBarActivity.hideProgressBar();
    }

    @Override
    public void onTaskComplete(@Nullable CourseCardCheckPwdResult result, @Nullable Exception e) {
        hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        hideLoadingView();
        vHelper.toastNetworkBroken();
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String msg) {
        // Error text from the server is shown through the helper's short toast path.
        vHelper.toast(msg);
    }

    @Override
    public void onSuccessReturn(@NonNull CourseCardCheckPwdResult result) {
        //密码验证通过，先关闭当前的对话框
        controller.dismiss();

        //如果是课程体验卡，直接显示课程体验卡选择课程的Dialog;
        if(result.isExperienceCard()){
            // The experience-card branch uses only the result's parameters; the typed password is
            // not passed along.
            ExperienceCardToChooseCourseDialog.ExperienceCardSuccessParam experienceCardSuccessParam=result.getExperienceCardSuccessParam();
            controller.showExperienceCardDialogToChooseCourse(experienceCardSuccessParam);
        }
        else{
            //显示课程卡选择激活课程的对话框
            CourseCard courseCard = result.getCourseCard();

            //把输入的密码存入课程卡
            courseCard.setPwd(pwd);

            controller.showChooseCourseCardDialogToActiveCourse(courseCard);
        }

    }
}
