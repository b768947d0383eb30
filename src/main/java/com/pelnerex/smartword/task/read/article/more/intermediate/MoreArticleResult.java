/*
 * Exposes article_sign from the reply; data is created in the constructor, so getArticleSign has
 * an object to read from.
 */
package com.pelnerex.smartword.task.read.article.more.intermediate;

import com.pelnerex.core.net.HttpResult;

public class MoreArticleResult extends HttpResult{

    private Data data;
    public MoreArticleResult(){
        data = new Data();
    }

    public String getArticleSign(){
        return this.data.article_sign;
    }
}
