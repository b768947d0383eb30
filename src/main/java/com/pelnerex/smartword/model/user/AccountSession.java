/*
 * Wraps a single session id string that starts empty.
 */
package com.pelnerex.smartword.model.user;

import android.text.TextUtils;

/**
 * 登录会话：登录或注册成功后服务端给的 session id（请求头 SID）。有 session id 即为已登录，
 * 退出登录时整个用户记录被删除，会话随之消失。
 */
public class AccountSession {
    private String sessionId = "";

    public AccountSession() {
    }

    public boolean isLogin() {
        // A null id, such as one set by setSessionId(null), and "" both count as logged out.
        return !TextUtils.isEmpty(sessionId);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
