/*
 * Holds the network calls shared by the login and registration screens. Each method wraps its
 * arguments in a task, gives it the caller's listener and runs it with execute(false), so results
 * reach the caller only through that listener. It also checks an intent to decide whether the
 * login-expired dialog should be shown. The helper keeps no state between calls.
 */
package com.pelnerex.smartword.activity.user.login;

import android.content.Context;
import android.content.Intent;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.deprecated.task.common.SendCaptchaTask;
import com.pelnerex.smartword.deprecated.task.my.login.LoginTask;
import com.pelnerex.smartword.model.LoginStartParam;
import com.pelnerex.smartword.task.my.mobileregister.RegisterTask;

/**
 * 处理login界面与login&register相关的一些页面的交互逻辑
 */
public final class LoginLogicHelper {
    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if this
     * field is reset.
     */
    private static LoginLogicHelper instance = new LoginLogicHelper();

    private LoginLogicHelper() {
    }

    public static LoginLogicHelper getInstance() {
        synchronized (LoginLogicHelper.class) {
            if (instance == null) {
                instance = new LoginLogicHelper();
            }
        }
        return instance;
    }

    public void login(Context context, String mobile, String password, TaskListener listener) {
        LoginTask.LoginTaskParam taskParam = new LoginTask.LoginTaskParam(mobile, password);
        LoginTask task = new LoginTask(context, listener, taskParam);
        task.execute(false);
    }

    public void register(Context context, String mobile, String password, String captcha, TaskListener listener) {
        RegisterTask.RegisterTaskParam taskParam = new RegisterTask.RegisterTaskParam(mobile, password, captcha);
        RegisterTask task = new RegisterTask(context, listener, taskParam);
        task.execute(false);
    }

    /**
     * The type string is passed unchanged to SendCaptchaTask, which builds its request from it.
     */
    public void requestVerificationCode(Context context, String mobile, TaskListener listener, String type) {
        SendCaptchaTask task = new SendCaptchaTask(context, listener, mobile, type);
        task.execute(false);
    }

    public static final String REGISTER_TYPE = "1";
    public static final String SETTING_PASSWORD_TYPE = "2";


    /**
     * 是否显示 登录已过期 的弹窗
     */
    public static boolean isShowLoginExpired(Intent intent) {
        // A null intent, a missing LOGIN_START_PARAM extra, or a parameter whose isLoginExpired is
        // false all give false.
        if (intent == null) {
            return false;
        }
        LoginStartParam loginStartParam = intent.getParcelableExtra("LOGIN_START_PARAM");
        return (loginStartParam != null && loginStartParam.isLoginExpired());
    }
}
