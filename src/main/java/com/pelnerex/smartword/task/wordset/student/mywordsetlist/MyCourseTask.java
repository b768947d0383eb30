/*
 * Requests the student's list of word sets and parses the reply into MyCourseResult, whose
 * getMyCourses turns it into Course models. No parameters of its own are sent.
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.MyCourseResult;

import java.util.List;
import java.util.Map;

public class MyCourseTask extends SmartWordBaseHttpRequest<MyCourseResult> {
    public MyCourseTask(@Nullable Context ctx, @Nullable TaskListener<MyCourseResult> taskListener) {
        super(ctx, taskListener, MyCourseResult.class);
    }

    /**
     * The list is left untouched, so the call carries only what the base class and headers add.
     */
    @Override
    protected void addParam(List<AbNameValuePair> requestParams) {
    }

    @Override
    protected void setHeader(Map<String, String> headerMap) {
        super.setHeader(headerMap);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("wordset/student", "v1.5.0", "myWordsetList");
    }
}
