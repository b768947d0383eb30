/*
 * Handles the lifecycle callbacks of the store join task. A loading overlay is shown when the task
 * starts and hidden when it is cancelled, completes or loses the network. Server error messages
 * and success are shown as toasts, and success then triggers the JoinClassSuccessable handler
 * given by the owner.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.nojoinclassfragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.JoinClassSuccessable;
import com.pelnerex.smartword.widget.LoadingViewManager;

public class JoinDefaultClassResultListener extends BaseTaskListener<HttpResult> {
    private final LoadingViewManager loadingViewManager;
    private final Context context;
    private final JoinClassSuccessable joinSuccessHandler;

    public JoinDefaultClassResultListener(Context context, JoinClassSuccessable joinSuccessHandler) {
        this.context = context;
        // The loading overlay is created once per listener and reused for every request sent
        // through it.
        this.loadingViewManager = new LoadingViewManager(context);
        this.joinSuccessHandler = joinSuccessHandler;
    }

    @Override
    public void onTaskStart() {
        loadingViewManager.showLoadingView();
    }

    @Override
    public void onTaskCancel() {
        loadingViewManager.hideLoadingView();
    }

    @Override
    public void onTaskComplete(@Nullable HttpResult httpResult, @Nullable Exception e) {
        // Completion only hides the overlay, whatever the result or exception. Toasts and the
        // success callback come from the more specific callbacks below.
        loadingViewManager.hideLoadingView();
    }

    @Override
    public void onNetworkBroken() {
        loadingViewManager.hideLoadingView();
        ToastUtil.toastShort(context, R.string.network_error_tips);
    }

    @Override
    public void onReturnToastMsgErrorCode(@NonNull String errorMsg) {
        ToastUtil.toastShort(context, errorMsg);
    }

    @Override
    public void onSuccessReturn(@NonNull HttpResult httpResult) {
        // The toast appears before the handler runs, so it is still shown if the handler closes
        // the screen.
        ToastUtil.toastShort(context, "加入成功");
        joinSuccessHandler.onSuccess();
    }
}
