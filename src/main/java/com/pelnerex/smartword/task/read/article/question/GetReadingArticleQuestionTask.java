/*
 * Loads an article's questions and then its dictionary as one chained operation. The caller's
 * listener is not given to the base request; the inner ReadingQuestionTaskLitener takes its place
 * and forwards start and cancel. On success it keeps the result in articleResult, saves the new
 * words to NewWordRecordDB and starts ArticleDictionaryTask. That task's completion stores the
 * dictionary in ReadingArticleDictionaryDB and reports articleResult to the caller, or null if the
 * dictionary failed. If the question request fails, the caller gets its result and exception
 * directly and no dictionary request is made.
 */
package com.pelnerex.smartword.task.read.article.question;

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

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 阅读文章
 * 如果获取了阅读question后，还有继续取阅读辞典，如果成功就通知页面跳转，如果失败，不跳转。
 */
public class GetReadingArticleQuestionTask extends SmartWordBaseHttpRequest<ReadingArticleResult>{

    /**
     * Only article_learning_id is read: it is the request parameter, the key for saved new words
     * and the dictionary task's argument.
     */
    private ReadingArticleQuestionTaskParam param;
    /**
     * Set when the question request succeeds and handed to the caller from the dictionary
     * callback; it is set to null there if the dictionary fails.
     */
    private ReadingArticleResult articleResult;
    private final ViewHelper viewHelper;
    /**
     * The caller's listener may be null; every notification to it is guarded by a null check.
     */
    private final TaskListener<ReadingArticleResult> outTaskListener;

    public GetReadingArticleQuestionTask(@Nullable Context context,
                                         @Nullable TaskListener<ReadingArticleResult> taskListener,
                                         ReadingArticleQuestionTaskParam readingArticleTaskParam,//readingArticleTast独有的参数
                                         ViewHelper viewHelper
                                  ) {
        // The inner listener assigned next receives the base request's callbacks instead of the
        // caller's listener.
        super(context, null, ReadingArticleResult.class);
        //文章辞典任务必须等到这个任务执行完后执行。这个内部类的执行很有必要
        this.mTaskListener = new ReadingQuestionTaskLitener();
        this.outTaskListener = taskListener;
        this.param = readingArticleTaskParam;
        this.viewHelper = viewHelper;
    }

    @Override
    protected void addParam(List<AbNameValuePair> paramsList) {
        paramsList.add(new AbNameValuePair("article_learning_id", param.article_learning_id));
    }

    @Override
    protected String getPath() {
        return Utils.getPath("read/article","v2.0.0","question");
    }

    private void saveArticleNewWord(String newWords){
        NewWordRecordDB.INSTANCE.updateWord(param.article_learning_id,newWords);
    }

    /**
     * Runs only after the question request succeeded, so articleResult already holds that result
     * when this task completes.
     */
    private void executeArticleDictionaryTask(){//阅读文章辞典task
        ArticleDictionaryTask articleDictionaryTask = new ArticleDictionaryTask(viewHelper.getActivity(),
                new TaskListener<ArticleDictionaryResult>() {
                    @Override
                    public void onTaskStart(TaskListener<ArticleDictionaryResult> taskListener) {
                    }

                    @Override
                    public void onTaskComplete(TaskListener<ArticleDictionaryResult> taskListener, ArticleDictionaryResult taskResult, Exception e){
                        if(isSuccess(taskResult,e)){
                            saveArticleDictationary(taskResult);
                        }else{
                            // A failed dictionary fails the whole operation: the caller gets null
                            // instead of the question result, with the dictionary's exception,
                            // which is null when only the result was missing.
                            articleResult = null;
                        }
                        if(outTaskListener != null){
                            outTaskListener.onTaskComplete(outTaskListener, articleResult, e);
                        }
                    }

                    private boolean isSuccess(ArticleDictionaryResult taskResult,Exception e){
                        return taskResult != null && e == null;
                    }

                    @Override
                    public void onCancel() {}
                },param.article_learning_id);
        articleDictionaryTask.execute();
    }

    private void saveArticleDictationary(ArticleDictionaryResult taskResult){
        ReadingArticleDictionaryDB.INSTANCE.setData(taskResult);
    }

    private class ReadingQuestionTaskLitener implements TaskListener<ReadingArticleResult>{

        @Override
        public void onTaskStart(TaskListener<ReadingArticleResult> taskListener) {
            if(outTaskListener != null){
                outTaskListener.onTaskStart(outTaskListener);
            }
        }

        @Override
        public void onTaskComplete(TaskListener<ReadingArticleResult> taskListener, ReadingArticleResult taskResult, Exception e) {
            // A result counts as success only when it is non-null and no exception was raised.
            if(isSuccess(taskResult,e)){//如果成功
                articleResult = taskResult;//记录文章结果
                saveArticleNewWord(taskResult.getData().getNewWords());//保存文章生词
                // articleResult is set above before this call so the dictionary callback can hand
                // it on.
                executeArticleDictionaryTask();//再执行词典任务

            } else{//文章阅读内容未能获取成功
                if(outTaskListener != null){
                    outTaskListener.onTaskComplete(outTaskListener, taskResult, e);
                }
            }
        }

        private boolean isSuccess(ReadingArticleResult taskResult,Exception e){
            return taskResult != null && e == null;
        }

        @Override
        public void onCancel() {
            if(outTaskListener != null){
                outTaskListener.onCancel();
            }

        }
    }

    /**
     * Holds the request's input; article_learning_id starts as an empty string, not null.
     */
    public static class ReadingArticleQuestionTaskParam{
        @NotNull
        public String article_learning_id ="";
    }
}
