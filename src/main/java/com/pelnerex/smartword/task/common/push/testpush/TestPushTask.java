/*
 * Sends a test push request. The six fields of a TestPushParam are packed into one JSON object,
 * which addParam adds as a single "body" pair on a non-GET request to the common/push testPush
 * path. The base GSHttpRequest drives the call and parses the reply into a plain HttpResult for
 * the listener.
 */
package com.pelnerex.smartword.task.common.push.testpush;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TestPushTask extends GSHttpRequest<HttpResult> {
    /**
     * Must be non-null by the time the body is built, because getBody reads each of its fields
     * directly.
     */
    private TestPushParam param;

    public TestPushTask(@Nullable Context context, @Nullable TaskListener<HttpResult> listener, TestPushParam param) {
        super(context, listener, HttpResult.class);
        this.param = param;
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        param.add(new AbNameValuePair("body", getBody()));
    }

    /**
     * Passes the headers to the base class unchanged.
     */
    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    private String getBody() {
        JSONObject jo = new JSONObject();
        // A null field drops its key from the JSON rather than sending null. A JSONException is
        // only printed, leaving the body with the keys put before it.
        try {
            jo.put("title", param.title);
            jo.put("sub_title", param.sub_title);
            jo.put("uid", param.uid);
            jo.put("push_id", param.push_id);
            jo.put("command_identifier", param.command_identifier);
            jo.put("command_param_json", param.command_param_json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("common/push", "v1.2.0", "testPush");
    }

    public static class TestPushParam {

        public String title;
        public String push_id;
        public String sub_title;
        public String command_identifier;
        public String command_param_json;
        public String uid;
    }
}
