/*
 * Serializable reading question holding stem, options, the correct option and analysis; only a
 * questionType of 1, the default, counts as reading comprehension.
 */
package com.pelnerex.smartword.model.reading

import java.io.Serializable

class InnerReadingQuestion(
    val id: Int,
    val stem: String,
    val options: List<InnerReadingQuestionOption>,
    val answer: InnerReadingQuestionOption,
    /**
     * 解析
     */
    val analysis: String = "",
    /**
     * 问题的类型：1 为一般阅读
     */
    private var questionType: Int = 1,
    /**
     * 题目索引
     */
    val questionNo: String = ""
) : Serializable {
    fun isReadingComprehension(): Boolean{
        return questionType == 1
    }
}
