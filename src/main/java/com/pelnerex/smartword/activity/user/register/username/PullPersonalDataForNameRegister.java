/*
 * Hooks the shared personal-data pull into username registration: the registration result's user
 * gets the typed username and is logged into UserSingleton, the cached user can be cleared, and
 * handling the login result opens LoginActivity through newIntentLogin with true.
 */
package com.pelnerex.smartword.activity.user.register.username;

import android.app.Activity;

import com.pelnerex.smartword.activity.user.PullPersonalDataTask;
import com.pelnerex.smartword.activity.user.login.LoginActivity;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.task.my.register.intermediate.RegisterUserNameResult;

/**
 * 用户名注册拉取个人信息
 */
public class PullPersonalDataForNameRegister extends PullPersonalDataTask<RegisterUserNameResult> {

    private final Activity context;
    private final String username;

    public PullPersonalDataForNameRegister(Activity context,String username) {
        this.context = context;
        this.username = username;
    }

    /**
     * 只在具体子类中声明哪个字段是用户名
     */
    @Override
    protected void cacheUser(RegisterUserNameResult result) {
        User user =  result.getUser();
        // The account name comes from the constructor, not from the result, so the stored user
        // carries exactly what was typed in the form.
        user.setAccountName(username);
        UserSingleton.getInstance().loginIn(user);
    }

    @Override
    protected void clearCacheUser() {
        UserSingleton.getInstance().clearUser();
    }

    @Override
    protected void dealLoginResult(RegisterUserNameResult result) {
        LoginActivity.newIntentLogin(context,true);
    }
}
