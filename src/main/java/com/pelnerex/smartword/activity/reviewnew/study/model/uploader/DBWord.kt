/*
 * Describes one queued review result waiting to be uploaded, stored as the question type id plus
 * the request object serialized to JSON. The two secondary constructors build a row from a word or
 * a sentence request, set id and times to 0, and choose qTypeId so the two kinds can be told apart
 * later.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.uploader

import com.google.gson.Gson
import com.pelnerex.smartword.task.word.review.reviewsubmit.HPReviewQuestions

import java.io.Serializable

data class DBWord (
    public val id:Int,

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // -
    // - purpose info
    public val wordId:String,
    public val times:Int,

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // - 问题的部分
    public val qTypeId:Int,
    public val httpParamWordJson:String
) : Serializable {
    /**
     * For words, wordId holds word_id and the whole HPReviewWord is stored as Gson JSON.
     */
    constructor(reviewWord: HPReviewQuestions.HPReviewWord) : this(
        id = 0,
        wordId = reviewWord.word_id,
        times = 0,
        qTypeId = HPReviewQuestions.UploadQType.HP_REVIEW_WORD.id,
        httpParamWordJson= Gson().toJson(reviewWord)
    )

    /**
     * For sentences, the sentence_id goes into the wordId column, so only qTypeId shows whether a
     * row is a word or a sentence.
     */
    constructor(reviewSentence: HPReviewQuestions.HPReviewSentence) : this(
        id = 0,
        wordId = reviewSentence.sentence_id,
        times = 0,
        qTypeId = HPReviewQuestions.UploadQType.HP_REVIEW_SENTENCE.id,
        httpParamWordJson = Gson().toJson(reviewSentence)
    )
}
