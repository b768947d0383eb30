/*
 * Fetches a dictation unit test result from the dictateDetail endpoint at v1.1.0, sending the id
 * as unit_dictate_id. It parses into HRWordUnitTestResult, so dictation results reuse the same
 * view-model mapping as word check results.
 */
package com.pelnerex.smartword.task.word.dictate.dictatedetail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult;

import java.util.List;
import java.util.Map;

/**
 * 获取单元测试的结果
 */
public class GetListenUnitTestResultTask extends GSHttpRequest<HRWordUnitTestResult> {
    /**
     * Sent unchanged as the unit_dictate_id parameter.
     */
    private String unitId;
    public GetListenUnitTestResultTask(Context context, TaskListener<HRWordUnitTestResult> taskListener, String unitId) {
        super(context, taskListener, HRWordUnitTestResult.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("word/dictate", "v1.1.0", "dictateDetail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("unit_dictate_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }
}
