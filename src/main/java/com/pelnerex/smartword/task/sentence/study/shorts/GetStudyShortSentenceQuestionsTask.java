/*
 * Loads the short-sentence questions for one student unit and maps them into HRStudySentences,
 * which the long-sentence request also parses into. The unit id is stored at construction and sent
 * as student_sunit_id. The only difference from the long variant is the sentence/study/short path
 * segment.
 */
package com.pelnerex.smartword.task.sentence.study.shorts;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;
import java.util.Map;

public class GetStudyShortSentenceQuestionsTask extends GSHttpRequest<HRStudySentences> {
    private String studentUnitId;

    public GetStudyShortSentenceQuestionsTask(Context context
            , String studentUnitId, TaskListener<HRStudySentences> taskListener) {
        super(context, taskListener, HRStudySentences.class);
        this.studentUnitId = studentUnitId;
    }

    @Override
    protected String getPath() {
        return getPath("sentence/study/short", "v1.5.0", "sentences");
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
