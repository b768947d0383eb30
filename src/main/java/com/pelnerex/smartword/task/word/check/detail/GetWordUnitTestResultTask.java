/*
 * Builds the request that fetches a finished word unit check's result. It targets the word/check
 * checkDetail endpoint at v1.1.0, sends the given id as unit_check_id, and parses the reply into
 * HRWordUnitTestResult.
 */
package com.pelnerex.smartword.task.word.check.detail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

/**
 * 获取单元测试结果的task
 */

public class GetWordUnitTestResultTask extends GSHttpRequest<HRWordUnitTestResult> {
    /**
     * Passed straight through as the unit_check_id request parameter, with no null or empty check
     * made here.
     */
    private String unitId;
    public GetWordUnitTestResultTask(Context context, TaskListener<HRWordUnitTestResult> taskListener, String unitId) {
        super(context, taskListener, HRWordUnitTestResult.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("word/check", "v1.1.0", "checkDetail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("unit_check_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
