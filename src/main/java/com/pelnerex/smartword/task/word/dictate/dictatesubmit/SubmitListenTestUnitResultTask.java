/*
 * Submits a dictation unit test's answers as a POST to the word/dictate dictateSubmit endpoint at
 * v1.2.0. The answer list, the dirName value and the unit id are packed once into an
 * HPWordTestUnitResult at construction. That object is both serialized with Gson into a body
 * parameter and returned as the request body, and the reply is parsed into HRSubmitWordUnitTest.
 */
package com.pelnerex.smartword.task.word.dictate.dictatesubmit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord;
import com.pelnerex.smartword.task.word.check.checksubmit.HPWordTestUnitResult;
import com.pelnerex.smartword.task.word.check.checksubmit.HRSubmitWordUnitTest;

import java.util.List;

public class SubmitListenTestUnitResultTask extends GSHttpRequest<HRSubmitWordUnitTest> {
    /**
     * Shared by addParam and getValidRequestBody, so both carry the same payload.
     */
    private HPWordTestUnitResult body;
    public SubmitListenTestUnitResultTask(Context context, TaskListener<HRSubmitWordUnitTest> taskListener, List<TestWord> list, int dirName, String wordUnitId) {
        super(context, taskListener, HRSubmitWordUnitTest.class);
        this.body = new HPWordTestUnitResult(list, dirName, wordUnitId);
    }

    @Override
    protected String getPath() {
        return getPath("word/dictate", "v1.2.0", "dictateSubmit");

    }

    @Override
    protected void addParam(List<AbNameValuePair> values) {
        values.add(new AbNameValuePair("body",new Gson().toJson(body)));
    }

    @Override
    protected Object getValidRequestBody() {
        return body;
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
