/*
 * Fetches the sentences a student has studied in one unit. The constructor stores the unit id,
 * addParam sends it as student_sunit_id, and the reply is mapped into HRStudiedSentence. getPath
 * joins its three segments through the inherited helper, and setHeader keeps the base headers
 * unchanged.
 */
package com.pelnerex.smartword.task.sentence.student.studiedsentences;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetStudiedSentenceTask extends GSHttpRequest<HRStudiedSentence> {
    private String unitId;

    public GetStudiedSentenceTask(Context context, TaskListener<HRStudiedSentence> taskListener, String unitId) {
        super(context, taskListener, HRStudiedSentence.class);
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/student", "v1.5.0", "studiedSentences");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("student_sunit_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
