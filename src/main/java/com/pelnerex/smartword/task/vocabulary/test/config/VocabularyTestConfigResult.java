/*
 * Response type for the vocabulary test config call. Its getters expose the timeout duration,
 * suggested duration and minimum word count as raw strings, and the tested flag as a boolean, all
 * read from the nested data object.
 */
package com.pelnerex.smartword.task.vocabulary.test.config;

import com.pelnerex.core.net.HttpResult;

public class VocabularyTestConfigResult extends HttpResult {

    public HRData data;

    private static class HRData {
        public String timeout_duration;
        public String suggest_duration;
        public String min_word_num;
        public boolean is_tested;
    }

    /**
     * Each getter reads data directly, so data must be populated before any getter is called.
     */
    public String getTimeoutDuration() {
        return data.timeout_duration;
    }

    public String getSuggestDuration() {
        return data.suggest_duration;
    }

    public String getMinWordNum() {
        return data.min_word_num;
    }

    public boolean isTested() {
        return data.is_tested;
    }
}
