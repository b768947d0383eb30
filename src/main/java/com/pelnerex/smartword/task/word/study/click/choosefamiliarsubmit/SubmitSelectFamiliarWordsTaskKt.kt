/*
 * Sends familiar-word choices as a POST request. The body is built once when the task is
 * constructed, serialized with Gson into a single "body" form parameter, and the response is
 * parsed as HRSubmitSelectFamiliarWords.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit

import android.content.Context
import com.google.gson.Gson
import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordKt

class SubmitSelectFamiliarWordsTaskKt(ctx: Context, taskListener: TaskListener< HRSubmitSelectFamiliarWords>, wordList: List<SelectWordKt>,studentUnitId:String) :  GSHttpRequest< HRSubmitSelectFamiliarWords>(ctx, taskListener, HRSubmitSelectFamiliarWords::class.java) {

    /**
     * The location is read here, when the task is created, not when it is sent.
     */
    val body= HPSelectFamiliarWordsKt(wordList,studentUnitId)

    override fun getPath(): String {
        return super.getPath("word/study/click", "v1.1.1", "chooseFamiliarSubmit")
    }

    override fun addParam(ps: MutableList<AbNameValuePair>?) {
        ps?.add(AbNameValuePair("body", Gson().toJson(body)))
    }

    override fun isGetMethod(): Boolean {
        return false
    }
}
