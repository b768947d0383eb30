/*
 * Receives the BindPhoneTask callbacks. It shows the activity's loading view at start and hides it
 * on cancel or completion. Network and business errors become toasts. On success it stores the
 * activity's phone number on the saved User and closes the activity.
 */
package com.pelnerex.smartword.activity.user.bindphone;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.task.my.bindmobile.intermediate.BindPhoneResult;

public class BindPhoneTaskListener extends BaseTaskListener<BindPhoneResult> {
    private final ViewHelper vHelper;
    private final BindPhoneActivity bindPhoneActivity;

    public BindPhoneTaskListener(ViewHelper viewHelper, BindPhoneActivity bindPhoneActivity) {
        this.vHelper = viewHelper;
        this.bindPhoneActivity = bindPhoneActivity;
    }

    /**
     * Skips showing the loading view when it is already visible.
     */
    @Override
    public void onTaskStart() {
        if (!vHelper.isLoadingViewShowing())
            vHelper.showLoadingView();
    }

    @Override
    public void onTaskCancel() {
        LogUtil.d(BindPhoneTaskListener.class.getSimpleName() + ": 取消task");
        vHelper.hideLoadingView();
    }


    /**
     * Only hides the loading view. The outcome is handled in the error and success callbacks.
     */
    @Override
    public void onTaskComplete(@Nullable BindPhoneResult result, @Nullable Exception exception) {
        LogUtil.d(BindPhoneTaskListener.class.getSimpleName() + ": 网络请求完成");
        vHelper.hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        LogUtil.d(BindPhoneTaskListener.class.getSimpleName() + ": 发生网络错误");
        // Shows the shared network error string resource rather than any detail from the request.
        ToastUtil.toastShort(bindPhoneActivity, bindPhoneActivity.getString(R.string.network_error_tips));
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
        LogUtil.d(BindPhoneTaskListener.class.getSimpleName() + ": 发生业务错误，" + toastMsg);
        ToastUtil.toastShort(bindPhoneActivity, toastMsg);
    }

    /**
     * The mobile number is read from the activity when success arrives, not from the request
     * parameters. It is saved with saveUser before finish() closes the screen.
     */
    @Override
    public void onSuccessReturn(@NonNull BindPhoneResult resultObj) {
        LogUtil.d(BindPhoneTaskListener.class.getSimpleName() + ": 请求成功");
        ToastUtil.toastShort(bindPhoneActivity, "绑定成功");
        User user = User.getUser();
        user.setMobile(bindPhoneActivity.getPhone());
        user.saveUser();
        bindPhoneActivity.finish();
    }
}
