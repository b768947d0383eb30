/*
 * Requests the study detail for one unit and maps the reply into HRSentenceResultDetail. The
 * constructor's id is sent under the key unit_sshorthand_id, not student_sunit_id as in the other
 * sentence requests. Callers must therefore pass the id that this key expects.
 */
package com.pelnerex.smartword.task.sentence.study.detail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetSentenceStudyDetailTask extends GSHttpRequest<HRSentenceResultDetail> {
    private String unitId;

    public GetSentenceStudyDetailTask(Context context, TaskListener<HRSentenceResultDetail> taskListener, String unitId) {
        super(context, taskListener, HRSentenceResultDetail.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/study", "v1.5.0", "detail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("unit_sshorthand_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
