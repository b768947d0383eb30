/*
 * Sends a finished article's answers as one JSON string under the body parameter, by POST to the
 * read/article v2.0.0 submit path. The caller fills a SubmitReadingQuestionParam with the article
 * id, questions, times, duration and request id, and the location is read once when the param is
 * created. setRequestId hashes only the id and the question list, so it must run after
 * setarticle_id and setQuestions. Otherwise it hashes a null id or an empty list.
 */
package com.pelnerex.smartword.task.read.article.submit;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.model.reading.InnerReadingQuestionOption;
import com.pelnerex.smartword.purejava.util.AppExceptionHandler;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.sdk.BDLocationSingleton;
import com.pelnerex.smartword.task.SmartWordBaseHttpRequest;
import com.pelnerex.smartword.task.read.article.submit.intermediate.ArticleSubmitResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SubmitReadingQuestionTask extends SmartWordBaseHttpRequest<ArticleSubmitResult> {
    public static class SubmitReadingQuestionParam {

        /**
         * One submitted question: its number, all of its option values joined by commas, and the
         * chosen option.
         */
        class TmpQuestion {
            public String no;
            public String option;
            public String answer;
        }

        /**
         * Holds only the fields that the request id comes from. The MD5 of their Gson JSON becomes
         * the id, so the same article and the same answers always give the same request id.
         */
        class TaskParamSign {
            String article_learning_id;
            List<TmpQuestion> question_list = new ArrayList<>();
            String getSign() {
                return EncryptUtils.md5(new Gson().toJson(this));
            }
        }

        class TaskParam {
            String article_learning_id;
            List<TmpQuestion> question_list = new ArrayList<>();
            String longitude = "";
            String latitude = "";
            String address = "";
            String start_at;
            String end_at;
            String request_id;
            String use_duration;



            /**
             * Reads the location once, when the param is built, and does not refresh it before
             * sending.
             */
            public TaskParam() {
                Address addr = BDLocationSingleton.getAddress();
                this.longitude = addr.getLongitude();
                this.latitude = addr.getLatitude();
                this.address = addr.getAddr();
            }

        }

        TaskParam param = new TaskParam();



        public void setQuestions(List<ReadingQuestionVM> vmList) {
            try {
                // Each question is added before its fields are set. If one throws, that
                // half-filled entry stays in the list with the earlier ones, and the error goes to
                // AppExceptionHandler without being rethrown.
                for (ReadingQuestionVM vm: vmList) {
                    TmpQuestion question = new TmpQuestion();
                    param.question_list.add(question);

                    question.no = vm.getInnerReadingQuestion().getQuestionNo() + "";
                    List<InnerReadingQuestionOption> options =vm.getInnerReadingQuestion().getOptions();
                    StringBuffer option = new StringBuffer();
                    for (InnerReadingQuestionOption op : options) {
                        option.append(op.getOption());
                        option.append(",");
                    }
                    // Drops the trailing comma, e.g. options A, B, C become "A,B,C". A question
                    // with no options gives "" and the later answers are still sent.
                    if (option.length() > 0) {
                        option.deleteCharAt(option.length() - 1);
                    }

                    question.option = option.toString();
                    question.answer = vm.getSelectAnswer().getOption();
                }

            } catch (Exception e) {
                AppExceptionHandler.handle(e.toString());
            }

        }

        public void setarticle_id(@NotNull String article_learning_id) {
            param.article_learning_id = article_learning_id;
        }

        public void setstart_at_ms(long start_at_ms) {
            // Both times are in whole seconds, so 12345678 ms becomes "12345". end_at is read from
            // the server clock at the moment of this call.
            param.start_at = String.valueOf(start_at_ms / 1000);
            param.end_at = String.valueOf((ServerClock.getTime()/1000));
        }

        public void setRequestId() {
            TaskParamSign task = new TaskParamSign();
            task.article_learning_id = param.article_learning_id;
            task.question_list = param.question_list;
            param.request_id = task.getSign();
        }

        /**
         * Sent as the decimal string of whatever unit the caller passes, with no conversion.
         */
        public void setDuration(long dur) {
            param.use_duration = dur + "";
        }
    }


    private SubmitReadingQuestionParam taskParam;

    public SubmitReadingQuestionTask(@Nullable Context context, @Nullable TaskListener<ArticleSubmitResult> listener, SubmitReadingQuestionParam param) {
        super(context, listener, ArticleSubmitResult.class);
        this.taskParam = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> params) {
        params.add(new AbNameValuePair("body", getBody()));
    }

    private String getBody() {
        // Fields that are still null, such as request_id when setRequestId was never called, are
        // left out, because a default Gson skips nulls.
        return new Gson().toJson(taskParam.param);
    }

    @Override
    protected String getPath() {
        return Utils.getPath("read/article", "v2.0.0", "submit");
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }
}
