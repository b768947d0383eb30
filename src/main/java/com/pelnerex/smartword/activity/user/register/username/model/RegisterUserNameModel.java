/*
 * Runs the username registration request: registerWithUserName builds a RegisterUserNameTask with
 * a fresh listener carrying the parameters, then executes it. The listener logs each outcome under
 * the shared tag and forwards it to the presenter's Task callbacks, attaching the requested
 * username on success. Start and completion callbacks do nothing, so loading state is driven only
 * by the presenter.
 */
package com.pelnerex.smartword.activity.user.register.username.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.simplifier.BaseTaskListener;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameContract;
import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameTAG;
import com.pelnerex.smartword.activity.user.register.username.presenter.RegisterUserNamePresenter;
import com.pelnerex.smartword.task.my.register.RegisterUserNameTask;
import com.pelnerex.smartword.task.my.register.intermediate.RegisterUserNameResult;

public class RegisterUserNameModel implements RegisterUserNameContract.Model {
    private final Activity context;
    /**
     * Typed as the concrete presenter rather than the contract because the listener calls its Task
     * methods.
     */
    private final RegisterUserNamePresenter presenter;


    public RegisterUserNameModel(Activity context, RegisterUserNamePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void registerWithUserName(RegisterUserNameTask.RegisterUserNameTaskParam param) {

        // A new task and listener are made per call, so each request carries its own parameters.
        RegisterUserNameTask task = new RegisterUserNameTask(context, new RegisterUserNameTaskListener(context, param), param);
        task.execute();
    }

    private class RegisterUserNameTaskListener extends BaseTaskListener<RegisterUserNameResult> {

        /**
         * Kept so the success callback can pass on the username that was submitted, which the
         * result is forwarded without.
         */
        private final RegisterUserNameTask.RegisterUserNameTaskParam param;

        public RegisterUserNameTaskListener(Activity activity, RegisterUserNameTask.RegisterUserNameTaskParam param) {
            this.param = param;
        }


        @Override
        public void onTaskStart() {

        }

        @Override
        public void onSuccessReturn(@NonNull RegisterUserNameResult registerUserNameResult) {
            LogUtil.i(RegisterUserNameTAG.TAG, RegisterUserNameModel.class.getSimpleName() + " ，onSuccessReturn");
            presenter.onRegisterSuccess(registerUserNameResult, param.username);
        }

        @Override
        public void onNetworkBroken() {
            LogUtil.i(RegisterUserNameTAG.TAG, RegisterUserNameModel.class.getSimpleName() + " ，" + "网络IO异常或网络数据解析错误了");
            presenter.netWorkError();
        }

        @Override
        public void onReturnToastMsgErrorCode(@NonNull String msg) {
            LogUtil.i(RegisterUserNameTAG.TAG, RegisterUserNameModel.class.getSimpleName() + "，" + "返回了业务错误信息：" + msg);
            // The server-supplied message is passed through unchanged for the presenter to toast.
            presenter.errorWithMessage(msg);
        }

        @Override
        public void onTaskComplete(@Nullable RegisterUserNameResult result, @Nullable Exception exception) {

        }

        @Override
        public void onTaskCancel() {
            LogUtil.w(RegisterUserNameTAG.TAG, RegisterUserNameModel.class.getSimpleName() + "，" + "的网络请求被取消了");
            // Cancellation only hides loading in the presenter; no message is shown.
            presenter.cancel();
        }
    }
}
