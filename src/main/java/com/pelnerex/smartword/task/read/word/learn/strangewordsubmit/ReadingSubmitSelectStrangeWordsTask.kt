/*
 * Sends the words a user picked while reading an article to the server as one request. The words
 * and the article serial are wrapped in TmpSelectStrangeWords when the task is built, serialized
 * to JSON in addParam, and the reply is parsed into HRSubmitSelectFamiliarWords.
 */
package com.pelnerex.smartword.task.read.word.learn.strangewordsubmit

import android.content.Context

import com.google.gson.Gson
import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord
import com.pelnerex.smartword.task.read.word.learn.strangewordsubmit.intermediate.TmpSelectStrangeWords
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords

//提交阅读文章中选择的单词列表
class ReadingSubmitSelectStrangeWordsTask(ctx: Context,
                                          taskListener: TaskListener<HRSubmitSelectFamiliarWords>,
                                          wordList: List<SelectableWord>,
                                          article_sn: String): GSHttpRequest<HRSubmitSelectFamiliarWords>(ctx, taskListener, HRSubmitSelectFamiliarWords::class.java) {

    val body = TmpSelectStrangeWords(wordList, article_sn)

    override fun addParam(list: MutableList<AbNameValuePair>?) {
        list?.apply {
            // Gson turns the whole body into one string sent under the single parameter name body;
            // a null list adds nothing.
            add(AbNameValuePair("body", Gson().toJson(body)))
        }
    }

    override fun getPath(): String {

        return super.getPath("read/word/learn", "v2.0.0", "chooseSubmit")
    }

    /**
     * Marks the request as non-GET.
     */
    override fun isGetMethod(): Boolean = false
}
