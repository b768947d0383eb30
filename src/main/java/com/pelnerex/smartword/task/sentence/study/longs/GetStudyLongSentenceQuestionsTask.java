/*
 * Loads the long-sentence questions for one student unit into HRStudySentences, the response type
 * from the short-sentence package. Unlike the studied and detail requests, the constructor takes
 * the unit id before the listener. addParam sends that id as student_sunit_id. Only the
 * sentence/study/long path segment separates this request from the short-sentence one.
 */
package com.pelnerex.smartword.task.sentence.study.longs;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.sentence.study.shorts.HRStudySentences;

import java.util.List;
import java.util.Map;

public class GetStudyLongSentenceQuestionsTask extends GSHttpRequest<HRStudySentences> {
    private String studentUnitId;

    public GetStudyLongSentenceQuestionsTask(Context context
            , String studentUnitId, TaskListener<HRStudySentences> taskListener) {
        super(context, taskListener, HRStudySentences.class);
        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/study/long", "v1.5.0", "sentences");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("student_sunit_id", studentUnitId));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
