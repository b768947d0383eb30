/*
 * Builds a forgotten-password request. The constructor stores the phone, verification code and new
 * password. The GSHttpRequest base class then uses addParam, getPath and the two flag methods to
 * form a POST carrying three fields, with HttpResult as the response type.
 */
package com.pelnerex.smartword.deprecated.task.my.password.update;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

public class UpdatePasswordTask extends GSHttpRequest<HttpResult> {
    private String phone;
    private String verifyCode;
    private String password;

    public UpdatePasswordTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, String phone, String verifyCode, String password) {
        super(context, listener, HttpResult.class);
        this.password = password;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("mobile", phone));
        params.add(new AbNameValuePair("captcha", verifyCode));
        // Only the MD5 digest of the password is put into the parameters; the plain text is held
        // only in the password field.
        params.add(new AbNameValuePair("password", MD5Util.getMD5(password)));
    }

    @Override
    protected String getPath() {
        // The endpoint is built from the module, version and action names, here the forget action
        // under my/password.
        return Utils.getPath("my/password", "v1.0.0", "forget");
    }

    // The password hash and captcha go in the request body, not the url, and stay out of the logs.
    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected boolean isNeedLogRequestInfo() {
        return false;
    }
}
