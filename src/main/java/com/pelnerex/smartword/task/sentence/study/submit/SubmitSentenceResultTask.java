/*
 * Submits a unit's sentence study results. The constructor builds the HPStudySentenceResult body
 * at once, and isNeedUpload reports whether any started sentence made it in. addParam sends the
 * whole body as one JSON string under the key body, and isGetMethod makes the request a non-GET
 * one.
 */
package com.pelnerex.smartword.task.sentence.study.submit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence;

import java.util.List;

public class SubmitSentenceResultTask extends GSHttpRequest<HRSubmitSentence> {
    private HPStudySentenceResult body;

    public SubmitSentenceResultTask(Context context, TaskListener<HRSubmitSentence> taskListener
            , List<StudySentence> studySentences, String studentUnitId) {
        super(context, taskListener, HRSubmitSentence.class);
        body = new HPStudySentenceResult(studySentences, studentUnitId);
    }

    public boolean isNeedUpload() {
        return !body.sentences.isEmpty();
    }

    @Override
    protected String getPath() {
        return getPath("sentence/study", "v1.5.0", "submit");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        params.add(new AbNameValuePair("body", gson.toJson(body)));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
