/*
 * Looks up accepted spelling variants for an answer word in a MultiAnswerResult cached in
 * SharedPreferenceUtil under one fixed key. The first lookup that finds nothing stored parses a
 * Gson JSON asset and stores it, so later lookups read preferences only; setLocalPath therefore
 * matters only before that first fallback load.
 */
package com.pelnerex.smartword.util

import android.content.Context
import com.google.gson.Gson
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.task.word.book.variant.intermediate.MultiAnswerResult

class MultiWordManager(private val ctx: Context){

    private var bakAnswerPath = "multi_answer.json"
    private val answerStoreKey = "MultiAnswerResult"

    /**
     * Case-sensitive exact match; an answer with no entry yields an empty list, so the result is
     * false.
     */
    fun isVariant(answer: String, variant: String): Boolean {
        return getVariants(answer).contains(variant)
    }


    fun setLocalPath(localPath: String) {
        this.bakAnswerPath = localPath
    }

    fun updateMultiWords(multiAnswer: MultiAnswerResult) {
        SharedPreferenceUtil.put(answerStoreKey, multiAnswer)
    }

    private fun getVariants(answer : String) :List<String>{
        val multiWords = retriveMultiAnswerResult().multiWords
        // The first entry whose word equals answer wins, so later duplicates are ignored.
        val word = multiWords.find { it.word == answer } ?: return emptyList()
        return word.variant
    }

    private fun retriveMultiAnswerResult(): MultiAnswerResult {
        var result = SharedPreferenceUtil.get(answerStoreKey, MultiAnswerResult::class.java)
        // Missing data triggers one asset parse, which is persisted so the asset is not read again
        // while the stored copy exists.
        if(result == null){
            result = retriveMultiAnswerFromAssert(bakAnswerPath)
            updateMultiWords(result)
        }
        return result
    }

    fun retriveMultiAnswerFromAssert(localPath: String): MultiAnswerResult{
        val stringFromAssets = Utils.getStringFromAssets(ctx, localPath)
        return Gson().fromJson(stringFromAssets, MultiAnswerResult::class.java)
    }
}
