/*
 * Requests the questions for one word unit test from word/check checkWords v1.2.0, sending the
 * unit id as student_unit_id. The response is parsed into HRWordUnitTestQuestions. setHeader only
 * delegates to the base, so the default headers are used.
 */
package com.pelnerex.smartword.task.word.check.checkwords;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetUnitTestQuestionsTask extends GSHttpRequest<HRWordUnitTestQuestions> {

    private String unitId;

    public GetUnitTestQuestionsTask(Context ctx, TaskListener<HRWordUnitTestQuestions> listener, String unitId) {
        super(ctx, listener, HRWordUnitTestQuestions.class);
        // The id is stored as given; a null id reaches the parameter unchanged.
        this.unitId = unitId;
    }

    @Override
    protected String getPath() {
        return getPath("word/check", "v1.2.0", "checkWords");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("student_unit_id", unitId));
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }
}
