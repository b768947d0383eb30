/*
 * Loads a word-write test's detail from writeDetail v1.1.0 and parses it into
 * HRWordUnitTestResult, the check module's result type.
 */
package com.pelnerex.smartword.task.word.write.writedetail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult;

import java.util.List;
import java.util.Map;

public class GetWatchUnitTestResultTask extends GSHttpRequest<HRWordUnitTestResult> {

    /**
     * Holds the write record id, sent as unit_memory_write_id, the same key that
     * GetWatchSpellQuizResultTask uses.
     */
    private String unitId;

    public GetWatchUnitTestResultTask(Context context, TaskListener<HRWordUnitTestResult> taskListener, String unitId) {
        super(context, taskListener, HRWordUnitTestResult.class);
        this.unitId = unitId;
    }

    /**
     * There is no isGetMethod override here, so the HTTP method is the GSHttpRequest default,
     * whereas the spell-quiz variant forces GET.
     */
    @Override
    protected String getPath() {
        return getPath("word/write", "v1.1.0", "writeDetail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("unit_memory_write_id", unitId));
    }


    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }
}
