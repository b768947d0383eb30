/*
 * Requests a review count and parses the reply into ReviewCountResult. The path comes from
 * Utils.getPath rather than the inherited helper. No parameters are added, and the HTTP method is
 * left to the base class default.
 */
package com.pelnerex.smartword.task.review.getnum;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.review.getnum.intermediate.ReviewCountResult;

import java.util.List;
import java.util.Map;

public class ReviewCountTask extends GSHttpRequest<ReviewCountResult> {
    private ReviewCountTaskParam param;

    public ReviewCountTask(@Nullable Context context, @Nullable TaskListener<ReviewCountResult> taskListener, ReviewCountTaskParam param) {
        super(context, taskListener, ReviewCountResult.class);
        this.param = param;
    }

    @Override
    protected void setHeader(Map<String, String> header) {
        super.setHeader(header);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("review", "v1.0.0", "getNum");
    }

    /**
     * Leaves the list empty, so nothing is added to the request's parameters.
     */
    @Override
    protected void addParam(List<AbNameValuePair> list) {

    }

    /**
     * This is an inner, non-static class, so an instance can only be created through an enclosing
     * ReviewCountTask instance.
     */
    public class ReviewCountTaskParam {

    }
}
