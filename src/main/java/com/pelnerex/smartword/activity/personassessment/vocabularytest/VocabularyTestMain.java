/*
 * Entry point for the vocabulary test: entryTest builds a VocabularyTestJoinStore for the stored
 * activity and source tag, then runs its check.
 */
package com.pelnerex.smartword.activity.personassessment.vocabularytest;

import android.app.Activity;

/**
 * 词汇测试主类
 */

public class VocabularyTestMain {
    private String from = "";
    private final Activity activity;

    /**
     * Leaves from empty when no source is given.
     */
    public VocabularyTestMain(Activity activity) {
        this.activity = activity;
    }

    public VocabularyTestMain(Activity activity, String from) {
        this.activity = activity;
        this.from = from;
    }

    public void entryTest() {
        new VocabularyTestJoinStore(activity, from).check();
    }
}
