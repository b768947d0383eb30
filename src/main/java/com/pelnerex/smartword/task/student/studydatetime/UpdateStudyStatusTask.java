/*
 * Describes a request to the student studyDatetime endpoint at version v1.0.0 and parses the reply
 * as a plain HttpResult. It overrides neither isGetMethod nor setHeader, so the request method and
 * headers come from GSHttpRequest.
 */
package com.pelnerex.smartword.task.student.studydatetime;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

public class UpdateStudyStatusTask extends GSHttpRequest<HttpResult> {

    public UpdateStudyStatusTask(Context context, TaskListener<HttpResult> taskListener) {
        super(context, taskListener, HttpResult.class);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("student", "v1.0.0", "studyDatetime");
    }

    /**
     * Adds nothing to the list, so the request carries no parameters.
     */
    @Override
    protected void addParam(List<AbNameValuePair> list) {
    }
}
