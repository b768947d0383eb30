/*
 * Holds one reading article's summary as strings and is parcelable, so it can be passed between
 * Android components. The private string fields are turned into booleans and numbers on demand.
 * Each numeric getter hands Utils its own default: 0 for word count and expected duration, and -1
 * for used duration and accuracy.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.os.Parcelable

import com.pelnerex.smartword.purejava.util.Utils

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReadingArticleSummaryVM(val readingArticleId: String = "", private val status: String = "",
                                   val title: String = "", val level: String = "",
                                   private val accuracy: String = "",
                                   val tag: String = "", private val wordNum: String = "", private val expectedDuration: String = "",
                                   private val usedDuration: String = "", private val chooseWord: String = "",
                                   val articleSign: String = "",
                                   val number: String = "") :
        Parcelable {

    /**
     * Only the exact string "2" counts as complete, so the default empty status reads as not
     * complete.
     */
    fun isComplete():Boolean {
        return "2" == status; // 状态: 文章已完成
    }

    fun getWordNum() : Int {
        return Utils.parseInt(wordNum, 0);
    }

    fun getExpectDuration() : Long {
        return Utils.parseLong(expectedDuration, 0L);
    }

    fun getUsedDuration() : Long {
        // This getter passes -1 as the default, unlike the 0 used for expected duration.
        return Utils.parseLong(usedDuration, -1L);
    }

    fun isChoosedWord() : Boolean {
        return "1" == chooseWord; // 状态: 已选过生词
    }

    fun getAccuracy() : Int {
        return Utils.parseInt(accuracy, -1);
    }

}
