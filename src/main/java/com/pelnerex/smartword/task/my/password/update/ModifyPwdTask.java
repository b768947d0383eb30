/*
 * Sends a password change with the old and new passwords. Each is MD5-hashed when addParam runs,
 * and they go as two separate form parameters rather than a JSON body. Unlike the register tasks,
 * this one extends GSHttpRequest directly and adds no location fields. The caller must set both
 * public fields of the parameter object before the request builds its parameters.
 */
package com.pelnerex.smartword.task.my.password.update;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.MD5Util;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.my.password.update.intermediate.ModifyPwdResult;

import java.util.List;
import java.util.Map;

public class ModifyPwdTask extends GSHttpRequest<ModifyPwdResult> {

    private ModifyPwdTaskParam param;

    public ModifyPwdTask(@Nullable Context context, @Nullable TaskListener<ModifyPwdResult> listener,
                         ModifyPwdTaskParam param) {
        super(context, listener, ModifyPwdResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // Each getter hashes the raw field on every call, so the parameter object itself keeps
        // plain text.
        params.add(new AbNameValuePair("old_password", param.getOldMD5Pwd()));
        params.add(new AbNameValuePair("new_password", param.getNewMD5Pwd()));
    }

    @Override
    protected void setHeader(Map<String, String> mHeaders) {
        // This override only delegates, so the headers are whatever the base class sets.
        super.setHeader(mHeaders);
    }

    @Override
    protected String getPath() {
        // The path group is "my/password" and the action is "update".
        return Utils.getPath("my/password", "v1.0.0", "update");
    }

    // Both password hashes go in the request body, not the url, and stay out of the logs.
    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected boolean isNeedLogRequestInfo() {
        return false;
    }

    /**
     * There is no constructor, so newPwd and oldPwd start as null until the caller assigns them.
     */
    public static class ModifyPwdTaskParam {
        public String newPwd;
        public String oldPwd;

        public String getOldMD5Pwd() {
            return MD5Util.getMD5(oldPwd);
        }

        public String getNewMD5Pwd() {
            return MD5Util.getMD5(newPwd);
        }
    }
}
