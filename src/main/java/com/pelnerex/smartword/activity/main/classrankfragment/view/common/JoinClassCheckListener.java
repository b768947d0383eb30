/*
 * Drives the two-step join flow after a class password check. While the check request runs, it
 * shows a loading view. On success it hides the keyboard and opens a confirmation dialog naming
 * the class. The confirm button starts a JoinClassTask, and JoinClassListener toasts on success
 * and calls joinSuccessHandler. Both listeners share one LoadingViewManager built from the
 * context, and errors from either step appear as short toasts.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.JoinClassSuccessable;
import com.pelnerex.smartword.task.student.classes.check.intermediate.JoinClassCheckResult;
import com.pelnerex.smartword.task.student.classes.join.JoinClassTask;
import com.pelnerex.smartword.task.student.classes.join.JoinClassTaskParam;
import com.pelnerex.smartword.task.student.classes.join.intermediate.JoinClassResult;
import com.pelnerex.smartword.widget.LoadingViewManager;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class JoinClassCheckListener extends BaseTaskListener<JoinClassCheckResult> {

    //弹窗
    private SmartEnsureDialog smartEnsureDialog;
    /**
     * Holds the last join request so that a later confirm can cancel it before starting another.
     */
    private GSHttpRequest joinClassTask;
    protected final Context context;
    private final EditText classPwdView;
    private final LoadingViewManager loadingViewManager;
    private final JoinClassSuccessable joinSuccessHandler;

    public JoinClassCheckListener(Context context, EditText classPwdView, JoinClassSuccessable joinSuccessHandler) {
        this.context = context;
        this.classPwdView = classPwdView;
        // Created once here, so the check step and the join step show and hide the same loading
        // view.
        this.loadingViewManager = new LoadingViewManager(context);
        this.joinSuccessHandler = joinSuccessHandler;
    }

    @Override
    public void onTaskStart() {
        showLoading();
    }

    private void showLoading() {
        loadingViewManager.showLoadingView();
    }

    private void hideLoading() {
        loadingViewManager.hideLoadingView();
    }

    @Override
    public void onTaskCancel() {
        hideLoading();
    }

    /**
     * Hides loading whether the check ended with a result or with an exception.
     */
    @Override
    public void onTaskComplete(@Nullable JoinClassCheckResult result, @Nullable Exception e) {
        hideLoading();
    }

    @Override
    public void onNetworkBroken() {
        ToastUtil.toastShort(context, R.string.network_error_tips);
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String message) {

        ToastUtil.toastShort(context, message);
    }

    /**
     * result is final so the confirm click handler can still read its password when the button is
     * pressed later.
     */
    @Override
    public void onSuccessReturn(@NonNull final JoinClassCheckResult result) {

        UIUtils.hideKeyBoard(classPwdView.getContext(), classPwdView);
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.isGreenConfirmButton = true;
        // A tap outside the dialog does not close it.
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = getTitle(result);
        baseDialogConfig.content = getContent(result);
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;

        baseDialogConfig.comfirmButtonText = "确定加入";

        // The join uses the password from the check result, not the current text field, so edits
        // made after the check do not change which class is joined.
        baseDialogConfig.comfirmButtonClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                smartEnsureDialog.dismiss();
                joinClass(result.getPwd());
            }
        };

        // A close click runs no code here, so no join request is made.
        baseDialogConfig.onCloseClickListener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };

        // A new dialog is built on each successful check and stored in smartEnsureDialog, which
        // the confirm handler dismisses.
        smartEnsureDialog = new SmartEnsureDialog(context);

        smartEnsureDialog.showBaseSmartEnsureDialog(baseDialogConfig);
    }

    private String getContent(JoinClassCheckResult result) {
        // The checked password fills the %s placeholder of the confirmation text.
        return String.format("班级口令%s，确定要加入此班级吗？", result.getPwd());
    }

    private String getTitle(JoinClassCheckResult result) {
        return result.getClassName();
    }

    protected void joinClass(String pwd) {
        JoinClassTaskParam param = new JoinClassTaskParam();
        param.classPassword = pwd;
        // Cancels any earlier join still held, so at most one join task is tracked.
        if(joinClassTask != null){joinClassTask.cancel();}
        joinClassTask = new JoinClassTask(context, new JoinClassListener(), param);
        joinClassTask.execute();
    }


    /**
     * Inner class so it can reach the shared loading view, the context and joinSuccessHandler.
     */
    public class JoinClassListener extends BaseTaskListener<JoinClassResult> {

        @Override
        public void onTaskStart() {
            loadingViewManager.showLoadingView();
        }

        @Override
        public void onTaskCancel() {
            loadingViewManager.hideLoadingView();
        }

        @Override
        public void onTaskComplete(@Nullable JoinClassResult result, @Nullable Exception e) {
            loadingViewManager.hideLoadingView();
        }
        @Override
        public void onSuccessReturn(@NonNull JoinClassResult result) {
            ToastUtil.toastShort(context, "加入成功");
            joinSuccessHandler.onSuccess();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String message) {
            ToastUtil.toastShort(context, message);
        }

        @Override
        public void onNetworkBroken() {
            // Hides loading here as well as in onTaskComplete, then shows the network error toast.
            loadingViewManager.hideLoadingView();
            ToastUtil.toastShort(context, R.string.network_error_tips);
        }

    }

}
