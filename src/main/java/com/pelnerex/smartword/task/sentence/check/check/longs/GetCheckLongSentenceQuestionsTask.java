/*
 * Fetches the long-sentence check questions for one student unit and parses them into
 * HRCheckSentence, the same result type the short-sentence task uses. The unit id passed to the
 * constructor is sent as the student_sunit_id parameter. Headers go to the base class unchanged,
 * and the HTTP method is left to the base class default.
 */
package com.pelnerex.smartword.task.sentence.check.check.longs;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.sentence.check.check.shorts.HRCheckSentence;

import java.util.List;
import java.util.Map;

public class GetCheckLongSentenceQuestionsTask extends GSHttpRequest<HRCheckSentence> {
    private String studentUnitId;

    public GetCheckLongSentenceQuestionsTask(Context context, String studentUnitId,
                                             TaskListener<HRCheckSentence> taskListener) {
        super(context, taskListener, HRCheckSentence.class);
        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/check/long", "v1.5.0", "list");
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
