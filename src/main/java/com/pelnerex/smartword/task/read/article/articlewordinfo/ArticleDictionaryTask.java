/*
 * Requests the per-word dictionary of one article-learning session, sending only its id and
 * parsing the reply into ArticleDictionaryResult.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

/**
 文章字典信息
 */
public class ArticleDictionaryTask extends GSHttpRequest<ArticleDictionaryResult>{

    private final String articleReadingId;

    public ArticleDictionaryTask(Context context, TaskListener<ArticleDictionaryResult> listener, String articleReadingId){
        super(context, listener, ArticleDictionaryResult.class);
        this.articleReadingId = articleReadingId;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The only parameter; the session is named by this learning id.
        params.add(new AbNameValuePair("article_learning_id", articleReadingId));
    }

    @Override
    protected String getPath() {
        // Module read/article, version v2.0.0, action articleWordInfo.
        return getPath("read/article","v2.0.0","articleWordInfo");
    }
}
