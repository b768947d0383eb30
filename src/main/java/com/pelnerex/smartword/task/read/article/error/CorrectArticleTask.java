/*
 * Reports an error in an article by sending article_sign and an integer type to the path built
 * from "read/article", "v2.0.0" and "error", and hands a plain HttpResult to the listener.
 */
package com.pelnerex.smartword.task.read.article.error;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

/**
 * 文章纠错
 */
public class CorrectArticleTask extends GSHttpRequest<HttpResult>{

    private final int type;
    private final String article_sign;

    public CorrectArticleTask(Context context, TaskListener<HttpResult> taskListener,int type,String article_sign) {
        super(context, taskListener, HttpResult.class);
        this.type = type;
        this.article_sign = article_sign;
    }

    @Override
    protected String getPath() {
        return getPath("read/article","v2.0.0","error");
    }

    @Override
    protected void addParam(List<AbNameValuePair> paramsList) {
        paramsList.add(new AbNameValuePair("article_sign",article_sign));
        // The int becomes its decimal text through string concatenation, so a type of 3 is sent as
        // "3".
        paramsList.add(new AbNameValuePair("type",type + ""));
    }
}
