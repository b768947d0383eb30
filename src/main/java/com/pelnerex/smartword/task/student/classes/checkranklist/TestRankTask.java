/*
 * Fetches the class rank list for one unit check with a non-GET request to the checkRankList
 * action of the student/classes group, and parses the reply into TestRankResult. The base class
 * calls addParam, which sends one "body" parameter. getBody builds that as JSON holding
 * unit_check_id, taken from the courseUnit in the param given at construction. That param and its
 * courseUnit must be set before the request runs.
 */
package com.pelnerex.smartword.task.student.classes.checkranklist;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.ClassRankCondition;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.checkranklist.intermediate.TestRankResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TestRankTask extends GSHttpRequest<TestRankResult> {
    private TestRankTaskParam param;
    public TestRankTask(@Nullable Context context, @Nullable TaskListener<TestRankResult> listener, TestRankTaskParam param) {
        super(context, listener, TestRankResult.class);
        this.param=param;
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
        JSONObject jsonObject = new JSONObject();
        try {
            // courseUnit is dereferenced with no check, so it must be non-null when the body is
            // built.
            jsonObject.put("unit_check_id", param.courseUnit.getWordUnitCheckId());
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
        return Utils.getPath("student/classes", "v1.0.0", "checkRankList");
    }

    public static class TestRankTaskParam{
        public CourseUnit courseUnit;
        public ClassRankCondition classRankCondition;
    }
}
