/*
 * Submits a word-write unit test by reusing the word check module's body and result types with the
 * writeSubmit v1.2.0 endpoint. The constructor builds HPWordTestUnitResult once from the tested
 * words, the duration and the unit id. addParam serializes that object into the body field, and
 * getValidRequestBody hands the same object to GSHttpRequest.
 */
package com.pelnerex.smartword.task.word.write.writesubmit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord;
import com.pelnerex.smartword.task.word.check.checksubmit.HPWordTestUnitResult;
import com.pelnerex.smartword.task.word.check.checksubmit.HRSubmitWordUnitTest;

import java.util.List;

public class SubmitWriteTestUnitResultTask extends GSHttpRequest<HRSubmitWordUnitTest> {

    private HPWordTestUnitResult body;

    public SubmitWriteTestUnitResultTask(Context context, TaskListener<HRSubmitWordUnitTest> taskListener, List<TestWord> words, int duration, String unitId) {
        super(context, taskListener, HRSubmitWordUnitTest.class);

        // Both addParam and getValidRequestBody read this one instance, so they always describe
        // the same submission.
        this.body = new HPWordTestUnitResult(words, duration, unitId);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }


    @Override
    protected String getPath() {
        return getPath("word/write", "v1.2.0", "writeSubmit");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", new Gson().toJson(body)));
    }

    @Override
    protected Object getValidRequestBody() {
        return body;
    }
}
