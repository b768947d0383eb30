/*
 * Requests the question set for one student unit, posting a Gson-serialized
 * HPGetUnitStudyQuestions as the body field. The constructor fixes the endpoint mode and the
 * activityCreateId sent with the request, and getPath and addParam then read that state.
 */
package com.pelnerex.smartword.task.word.study.studywords;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.function.serverclock.ServerClock;

import java.util.List;
import java.util.Map;

public class GetUnitStudyQuestionsTask extends GSHttpRequest<HRGetUnitStudyQuestionsKt> {

    private HPGetUnitStudyQuestions body;
    private boolean isFromReading = false;

    public GetUnitStudyQuestionsTask(Context context, TaskListener<HRGetUnitStudyQuestionsKt> taskListener, String unitId) {
        // Defaults to the word-study endpoint with an empty article id, which is never copied into
        // the body because isFromReading is false.
        this(context, taskListener, unitId,false,"");
    }


    public GetUnitStudyQuestionsTask(Context context, TaskListener<HRGetUnitStudyQuestionsKt> taskListener, String unitId, boolean isFromReading,String article_learning_id) {
        super(context, taskListener, HRGetUnitStudyQuestionsKt.class);
        this.isFromReading = isFromReading;

        // Server time is only a fallback. A BaseActivity context supplies its own
        // activityCreateId, so requests from the same activity send the same id.
        long activityCreateId = ServerClock.getTime();
        if(context instanceof BaseActivity){
            activityCreateId = ((BaseActivity)context).activityCreateId;
        }
        body = new HPGetUnitStudyQuestions(unitId, "" + activityCreateId);
        // Outside reading mode article_learning_id stays null, and Gson leaves null fields out of
        // the JSON by default.
        if(isFromReading) {
            body.article_learning_id = article_learning_id;
        }
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }


    @Override
    protected String getPath() {
        if(!isFromReading){
            return getPath("word/study", "v1.1.4", "studyWords");
        }else {
            return getPath("read/word/learn", "v2.0.0", "studyWords");
        }
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", new Gson().toJson(body)));
    }

    @Override
    protected void setHeader(Map<String, String> headers) {
        super.setHeader(headers);
    }

}
