/*
 * Gives one shared entry point for the current user and for the login and logout steps. It keeps
 * no user of its own: every read goes to User.getUser() and every write to User.saveUser(), so the
 * state lives in the "U_USER" preference entry.
 */
package com.pelnerex.smartword.model;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.activity.user.loginutils.LoginRecordManager;
import com.pelnerex.smartword.util.SharedPreferenceUtil;
import com.pelnerex.smartword.util.log.bind.PushBindHelper;

import org.greenrobot.eventbus.EventBus;

public final class UserSingleton {
    private static UserSingleton instance = new UserSingleton();

    private UserSingleton() {
    }

    public static UserSingleton getInstance() {
        synchronized (UserSingleton.class) {
            if (instance == null) {
                instance = new UserSingleton();
            }
        }
        return instance;
    }

    public User getUser() {
        return User.getUser();
    }

    public void setUser(User user) {
        saveUser(user);
    }

    private void saveUser(User user) {
        if (user != null) {
            user.saveUser();
        }
    }

    /**
     * The user is saved before the "login_success" event and the "LOGIN" broadcast, so receivers
     * that read the user see the new one; account recording and push binding follow after that.
     */
    public void loginIn(User user) {
        setUser(user);
        EventBus.getDefault().post("login_success");
        sendLoginBroadcast();

        new LoginRecordManager().setAccountAndPwd();
        new PushBindHelper().resetBindAfterLogin(); //绑定推送
    }

    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("LOGIN");
        GSApplication.getContext().sendBroadcast(intent);
    }

    public void loginOut() {
        clearUser();
        EventBus.getDefault().post("LOGOUT");
    }

    public void clearUser() {
        // After removal, the next getUser() call builds and saves a new empty User.
        SharedPreferenceUtil.remove("U_USER");
    }

    public boolean isLoginIn() {
        User user = getUser();
        if (user != null) {
            // This checks only for a non-empty session id, not accountSession.isLogin() as
            // User.isLogin() does.
            return !TextUtils.isEmpty(user.getSessionId());
        } else {
            return false;
        }

    }

    public String getUserId() {
        return getUser().getUID();
    }

    public String getSessionId() {
        return getUser().getSessionId();
    }
}
