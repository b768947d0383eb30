/*
 * Registers an account by user name. The user name, the MD5 hashes of the password and its
 * confirmation, and the inherited location fields are put into one JSON object. That object is
 * sent as the text of a single "body" parameter, and the request is not sent as GET. Hashing
 * happens in the parameter object's getters at the moment the body is built. The two passwords are
 * not compared here; both are sent.
 */
package com.pelnerex.smartword.task.my.register;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.my.register.intermediate.RegisterUserNameResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterUserNameTask extends SmartWordBaseHttpRequest<RegisterUserNameResult> {

    private RegisterUserNameTaskParam param;

    public RegisterUserNameTask(@Nullable Context context,
                                @Nullable TaskListener<RegisterUserNameResult> listener,
                                RegisterUserNameTaskParam p) {
        super(context, listener, RegisterUserNameResult.class);
        this.param = p;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The whole payload travels as JSON text in one "body" form field.
        params.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("username", param.username);
            // getPassword returns a hash computed from the raw stored value, not the field itself.
            object.put("password", param.getPassword());
            object.put("confirm_password", param.getConfirmPassword());
            putLocationParam(object);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the object is returned without the keys not
            // yet added.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void setHeader(Map<String, String> mHeaders) {
        // This override only delegates, leaving the base-class headers unchanged.
        super.setHeader(mHeaders);
    }

    @Override
    protected String getPath() {
        // The endpoint is built from the group "my", version "v1.0.0" and action "register".
        return Utils.getPath("my", "v1.0.0", "register");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    // The request body carries the password hashes, so it is kept out of the logs.
    @Override
    protected boolean isNeedLogRequestInfo() {
        return false;
    }

    /**
     * The setters and public fields hold raw text, and the getters return MD5 hashes. For example,
     * after setPassword("abc"), getPassword() returns the hash of "abc". Calling it twice hashes
     * "abc" again each time rather than hashing the hash.
     */
    public static class RegisterUserNameTaskParam {
        public String username;
        public String password;
        public String confirmPassword;

        public RegisterUserNameTaskParam(String username, String pwd, String confirmPwd) {
            this.username = username;
            this.password = pwd;
            this.confirmPassword = confirmPwd;
        }

        public String getConfirmPassword() {
            // The confirmation is hashed on its own, so the server gets two hashes it can compare.
            return MD5Util.getMD5(confirmPassword);
        }

        public void setConfirmPassword(String confirmPwd) {
            this.confirmPassword = confirmPwd;
        }

        public String getPassword() {
            return MD5Util.getMD5(password);
        }

        public void setPassword(String pwd) {
            this.password = pwd;
        }
    }
}
