/*
 * Uploads a study session's word results as the JSON body field, after rewriting every word's
 * current_start_at to one shared value. The constructor logs the raw JSON and stores only the
 * rewritten string. Both addParam and getPath read that string, so the reading endpoint is chosen
 * only if the DATA_FROM_READING marker survives the Gson round trip.
 */
package com.pelnerex.smartword.task.word.study.studysubmit;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

import java.util.List;

public class SubmitStudyWordsTask extends GSHttpRequest<HttpResult> {

    private String bodyJson;

    public SubmitStudyWordsTask(Context context, TaskListener<HttpResult> taskListener, String bodyJson) {
        super(context, taskListener, HttpResult.class);

        Sniffer.get().d("WORD_STUDY", "上传单词json-------------------" + bodyJson);

        this.bodyJson = modifyCurrentStartAtTime(bodyJson);
    }

    // Aligns every word's start time to the latest one, or to the start of today if that is not today
    private String modifyCurrentStartAtTime(String json){
        HPStudySubmitKt hp = new Gson().fromJson(json, HPStudySubmitKt.class);

        // Gson yields null for empty input. The body then becomes an empty string, which selects
        // the study path.
        if(hp == null) return "";

        // Start times are counted as seconds, as the later multiplication by 1000 shows. Example:
        // times 100 and 250 give 250; if 250000 ms is the same day as now, every word gets "250",
        // otherwise each gets that day stamp in seconds plus 1.
        long maxTime = 0;
        for(HPStudySubmitKt.HPWord word : hp.getWords()) {
            long time = DS.toLong(word.getCurrent_start_at());
            if(time > maxTime) {
                maxTime = time;
            }
        }

        long now = ServerClock.getTime();

        if(!TimeUtil.isSameDay(maxTime * 1000, now)){
            maxTime = TimeUtil.getHourlyStamps(now, 0)/1000 + 1;
        }

        for(HPStudySubmitKt.HPWord word : hp.getWords()) {
            word.setCurrent_start_at("" + maxTime);
        }

        return new Gson().toJson(hp);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        if(isFromReading()){
            return getPath("read/word/learn", "v2.0.0", "studySubmit");
        }
        return getPath("word/study", "v1.0.0", "studySubmit");
    }

    private boolean isFromReading() {
        return this.bodyJson.contains("DATA_FROM_READING");
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", bodyJson));
    }
}
