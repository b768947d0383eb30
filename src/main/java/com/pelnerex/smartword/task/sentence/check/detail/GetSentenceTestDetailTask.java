/*
 * Requests the result detail of one sentence check: the constructor's unitId is sent as
 * unit_scheck_id to the detail action, and the reply is parsed into HRSentenceResultDetail. It
 * shares its path prefix, version and parameter key with GetStudiedSentenceTask.
 */
package com.pelnerex.smartword.task.sentence.check.detail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

/**
 * 获取句型过关成绩详情
 *
 */

public class GetSentenceTestDetailTask extends GSHttpRequest<HRSentenceResultDetail> {

    private String unitId;

    public GetSentenceTestDetailTask(Context context, TaskListener<HRSentenceResultDetail> taskListener, String unitId) {
        super(context, taskListener, HRSentenceResultDetail.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/check", "v1.5.0", "detail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("unit_scheck_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);

    }
}
