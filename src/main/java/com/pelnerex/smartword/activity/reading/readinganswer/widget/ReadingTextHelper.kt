/*
 * Turns article text into a styled CharSequence for display. getReadingTextSpan splits the text
 * into sections on "@@" and puts a blank line between sections, then addSegment splits each
 * section into tokens on "#" and appends them with nothing in between. A token for which
 * Utils.containsLetter is true is a word: formatWord styles it, marking "%"-wrapped words bold and
 * underlined, colouring new words, and making words clickable in PARSE mode. Any other token is a
 * sign, which gets a CloseClickListener with its position when it contains a circled-number
 * marker. If parsing throws, the error goes to AppExceptionHandler and the text built so far is
 * returned.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget

import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.readinganswer.CloseClickListener
import com.pelnerex.smartword.activity.reading.readinganswer.ShowWordExplanation
import com.pelnerex.smartword.activity.reading.readinganswer.WordClickListener
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

import java.util.ArrayList
import java.util.Stack

class ReadingTextHelper(
    private val getShowWordExplanation: () -> ShowWordExplanation? = { null },
    private val readingArtilceType: ReadingArticleType = ReadingArticleType.ANSWERING,
    private val isNewWord: (word: String) -> Boolean = { false }
) {

    companion object{

        /**
         * Placed between sections, so each section after the first starts after one blank line.
         */
        const val BREAK_LINE = "\n\n"

        /**
         * Removes every "#" by splitting and rejoining the pieces, e.g. "a#b#c" becomes "abc".
         */
        fun simpleTitleText(title : String): String{
            val sb = StringBuffer()
            title.split("#").forEach {
                sb.append(it)
            }
            return sb.toString()
        }

    }



    // The circled numbers one to twenty; a marker's array position is its close index, so "③" maps
    // to 2.
    private val closeOrder = arrayOf("①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫","⑬","⑭","⑮","⑯","⑰","⑱","⑲","⑳")

    fun getReadingTextSpan(readingArticleContent: String): CharSequence {
        val ssb = SimpleSpanBuilder()
        try{
            if(TextUtils.isEmpty(readingArticleContent))   return ""
            divToSections(readingArticleContent).forEachIndexed {index,section->
                if(!TextUtils.isEmpty(section)){
                    // The check uses the section's index, not whether anything was added yet, so
                    // an empty first section still puts a blank line before the second.
                    if(index != 0) {
                        ssb.add(BREAK_LINE)
                    }
                    addSegment(section,ssb)
                }
            }
        }catch (e: Exception){
            // Any exception ends parsing early; build() below still returns what was appended
            // before the failure.
            AppExceptionHandler.handle("解析文章出错："+ e.message)
        }
        return ssb.build()
    }

    // Tokens are appended back to back, so any spacing must already be inside the tokens.
    fun addSegment(section: String,ssb: SimpleSpanBuilder){

        val signStack = Stack<String>()
        divToAtomWord(section).forEachIndexed {index,atomWord ->

            if(isWord(atomWord)){
                addWord(ssb, atomWord)
            }else{
                addSign(ssb,atomWord)
            }
        }

    }

    private fun addSign(ssb: SimpleSpanBuilder, atomWord: String) {
        if(TextUtils.isEmpty(atomWord))return
        val index = getCloseIndex(atomWord)
        if (index != -1) {
            ssb.add(atomWord, CloseClickListener( atomWord,index))
        } else {
            ssb.add(atomWord)
        }
    }

    // The shown text loses its "%" marks, but formatWord gets the raw token so it can still detect
    // bold.
    private fun addWord(ssb: SimpleSpanBuilder, word: String) {
        val word1 = if(isBold(word)){
            distillBold(word)
        }else{
            word
        }
        ssb.add(word1, formatWord(word))
    }

    private fun isWord(s: String): Boolean {
        return Utils.containsLetter(s)
    }

    fun divToSections(readingArticleContent: String): List<String>{
        val sections = ArrayList<String>()
        if(TextUtils.isEmpty(readingArticleContent))   return sections
        // An empty piece appears between two adjacent separators, e.g. "a@@@@b" gives "a", "",
        // "b", and the caller skips it.
        return readingArticleContent.split("@@")
    }

    fun divToAtomWord(section: String): List<String>{
        val words = ArrayList<String>()
        if(TextUtils.isEmpty(section))   return words
        return section.split("#")
    }

    fun isCloseWord(sign: String): Boolean{
        return  getCloseIndex(sign) != -1
    }

    // Returns the index of the last close marker contained in the sign, or -1
    fun getCloseIndex(sign: String): Int{
        var closeIndex = -1
        // All twenty markers are checked without stopping, so the highest-numbered match wins:
        // "①②" gives 1.
        closeOrder.forEachIndexed {index, s ->
            if(sign.contains(s)) closeIndex = index
        }
        return closeIndex
    }

    fun distillBold(automWord: String): String{
        return if(isBold(automWord)){
            automWord.substring(1,automWord.length-1)
        }else{
            automWord
        }
    }

    fun isBold(automWord: String): Boolean{
        // The length check stops a lone "%" from counting as both opening and closing mark; "%%"
        // is bold and reduces to an empty string.
        return if(automWord.length < 2){
            false
        }else{
            automWord[0] == '%' && automWord[automWord.length-1] == '%'
        }
    }

    fun formatWord(word: String): List<Any>{
        val spans = ArrayList<Any>()
        val word1 = if(isBold(word)){
            spans.add(StyleSpan(Typeface.BOLD))
            spans.add(UnderlineSpan())
            distillBold(word)
        }else{
            word
        }
        // The colour check uses the word with its "%" marks removed.
        if (isNewWord(word1)) spans.add(UIUtils.color(R.color.c2_2))

        // Words are only clickable in PARSE mode; WordClickListener gets the raw token and the
        // explanation supplier.
        if (readingArtilceType == ReadingArticleType.PARSE) spans.add(
            WordClickListener(
                word,
                getShowWordExplanation
            )
        )

        return spans
    }

}
