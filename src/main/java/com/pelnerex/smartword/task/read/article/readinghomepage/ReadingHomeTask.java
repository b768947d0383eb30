/*
 * Request for the reading home page: it builds its path from the read/article module, version
 * v2.0.0 and the homePage action, sends no parameters, and lets the base class parse the response
 * into ReadingHomeTaskResult.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;

import java.util.List;

public class ReadingHomeTask extends SmartWordBaseHttpRequest<ReadingHomeTaskResult> {

    public ReadingHomeTask(@Nullable Context context, @Nullable TaskListener<ReadingHomeTaskResult> listener) {
        super(context, listener, ReadingHomeTaskResult.class);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("read/article", "v2.0.0", "homePage");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
    }

}
