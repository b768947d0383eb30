/*
 * Requests the share detail for a review session from the word/review shareDetail endpoint. The
 * reply reaches the listener as a ReviewShareInfoHttpResult, which turns it into a
 * ReviewShareInfoVM. Unlike the sentence requests, the path is built with the static Utils.getPath
 * helper, not the inherited three-argument getPath. The annotations allow a null context and a
 * null listener.
 */
package com.pelnerex.smartword.task.share;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.share.intermediate.ReviewShareInfoHttpResult;

import java.util.List;
import java.util.Map;

public class ReviewShareInfoTask extends GSHttpRequest<ReviewShareInfoHttpResult>{

    private ReviewShareInfoTaskParam param;

    public ReviewShareInfoTask(@Nullable Context context, @Nullable TaskListener<ReviewShareInfoHttpResult> taskListener, ReviewShareInfoTaskParam param) {
        super(context, taskListener, ReviewShareInfoHttpResult.class);
        this.param = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {

    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("word/review", "v1.6.1", "shareDetail");
    }

    public static class ReviewShareInfoTaskParam {
    }
}
