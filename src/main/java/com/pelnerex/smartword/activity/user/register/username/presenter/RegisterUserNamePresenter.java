/*
 * Mediates between the registration screen and the model. A register request shows loading and
 * starts the model, and the model's outcomes come back through the Task methods. Failures and
 * cancellation hide loading and then show an error or a toast, while success hands the result and
 * the username to PullPersonalDataForNameRegister together with the shared vHelper.
 */
package com.pelnerex.smartword.activity.user.register.username.presenter;

import android.app.Activity;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.smartword.activity.user.register.username.PullPersonalDataForNameRegister;
import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameContract;
import com.pelnerex.smartword.activity.user.register.username.model.RegisterUserNameModel;
import com.pelnerex.smartword.task.my.register.RegisterUserNameTask;
import com.pelnerex.smartword.task.my.register.intermediate.RegisterUserNameResult;

public class RegisterUserNamePresenter implements RegisterUserNameContract.Presenter, RegisterUserNameContract.Task {
    private final RegisterUserNameContract.View view;
    private final RegisterUserNameContract.Model model;
    private final ViewHelper vHelper;
    private final Activity context;

    public RegisterUserNamePresenter(Activity context, RegisterUserNameContract.View view, ViewHelper vHelper) {
        this.context = context;
        this.view = view;
        // The model is built here with this presenter as its callback target, so the two stay tied
        // together for the presenter's lifetime.
        this.model = new RegisterUserNameModel(context, this);
        this.vHelper = vHelper;
    }

    @Override
    public void registerWithUserName(RegisterUserNameTask.RegisterUserNameTaskParam param) {
        view.showLoading();
        model.registerWithUserName(param);
    }

    @Override
    public void netWorkError() {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void errorWithMessage(String msg) {
        view.hideLoading();
        view.showToast(msg);
    }

    @Override
    public void onRegisterSuccess(RegisterUserNameResult result, String username) {
        // Loading is not hidden on success; vHelper is passed on to the personal-data pull
        // instead.
        new PullPersonalDataForNameRegister(context, username).pullPersonalData(vHelper, result);
    }

    @Override
    public void cancel() {
        view.hideLoading();
    }

    @Override
    public void onIntercept() {

    }
}
