/*
 * Fetches the test questions for one student unit and parses the reply into
 * HRWordUnitTestQuestions, which is passed to the TaskListener. The constructor stores the unit id
 * and a flag, and the overridden getPath and addParam turn them into the endpoint and the two
 * request parameters.
 */
package com.pelnerex.smartword.task.word.write.writewords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;

import java.util.List;
import java.util.Map;

public class GetWatchUnitTestQuestionsTask extends GSHttpRequest<HRWordUnitTestQuestions> {
    private String unitId;
    private final boolean isForceChuangguan;

    public GetWatchUnitTestQuestionsTask(Context context, TaskListener<HRWordUnitTestQuestions> taskListener, String unitId, boolean isForceChuangguan) {
        super(context, taskListener, HRWordUnitTestQuestions.class);
        this.unitId = unitId;
        this.isForceChuangguan = isForceChuangguan;
    }

    @Override
    protected String getPath() {
        return getPath("word/write", "v1.2.0", "writeWords");
    }

    @Override
    protected void addParam(List<AbNameValuePair> requestParams) {
        requestParams.add(new AbNameValuePair("student_unit_id", unitId));
        // The boolean goes out as a string: true sends "1", false sends "0".
        requestParams.add(new AbNameValuePair("is_at_will", isForceChuangguan ? "1" : "0"));
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        // Only delegates to the base class, so no extra headers are added.
        super.setHeader(headerMap);
    }
}
