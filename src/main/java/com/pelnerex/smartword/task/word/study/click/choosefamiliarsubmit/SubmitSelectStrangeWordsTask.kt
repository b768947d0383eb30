/*
 * Posts strange-word selections to the same chooseFamiliarSubmit endpoint, with the same response
 * type, as the familiar-word task; it differs only in how the body marks each word's type.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit

import android.content.Context
import com.google.gson.Gson
import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord

class SubmitSelectStrangeWordsTask(ctx: Context, taskListener: TaskListener<HRSubmitSelectFamiliarWords>, wordList: List<SelectableWord>, isReStudy: Boolean,studentUnitId:String) :  GSHttpRequest< HRSubmitSelectFamiliarWords>(ctx, taskListener, HRSubmitSelectFamiliarWords::class.java) {

    val body=HPSelectStrangeWords(wordList,isReStudy,studentUnitId)

    override fun getPath(): String {
        // The base class assembles the path from the module path, API version and action name.
        return super.getPath("word/study/click", "v1.1.1", "chooseFamiliarSubmit")
    }

    override fun addParam(ps: MutableList<AbNameValuePair>?) {
        // With a null list nothing is added.
        ps?.add(AbNameValuePair("body", Gson().toJson(body)))
    }

    override fun isGetMethod(): Boolean {
        return false
    }
}
