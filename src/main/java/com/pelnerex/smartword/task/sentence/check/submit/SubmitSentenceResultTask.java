/*
 * Submits a finished sentence check to the submit action. The constructor converts the tested
 * sentences into an HPCheckSentenceResult at once, and addParam serialises that object with Gson
 * into a single body parameter. Returning false from isGetMethod keeps it off GET.
 */
package com.pelnerex.smartword.task.sentence.check.submit;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence;

import java.util.List;

/**
 * 提交过关的学习结果
 *
 */

public class SubmitSentenceResultTask extends GSHttpRequest<HRSubmitSentence> {
    private HPCheckSentenceResult body;

    public SubmitSentenceResultTask(Context context, TaskListener<HRSubmitSentence> taskListener,
                                  List<TestSentence> inList, String studentSunitId, int actualNum) {
        super(context, taskListener, HRSubmitSentence.class);
        // The sentences are read here in the constructor, so their statistics must be complete
        // before the task is created.
        body = new HPCheckSentenceResult(inList, studentSunitId, actualNum);
    }

    @Override
    protected String getPath() {
        return getPath("sentence/check", "v1.5.0", "submit");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", new GsonBuilder().disableHtmlEscaping().create().toJson(body)));
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
