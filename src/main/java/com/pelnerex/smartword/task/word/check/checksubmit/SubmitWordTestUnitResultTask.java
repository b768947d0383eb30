/*
 * Submits a word unit test result. The constructor builds an HPWordTestUnitResult body once. That
 * same object is Gson-encoded into a "body" parameter and also returned as the request body
 * object. The response is parsed as HRSubmitWordUnitTest.
 */
package com.pelnerex.smartword.task.word.check.checksubmit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord;

import java.util.List;

public class SubmitWordTestUnitResultTask extends GSHttpRequest<HRSubmitWordUnitTest> {

    private HPWordTestUnitResult body;

    public SubmitWordTestUnitResultTask(Context activity, TaskListener<HRSubmitWordUnitTest> listener, List<TestWord> testWordList, int actual_num, String student_unit_id) {
        super(activity, listener, HRSubmitWordUnitTest.class);

        // The body is built at construction, so the test statistics are captured then, not when
        // the request is sent.
        body = new HPWordTestUnitResult(testWordList, actual_num, student_unit_id);
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        Gson gson = new Gson();
        // A new Gson is created on each call; the JSON includes every non-transient field of the
        // body, addr among them.
        list.add(new AbNameValuePair("body", gson.toJson(body)));
    }

    @Override
    protected String getPath() {
        return getPath("word/check", "v1.2.0", "checkSubmit");

    }

    @Override
    protected Object getValidRequestBody() {
        return body;
    }

    @Override
    protected boolean isGetMethod() {
        // Returning false makes the base request treat this as a non-GET call.
        return false;
    }
}
