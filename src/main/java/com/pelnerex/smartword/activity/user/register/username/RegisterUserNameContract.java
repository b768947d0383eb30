/*
 * Groups the four roles of username registration. View is what the activity shows, Presenter and
 * Model both take the form's RegisterUserNameTaskParam, and Task is the set of outcome callbacks
 * that the model's listener reports back through. RegisterUserNamePresenter implements both
 * Presenter and Task.
 */
package com.pelnerex.smartword.activity.user.register.username;

import com.pelnerex.smartword.task.my.register.RegisterUserNameTask;
import com.pelnerex.smartword.task.my.register.intermediate.RegisterUserNameResult;

/**
 * 用户名注册契约类
 */
public interface RegisterUserNameContract {

    interface View {

        void showEmptyView();

        void showErrorView();

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void showToast(int resId);
    }

    interface Presenter {

        void registerWithUserName(RegisterUserNameTask.RegisterUserNameTaskParam param);

    }

    interface Model {

        /**
         * Starts the network request; results arrive later through Task rather than as a return
         * value.
         */
        void registerWithUserName(RegisterUserNameTask.RegisterUserNameTaskParam param);
    }


    interface Task {
        /**
         * 网络不好
         */
        void netWorkError();

        /**
         * 来自网络请求自定义的错误，比如：服务器返回错误原因
         * @param msg
         */
        void errorWithMessage(String msg);

        /**
         * 注册成功
         */
        void onRegisterSuccess(RegisterUserNameResult result, String username);

        /**
         * 取消网络请求
         */
        void cancel();

        /**
         * 拦截
         */
        void onIntercept();
    }
}
