/*
 * Keeps a list of new words for each article in shared preferences as one comma-joined string. The
 * key is a prefix plus the article id. append adds to the front of that string, updateWord
 * replaces all of it, and isNewWordExsit splits it to look for a word.
 */
package com.pelnerex.smartword.activity.reading

import android.text.TextUtils

import com.pelnerex.smartword.util.SharedPreferenceUtil

/**
 * 生词记录共享存储
 */
object NewWordRecordDB {

    private var KEY_PRE = "NewWordRecordDB"

    /**
     * 单词是否存在
     */
    fun isNewWordExsit(sourceWord: String?, readingArticleId: String): Boolean {
        if (TextUtils.isEmpty(sourceWord)) return false
        val allNewWord = getNewWords(readingArticleId)
        // Exact, case-sensitive match on each part; for example, "dog,cat," splits into dog, cat
        // and an empty part.
        val split = allNewWord.split(",")
        return split.indexOf(sourceWord) != -1
    }

    fun updateWord(readingArticleId: String, sourceWords: String) {
        SharedPreferenceUtil.put(getKey(readingArticleId), sourceWords)
    }

    fun append(readingArticleId: String, sourceWord: String?) {
        if (TextUtils.isEmpty(sourceWord)) return
        val allNewWords = getNewWords(readingArticleId)
        // Adds to the front without checking for duplicates: "cat" on an empty store gives "cat,",
        // then "dog" gives "dog,cat,".
        val w = sourceWord + "," + allNewWords
        SharedPreferenceUtil.put(getKey(readingArticleId), w)
    }

    /**
     * 获取该文章新单词
     */
    private fun getNewWords(readingArticleId: String): String {
        return SharedPreferenceUtil.getString(getKey(readingArticleId), "")
    }

    /**
     * 生词记录数据库key
     */
    fun getKey(readingArticleId: String): String {
        // Article id "12" gives the key "NewWordRecordDB12".
        return "$KEY_PRE$readingArticleId"
    }
}
