/*
 * Companion helpers that format a second count as minutes and seconds, map a question index to an
 * option letter, and split a comma-separated word list.
 */
package com.pelnerex.smartword.activity.reading

import com.pelnerex.smartword.purejava.util.AppExceptionHandler

class ReadingModelTagUtils {
    companion object{
        fun formatTimeToMinuteAndSecond(second: Long): String {
            // For 125 seconds, integer division gives 2 and the remainder 5, so the result is
            // 2′5″.
            return "${second/60}′${second%60}″"
        }

        fun changeToQuestionOrderNum(index: Int): String {
            val listOrder: List<String> = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q")
            // Only indices 0 to 16 map to letters A to Q; any other index is reported to the
            // exception handler and falls back to "A".
            try {
                return listOrder[index]
            } catch (e: Exception) {
                AppExceptionHandler.handle("changeToQuestionOrderNum.index异常$index")
            }
            return "A"
        }
        fun newWords(newWords: String): List<String> {
            return newWords.split(",")
        }
    }

}
