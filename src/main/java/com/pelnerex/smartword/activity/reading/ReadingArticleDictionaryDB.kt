/*
 * Holds one article's dictionary result in memory for the whole process. setData replaces it,
 * destory clears it, and find searches it by word form.
 */
package com.pelnerex.smartword.activity.reading

import com.pelnerex.smartword.task.read.article.articlewordinfo.ArticleDictionaryResult
import com.pelnerex.smartword.task.read.article.articlewordinfo.WordEntry

/**
 * 缓存该文章的所有词典信息
 */
object ReadingArticleDictionaryDB {
    private var articleDictionaryResult: ArticleDictionaryResult? = null

    fun setData(articleDictionaryResult: ArticleDictionaryResult) {
        this.articleDictionaryResult = articleDictionaryResult
    }

    fun destory() {
        articleDictionaryResult = null
    }

    fun find(sourceWord: String): WordEntry? {
        var entry : WordEntry ?= null
        // Returns null when no data is set, when data or list is null, or when no entry matches;
        // the first matching entry wins.
        this.articleDictionaryResult?.run {
            this.data?.run {
                this.list?.run {
                    entry = firstOrNull {
                        var isInVariant = false
                        // An entry's variant string such as "run,ran,running" matches "ran" but
                        // not "Ran" or " ran".
                        it.variant.split(",").forEach {
                            if(sourceWord == it){
                                isInVariant = true
                            }
                        }
                        isInVariant
                    }
                }
            }
        }
        return entry
    }
}
