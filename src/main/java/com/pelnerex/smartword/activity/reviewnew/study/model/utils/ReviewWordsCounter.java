/*
 * Keeps a per-user count of review words in shared preferences, with increment, read and reset;
 * the user id in the key keeps accounts apart.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.utils;

import android.support.annotation.NonNull;

import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.model.UserSingleton;

/**
 * review 单词数统计工具
 */
public class ReviewWordsCounter {
    public static void add(){
        // A missing key reads as 0, so the first add stores 1.
        int originalCount = SharedPrefPersistence.getInt(getStoreKey(), 0, GSApplication.getContext());
        int result = originalCount + 1;

        SharedPrefPersistence.saveInt(getStoreKey(), result, GSApplication.getContext());
    }

    public static int getCount(){
        return SharedPrefPersistence.getInt(getStoreKey(), 0, GSApplication.getContext());
    }

    public static void clear(){
        SharedPrefPersistence.saveInt(getStoreKey(), 0, GSApplication.getContext());
    }

    @NonNull
    private static String getStoreKey() {
        return "REVIEW_WORDS_COUNTER"+UserSingleton.getInstance().getUserId();
    }
}
