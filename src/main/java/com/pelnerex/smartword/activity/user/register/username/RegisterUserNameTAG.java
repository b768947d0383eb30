/*
 * Holds the shared log tag used by the registration model's messages.
 */
package com.pelnerex.smartword.activity.user.register.username;

public class RegisterUserNameTAG {

    // 用户名注册相关日志的 Logcat 过滤标签
    public static final String TAG = "LS_" + "WORD" + "RegisterUserNameTAG";
}
