/*
 * Fetches the ranking for a word-write test and parses the reply as the class-rank TestRankResult
 * type. It posts a JSON body that holds only unit_memory_write_id. The body is built in addParam,
 * so the id is read from param's course unit when the request parameters are assembled, not when
 * the task is constructed.
 */
package com.pelnerex.smartword.task.word.write.ranklist;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.student.classes.checkranklist.TestRankTask;
import com.pelnerex.smartword.task.student.classes.checkranklist.intermediate.TestRankResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteTestRankTask extends GSHttpRequest<TestRankResult> {

    private TestRankTask.TestRankTaskParam param;

    public WriteTestRankTask(@Nullable Context context, @Nullable TaskListener<TestRankResult> taskListener, TestRankTask.TestRankTaskParam param) {
        super(context, taskListener, TestRankResult.class);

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
        JSONObject json = new JSONObject();
        // If put throws, the object stays empty and "{}" is sent. A null id likewise leaves the
        // key out, since org.json's put removes a key given a null value.
        try {
            json.put("unit_memory_write_id", param.courseUnit.getLastUnitWriteCheckId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/write", "v1.1.0", "rankList");
    }
}
