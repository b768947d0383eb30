/*
 * Logout request with no body parameters: it hands the GSHttpRequest base only the "my", "v1.0.0",
 * "logout" path and the HttpResult class for the reply.
 */
package com.pelnerex.smartword.deprecated.task.my.logout;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

public class LogoutTask extends GSHttpRequest<HttpResult> {
    public LogoutTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener) {
        super(context, listener, HttpResult.class);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("my", "v1.0.0", "logout");
    }

    /**
     * Adds nothing, so the request carries only what the base class itself puts in.
     */
    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }
}
