/*
 * Asks for another article with no parameters, using the path from "read/article", "v2.0.0" and
 * "more". The reply is parsed into MoreArticleResult, whose getArticleSign gives the returned
 * sign.
 */
package com.pelnerex.smartword.task.read.article.more;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.read.article.more.intermediate.MoreArticleResult;

import java.util.List;

public class MoreArticleTask extends GSHttpRequest<MoreArticleResult>{
    public MoreArticleTask(Context context, TaskListener<MoreArticleResult> taskListener) {
        super(context, taskListener, MoreArticleResult.class);
    }

    @Override
    protected String getPath() {
        return getPath("read/article","v2.0.0","more");
    }

    @Override
    protected void addParam(List<AbNameValuePair> paramsList) {}
}
