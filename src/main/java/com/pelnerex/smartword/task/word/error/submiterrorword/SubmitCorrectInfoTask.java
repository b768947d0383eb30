/*
 * Sends a word error-correction report as a non-GET request. The CorrectInfo given at construction
 * is turned into JSON by SubmitCorrectInfoParam and sent as a single "body" parameter. The reply
 * is parsed as a plain HttpResult and handed to the listener.
 */
package com.pelnerex.smartword.task.word.error.submiterrorword;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.model.CorrectInfo;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class SubmitCorrectInfoTask extends GSHttpRequest<HttpResult>{

    private final CorrectInfo correctInfo;

    public SubmitCorrectInfoTask(Context context,
                                 CorrectInfo correctInfo, TaskListener<HttpResult> listener) {
        super(context, listener, HttpResult.class);
        this.correctInfo = correctInfo;
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        // Adds no headers of its own; it only defers to the base request.
        super.setHeader(header);
    }

    @Override
    protected void addParam(List<AbNameValuePair> param) {
        // The JSON is built when the base class asks for parameters, not in the constructor, so it
        // reflects the CorrectInfo as it is at that moment.
        param.add(new AbNameValuePair("body",getBody()));
    }

    private String getBody() {
        return new SubmitCorrectInfoParam(correctInfo).getBody();
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        // Utils.getPath assembles the path from module, version and action segments.
        return Utils.getPath("word/error","v1.1.02","submitErrorWord");
    }
}
