/*
 * Requests the sentence list for one sentence check: unitId is sent as unit_scheck_id to the list
 * action, and the reply is parsed into HRStudiedSentence. It differs from the detail task only in
 * the action name and the result type.
 */
package com.pelnerex.smartword.task.sentence.check.list;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

/**
 * 获取学习过程中的句型列表
 *
 */

public class GetStudiedSentenceTask extends GSHttpRequest<HRStudiedSentence> {
    private String unitId;

    public GetStudiedSentenceTask(Context context, TaskListener<HRStudiedSentence> taskListener, String unitId) {
        super(context, taskListener, HRStudiedSentence.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/check", "v1.5.0", "list");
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
