/*
 * Response wrapper for the article dictionary request, with data starting as an empty Data.
 */
package com.pelnerex.smartword.task.read.article.articlewordinfo;

import com.pelnerex.core.net.HttpResult;

import java.io.Serializable;

public class ArticleDictionaryResult extends HttpResult implements Serializable {

    public Data data = new Data();
}
