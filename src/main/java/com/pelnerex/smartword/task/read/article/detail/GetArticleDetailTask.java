/*
 * Requests the detail of one article, named by both its sign and its learning id, and parses the
 * reply into ArticleDetailResult.
 */
package com.pelnerex.smartword.task.read.article.detail;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.read.article.detail.intermediate.ArticleDetailResult;

import java.util.List;

public class GetArticleDetailTask extends GSHttpRequest<ArticleDetailResult> {

    private final String articleReadingId;
    private String article_sign;

    /**
     * Takes article_sign before articleReadingId, the reverse of the field order, so callers must
     * pass the sign first.
     */
    public GetArticleDetailTask(Context context, TaskListener<ArticleDetailResult> listener, String article_sign,String articleReadingId) {
        super(context, listener, ArticleDetailResult.class);
        this.article_sign=article_sign;
        this.articleReadingId=articleReadingId;
    }

    @Override
    protected String getPath() {
        // Module read/article, version v2.0.0, action detail.
        return getPath("read/article","v2.0.0","detail");
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("article_sign", article_sign));
        params.add(new AbNameValuePair("article_learning_id",articleReadingId));
    }
}
