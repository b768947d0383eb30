/*
 * Submits a finished vocabulary test to the submit endpoint under vocabulary/test at v1.0.0 and
 * parses the reply as the class the caller passes. The caller fills a VocabularyTestSubmitParam
 * with the start and end timestamps, the location, the store ID and one HRWord per answered word.
 * addParam serialises the whole param with Gson and sends it as the single "body" parameter.
 * isGetMethod answers false.
 */
package com.pelnerex.smartword.task.vocabulary.test.submit;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;
import java.util.Map;

public class VocabularyTestSubmitTask extends GSHttpRequest<HttpResult> {


    private VocabularyTestSubmitTask.VocabularyTestSubmitParam vocabularyTestSubmitParam;

    public VocabularyTestSubmitTask(@Nullable Context context,
                                    @Nullable TaskListener<HttpResult> taskListener,
                                    Class<HttpResult> clazz,
                                    VocabularyTestSubmitTask.VocabularyTestSubmitParam param) {
        super(context, taskListener, clazz);
        this.vocabularyTestSubmitParam = param;
    }

    @Override
    protected void addParam(List<AbNameValuePair> list) {
        list.add(new AbNameValuePair("body", getBody()));
    }

    @Override
    protected void setHeader(Map<String, String> map) {
        super.setHeader(map);
    }

    /**
     * Gson names the JSON keys after the fields, so renaming a field in HRWord or
     * VocabularyTestSubmitParam changes what the server receives.
     */
    private String getBody() {
        Gson gson = new Gson();
        return gson.toJson(vocabularyTestSubmitParam);
    }

    @Override
    protected boolean isGetMethod() {
        return false;
    }

    @Override
    protected String getPath() {
        return Utils.getPath("vocabulary/test", "v1.0.0", "submit");
    }

    /**
     * One answered word: the time spent, the chosen option and its text, the word and its word-set
     * level.
     */
    public static class HRWord {
        public int duration;
        public String option;
        public String option_description;
        public String word;
        public String wordset_level;
    }

    public static class VocabularyTestSubmitParam {

        public long start_at;
        public long end_at;
        public String longitude;
        public String latitude;
        public String address;
        public String store_id;
        public List<HRWord> words;

    }
}
