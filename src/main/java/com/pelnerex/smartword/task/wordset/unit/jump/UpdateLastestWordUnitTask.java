/*
 * Tells the server which word unit the student jumped to and reads the reply as a plain
 * HttpResult. Like the course-switch request, it does not use the GET path. It sends one parameter
 * named body holding a JSON object. getBody reads param only when addParam runs, so param must be
 * set first.
 */
package com.pelnerex.smartword.task.wordset.unit.jump;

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

public class UpdateLastestWordUnitTask extends GSHttpRequest<HttpResult> {
    @Override
    protected boolean isGetMethod() {
        // Returning false moves this request off the base class's GET path.
        return false;
    }

    private UpdateLastestWordUnitParam param;

    public static class UpdateLastestWordUnitParam {
        public String courseUnitStudentId;
    }

    public UpdateLastestWordUnitTask(@Nullable Context ctx, @Nullable TaskListener<HttpResult> taskListener, UpdateLastestWordUnitParam param) {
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
            // The id goes out under the key student_lunit_id; a null id removes the key, leaving
            // {}.
            body.put("student_lunit_id", param.courseUnitStudentId);
        } catch (JSONException e) {
            // The exception is only printed, so the request still goes out with whatever the
            // object already holds.
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    protected String getPath() {
        return Utils.getPath("wordset/unit", "v1.5.0", "jump");
    }
}
