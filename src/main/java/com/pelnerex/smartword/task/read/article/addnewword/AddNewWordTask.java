/*
 * Posts one word as a new word for an article-learning session, sending the session id and the
 * word and reporting through the listener with a plain HttpResult.
 */
package com.pelnerex.smartword.task.read.article.addnewword;

import android.content.Context;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;

import java.util.List;

public class AddNewWordTask extends GSHttpRequest<HttpResult> {

    private final String articleReadingId;
    private final String newWord;

    public AddNewWordTask(Context context, TaskListener<HttpResult> listener, String articleReadingId, String newWord) {
        super(context, listener, HttpResult.class);
        this.articleReadingId = articleReadingId;
        this.newWord = newWord;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // The field articleReadingId goes out under the key article_learning_id, the same key the
        // other article requests here send.
        params.add(new AbNameValuePair("article_learning_id", articleReadingId));
        params.add(new AbNameValuePair("word", newWord));
    }

    @Override
    protected String getPath() {
        // The endpoint is built from module, version and action segments by the inherited getPath
        // helper.
        return getPath("read/article","v2.0.0","addNewWord");
    }
}
