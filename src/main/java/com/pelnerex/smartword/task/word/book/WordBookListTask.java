/*
 * Builds the paged word-book list request, sending start and count from the caller's map plus
 * article_learning_id. The presence of that id switches the endpoint between the plain word-book
 * list and the reading new-words list. The map is the params field kept by BaseListTask, and it is
 * read again on each call.
 */
package com.pelnerex.smartword.task.word.book;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.base.list.baselist.BaseListResult;
import com.pelnerex.smartword.base.list.baselist.BaseListTask;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class WordBookListTask extends BaseListTask {

    /**
     *
     * @param acty 上下文
     * @param listener 处理返回结果
     * @param Tresult net result class
     * @param params start，count
     * @param <T> type
     */
    public <T extends BaseListResult> WordBookListTask(Context acty, TaskListener listener, Class<T> Tresult, Map<String, String> params) {
        super(acty, listener, Tresult, params);
    }

    @Override
    protected void addParam(List<AbNameValuePair> param, Map<String, String> params) {
        param.add(new AbNameValuePair("start", params.get("start")));
        param.add(new AbNameValuePair("count", params.get("count")));
        // article_learning_id is always added, even when the map holds no value for it.
        param.add(new AbNameValuePair("article_learning_id", getArticleLearningId()));
    }

    @Override
    protected String getPath() {
        // TextUtils.isEmpty treats null and "" alike, so either one picks word/book v1.0.0 list;
        // any other id picks read/word/learn v2.0.0 newWords.
        if (TextUtils.isEmpty(getArticleLearningId())) {
            return Utils.getPath("word/book", "v1.0.0", "list");
        } else {
            return Utils.getPath("read/word/learn", "v2.0.0", "newWords");
        }
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

    /**
     * Reads the inherited params map on every call, so getPath and addParam both see the id as it
     * stands at that moment.
     */
    String getArticleLearningId() {
        return params.get("article_learning_id");
    }
}
