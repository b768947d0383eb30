/*
 * Declares the operations a review question pool offers: adding and clearing questions, dumping
 * them, counting words, estimating remaining study times and checking initialisation.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model

import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion

interface IReviewQuestionPool {
    fun addNew(questions: List<ReviewQuestion>)
    fun clearAllQuestions()
    fun dumpAllQuestions(): List<ReviewQuestion>
    fun getQuestionWordsAmount(): Int
    fun estimateTimesRemain(): Float
    fun isQuestionPoolInit(msg: String = ""): Boolean
}
