/*
 * Handles the ModifyPwdTask callbacks for the password screen. It shows a loading view when the
 * task starts and hides it on cancel or completion. Network and business errors are shown as
 * toasts. On success it saves the new password locally and closes the activity. BaseTaskListener
 * and the task decide which callbacks fire.
 */
package com.pelnerex.smartword.activity.user.modifypwd;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.task.my.password.update.intermediate.ModifyPwdResult;

public class ModifyPwdListener extends BaseTaskListener<ModifyPwdResult> {

    /**
     * The new password exactly as sent, kept so the stored account can be updated after the
     * request succeeds.
     */
    private final String pwd;
    private final ViewHelper vHelper;
    private final ModifyPwdActivity modifyPwdActivity;

    public ModifyPwdListener(String pwd, ViewHelper vHelper, ModifyPwdActivity modifyPwdActivity) {
        this.pwd = pwd;
        this.vHelper = vHelper;
        this.modifyPwdActivity = modifyPwdActivity;
    }

    @Override
    public void onTaskStart() {
        // Checked first so that a loading view already on screen is not shown a second time.
        if (!vHelper.isLoadingViewShowing()) {
            vHelper.showLoadingView();
        }
    }

    @Override
    public void onTaskCancel() {
        LogUtil.d(ModifyPwdListener.class.getSimpleName() + ": 取消task");
        vHelper.hideLoadingView();
    }

    @Override
    public void onTaskComplete(@Nullable ModifyPwdResult result, @Nullable Exception e) {
        LogUtil.d(ModifyPwdListener.class.getSimpleName() + ": 网络请求完成");
        // onTaskComplete takes either a result or an exception, so hiding the loading view here
        // covers both outcomes.
        vHelper.hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        LogUtil.d(ModifyPwdListener.class.getSimpleName() + ": 发生网络错误");
        ToastUtil.toastShort(modifyPwdActivity, modifyPwdActivity.getString(com.pelnerex.smartword.R.string.network_error_tips));
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String msg) {
        LogUtil.d(ModifyPwdListener.class.getSimpleName() + ": 发生业务错误，" + msg);
        ToastUtil.toastShort(modifyPwdActivity, msg);
    }

    @Override
    public void onSuccessReturn(@NonNull ModifyPwdResult result) {
        LogUtil.d(ModifyPwdListener.class.getSimpleName() + ": 请求成功");
        ToastUtil.toastShort(modifyPwdActivity, "修改成功");

        //更新本地保存的账号记录
        LoginRecordManager loginController = new LoginRecordManager();
        // Only the password of the stored account is replaced, so the saved login record matches
        // what the server now accepts.
        loginController.setPwdWithOrginAccount(pwd);//设置新密码

        modifyPwdActivity.finish();
    }
}
