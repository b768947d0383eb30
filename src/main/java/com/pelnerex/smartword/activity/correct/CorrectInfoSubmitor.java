/*
 * Validates a CorrectInfo and sends it with SubmitCorrectInfoTask, reporting progress and outcome
 * through the activity's ViewHelper. submit rejects input that has neither a selected type nor
 * notes. exeCorrectInfoTask then cancels any task still held and starts a new one. The inner
 * listener shows the loading view on start and hides it on cancel, completion or network failure.
 * On success it shows a thank-you toast and closes the dialog.
 */
package com.pelnerex.smartword.activity.correct;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.model.CorrectInfo;
import com.pelnerex.smartword.task.word.error.submiterrorword.SubmitCorrectInfoTask;

public class CorrectInfoSubmitor {
    /**
     * Holds only the latest task, so a repeated submit can cancel the one before it.
     */
    private SubmitCorrectInfoTask submitCorrectInfoTask;

    public void submit(CorrectInfo correctInfo, CorrectDialogActivity correctDialogActivity){
        if(correctInfo == null){
            return;
        }
        if(!check(correctInfo)){
            ToastUtil.toastShort(correctDialogActivity, "请填写纠错信息");
            return;
        }
        exeCorrectInfoTask(correctInfo, correctDialogActivity);
    }

    private void exeCorrectInfoTask(CorrectInfo correctInfo, CorrectDialogActivity correctDialogActivity) {
        // Cancels any earlier task from this submitor before the new one is created and started.
        if(submitCorrectInfoTask != null) submitCorrectInfoTask.cancel();
        submitCorrectInfoTask = new SubmitCorrectInfoTask(correctDialogActivity, correctInfo, new CorrectInfoSubmitListener(correctDialogActivity));
        submitCorrectInfoTask.execute();
    }

    private boolean check(CorrectInfo correctInfo){
        // Passes when the error type list is non-empty or the notes are non-empty. For example,
        // zero types with notes "" fails, and submit shows the fill-in toast.
        return correctInfo.getCorrectErrorTypeList().size() > 0 || !TextUtils.isEmpty(correctInfo.getOtherInfo());
    }

    private class CorrectInfoSubmitListener extends BaseTaskListener<HttpResult> {
        private final ViewHelper viewHelper;
        private final CorrectDialogActivity correctDialogActivity;

        /**
         * Takes the ViewHelper from the activity, so loading and toast calls reach the views the
         * activity set up in onCreate.
         */
        public CorrectInfoSubmitListener(CorrectDialogActivity correctDialogActivity){
            this.viewHelper = correctDialogActivity.getViewHelper();
            this.correctDialogActivity = correctDialogActivity;
        }

        @Override
        public void onTaskStart() {
            viewHelper.showLoadingView();
        }

        @Override
        public void onTaskCancel() {
            viewHelper.hideLoadingView();
        }

        @Override
        public void onTaskComplete(@Nullable HttpResult result, @Nullable Exception e) {
            viewHelper.hideLoadingView();
        }

        @Override
        public void onNetworkBroken() {
            viewHelper.hideLoadingView();
            viewHelper.toast(com.pelnerex.smartword.R.string.network_error_tips);
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            viewHelper.toast(msg);
        }

        @Override
        public void onSuccessReturn(@NonNull HttpResult httpResult) {
            viewHelper.toast("提交成功，感谢您的反馈！");
            correctDialogActivity.finishWithoutAnimation();
        }
    }
}
