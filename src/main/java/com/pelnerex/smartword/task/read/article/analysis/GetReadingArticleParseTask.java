/*
 * Requests an article's analysis, then chains a request for the article's word dictionary before
 * telling the caller. The caller's listener is kept aside and an inner listener drives the flow,
 * so the caller hears the analysis result only after the dictionary step ends. On analysis success
 * the new words go to the new-word store and the result waits in articleResult. A failed analysis
 * is passed straight to the caller with its error.
 */
package com.pelnerex.smartword.task.read.article.analysis;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.reading.NewWordRecordDB;
import com.pelnerex.smartword.activity.reading.ReadingArticleDictionaryDB;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.read.article.articlewordinfo.ArticleDictionaryResult;
import com.pelnerex.smartword.task.read.article.articlewordinfo.ArticleDictionaryTask;
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 先请求文章解析，成功后保存生词并请求文章字典，
 * 最后把解析结果交给外部监听器。
 */
public class GetReadingArticleParseTask extends SmartWordBaseHttpRequest<ReadingArticleResult> {

    /**
     * Its article_learning_id keys the analysis request, the new-word record and the dictionary
     * request alike.
     */
    private ReadingArticleQuestionTaskParam param;

    private final TaskListener<ReadingArticleResult> outTaskListener;

    private final ViewHelper viewHelper;

    /**
     * Carries the analysis result across to the dictionary callback, which forwards it or first
     * sets it to null.
     */
    private ReadingArticleResult articleResult;

    public static class ReadingArticleQuestionTaskParam {

        @NotNull
        public String article_learning_id = "";

        public boolean isFromJustAnswering = false;
    }

    public GetReadingArticleParseTask(@Nullable Context context, @Nullable TaskListener<ReadingArticleResult> listener, ReadingArticleQuestionTaskParam param, ViewHelper viewHelper) {
        super(context, null, ReadingArticleResult.class);
        // Set after super, which was given null, so the inner listener is the one the request
        // calls and the caller's listener is only reached through it.
        mTaskListener = new ParseTaskListener();

        this.outTaskListener = listener;
        this.param = param;
        this.viewHelper = viewHelper;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("article_learning_id", param.article_learning_id));
        // For example isFromJustAnswering false sends entrance_type 1, true sends 2.
        params.add(new AbNameValuePair("entrance_type", param.isFromJustAnswering ? "2" : "1"));
    }

    @Override
    protected String getPath() {
        return Utils.getPath("read/article", "v2.0.0", "analysis");
    }

    private class ParseTaskListener implements TaskListener<ReadingArticleResult> {

        @Override
        public void onTaskStart(TaskListener<ReadingArticleResult> task) {
            if (outTaskListener != null) {
                // Start and cancel go to the caller as they are, with the caller's own listener
                // passed as the task argument.
                outTaskListener.onTaskStart(outTaskListener);
            }
        }

        @Override
        public void onTaskComplete(TaskListener<ReadingArticleResult> task, ReadingArticleResult result, Exception error) {
            if (isSuccess(result, error)) {
                articleResult = result;

                // Relies on result.getData() being non-null once result and error have passed the
                // check.
                saveArticleNewWord(result.getData().getNewWords());

                // The caller is not told here; that waits for the dictionary callback.
                executeArticleDictionaryTask();

            } else {
                if (outTaskListener != null) {
                    outTaskListener.onTaskComplete(outTaskListener, result, error);
                }
            }
        }

        @Override
        public void onCancel() {
            if (outTaskListener != null) {
                outTaskListener.onCancel();
            }
        }

        private boolean isSuccess(ReadingArticleResult result, Exception error) {
            return result != null && error == null;
        }
    }

    private void saveArticleNewWord(String newWords) {
        NewWordRecordDB.INSTANCE.updateWord(param.article_learning_id, newWords);
    }

    private void executeArticleDictionaryTask() {
        // Uses the view helper's activity as context, so viewHelper must be non-null when the
        // analysis succeeds.
        new ArticleDictionaryTask(viewHelper.getActivity(), new TaskListener<ArticleDictionaryResult>() {
            @Override
            public void onTaskStart(TaskListener<ArticleDictionaryResult> task) {

            }

            @Override
            public void onTaskComplete(TaskListener<ArticleDictionaryResult> task, ArticleDictionaryResult result, Exception error) {
                if (isSuccess(result, error)) {

                    saveArticleDictationary(result);

                } else {
                    // A dictionary failure turns the whole call into a failure: the caller gets a
                    // null result with the dictionary's error, and with a null dictionary result
                    // and no error it gets null and null.
                    articleResult = null;
                }

                if (outTaskListener != null) {
                    outTaskListener.onTaskComplete(outTaskListener, articleResult, error);
                }
            }

            private boolean isSuccess(ArticleDictionaryResult result, Exception error) {
                return result != null && error == null;
            }

            @Override
            public void onCancel() {

            }
        }, param.article_learning_id).execute();
    }

    private void saveArticleDictationary(ArticleDictionaryResult result) {
        ReadingArticleDictionaryDB.INSTANCE.setData(result);
    }

}
