/*
 * Builds the request that registers an account by mobile number. The mobile number, captcha, MD5
 * hash of the password and the inherited location fields are packed into one JSON object. That
 * object goes out as the text of a single "body" parameter, and the request is not sent as GET.
 * The parameter object is read only when the body is built, so edits to its public fields made
 * before then are included.
 */
package com.pelnerex.smartword.task.my.mobileregister;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends SmartWordBaseHttpRequest<RegisterResult> {

    private RegisterTaskParam registerTaskParam;

    public RegisterTask(Context context, TaskListener<RegisterResult> listener
            , RegisterTaskParam registerTaskParam) {
        super(context, listener, RegisterResult.class);
        this.registerTaskParam = registerTaskParam;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The server gets one "body" field holding JSON text rather than separate form fields.
        params.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", registerTaskParam.mobile);
            object.put("captcha", registerTaskParam.captcha);
            // Only the MD5 hash of the raw password leaves the device; the raw value stays in the
            // private pwd field.
            object.put("password", MD5Util.getMD5(registerTaskParam.pwd));
            // The inherited location fields go into the same object before it is turned into a
            // string.
            putLocationParam(object);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the partly filled object is still
            // returned, without the keys that had not been put yet.
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected String getPath() {
        // The endpoint is built from the group "my", version "v1.0.0" and action "mobileRegister".
        return Utils.getPath("my", "v1.0.0", "mobileRegister");
    }

    public static class RegisterTaskParam {
        public String mobile;
        public String captcha;
        private final String pwd;

        /**
         * The constructor's code argument is stored as captcha, the name used as the JSON key.
         */
        public RegisterTaskParam(String mobile, String code, String pwd) {
            this.pwd = pwd;
            this.mobile = mobile;
            this.captcha = code;
        }
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    // The request body carries the password hash and captcha, so it is kept out of the logs.
    @Override
    protected boolean isNeedLogRequestInfo() {
        return false;
    }
}
