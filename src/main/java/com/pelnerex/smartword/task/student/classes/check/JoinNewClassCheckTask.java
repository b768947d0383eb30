/*
 * Checks a class password with a non-GET request to the replaceCheck action of the student/classes
 * group and parses the reply into JoinClassCheckResult. The base class calls addParam, which sends
 * a single "body" parameter. getBody fills it with a JSON object holding the password from the
 * param given at construction. param must be set before the request runs.
 */
package com.pelnerex.smartword.task.student.classes.check;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.check.intermediate.JoinClassCheckResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinNewClassCheckTask extends GSHttpRequest<JoinClassCheckResult> {
    private JoinClassCheckTaskParam param;

    public JoinNewClassCheckTask(@Nullable Context context, @Nullable TaskListener<JoinClassCheckResult> listener, JoinClassCheckTaskParam param) {
        super(context, listener, JoinClassCheckResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    private String getBody() {
        // org.json drops a key put with a null value, so a null password yields the body "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_password", param.class_password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        return Utils.getPath("student/classes", "v1.1.1", "replaceCheck");
    }
}
