/*
 * Turns a list of selectable words into the article sign plus one id-and-type entry per word, in
 * list order.
 */
package com.pelnerex.smartword.task.read.word.learn.strangewordsubmit.intermediate

import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord

class TmpSelectStrangeWords(wordList: List<SelectableWord>, articleSn:String) {
    val article_sign: String = articleSn
    val words: ArrayList<HPWord> = ArrayList()

    class HPWord(val word_id: String, val type: String)

    init {
        wordList.forEach { sw -> words.add(HPWord(sw.word.wordId, valueType(sw.isSelected))) }
    }

    /**
     * Selected words map to "1", all others to "2".
     */
    private fun valueType(isSelect: Boolean) = if (isSelect) "1" else "2"
}
