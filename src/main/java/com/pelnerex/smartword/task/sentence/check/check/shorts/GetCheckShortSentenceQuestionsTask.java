/*
 * Fetches the short-sentence check questions for one student unit and parses them into
 * HRCheckSentence. It matches the long-sentence task except for the path segment: the
 * constructor's unit id is sent as student_sunit_id, and headers pass to the base class unchanged.
 */
package com.pelnerex.smartword.task.sentence.check.check.shorts;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetCheckShortSentenceQuestionsTask extends GSHttpRequest<HRCheckSentence> {
    private String studentUnitId;

    public GetCheckShortSentenceQuestionsTask(Context context, String studentUnitId,
                                              TaskListener<HRCheckSentence> taskListener) {
        super(context, taskListener, HRCheckSentence.class);
        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/check/short", "v1.5.0", "list");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("student_sunit_id", studentUnitId));
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);

    }
}
