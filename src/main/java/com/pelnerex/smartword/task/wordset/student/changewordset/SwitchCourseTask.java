/*
 * Asks the server to change the student's current word set and reads the reply as a plain
 * HttpResult, so the listener learns only the status. Instead of separate fields, a single
 * parameter named body carries a JSON object. addParam builds that object through getBody, which
 * reads param then, so param must be set before the request builds its parameters.
 */
package com.pelnerex.smartword.task.wordset.student.changewordset;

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

public class SwitchCourseTask extends GSHttpRequest<HttpResult> {
    @Override
    protected boolean isGetMethod() {
        return false;
    }

    private SwitchCourseParam param;

    public static class SwitchCourseParam {
        public String studentWordsetId;
    }

    public SwitchCourseTask(@Nullable Context ctx, @Nullable TaskListener<HttpResult> taskListener, SwitchCourseParam param) {
        super(ctx, taskListener, HttpResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> requestParams) {
        requestParams.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        super.setHeader(headerMap);
    }

    private String getBody() {
        JSONObject body = new JSONObject();
        try {
            // If studentWordsetId is null, JSONObject.put removes the key, so the body becomes {}.
            body.put("student_lwordset_id", param.studentWordsetId);
        } catch (JSONException e) {
            // The exception is only printed, so the body is still returned with whatever the
            // object holds.
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("wordset/student", "v1.5.0", "changeWordset");
    }
}
