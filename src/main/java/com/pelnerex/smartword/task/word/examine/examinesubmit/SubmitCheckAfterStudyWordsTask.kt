/*
 * Sends the word check after study as a POST request. The constructor builds the
 * HPCheckAfterStudyWords body and tags it with the article reading id. getPath picks the endpoint
 * by whether the check comes from reading. addParam serializes the whole body to JSON under one
 * "body" parameter, and the response is parsed into HRSubmitCheckAfterStudyWords.
 */
package com.pelnerex.smartword.task.word.examine.examinesubmit

import android.content.Context
import com.google.gson.Gson
import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.checkafterstudy.wordlist.CheckWord
import com.pelnerex.smartword.activity.reading.ReadingIdentity

class SubmitCheckAfterStudyWordsTask: GSHttpRequest<HRSubmitCheckAfterStudyWords> {
    val body :  HPCheckAfterStudyWords
    private val readingIdentity: ReadingIdentity


    constructor(ctx: Context, taskListener: TaskListener<HRSubmitCheckAfterStudyWords>, wordList: List<CheckWord>, studentUnitId:String, validDuration:Long, startTime: Long, endTime:Long, readingIdentity: ReadingIdentity):super(ctx, taskListener, HRSubmitCheckAfterStudyWords::class.java) {
        body = HPCheckAfterStudyWords(wordList, studentUnitId, validDuration,startTime, endTime)
        body.article_learning_id = readingIdentity.articleReadingId
        // Kept so that getPath can choose the endpoint when the request is built.
        this.readingIdentity = readingIdentity
    }

    override fun isGetMethod(): Boolean {
        return false
    }

    override fun getPath(): String {
        return if (readingIdentity.isFromReading) getPath(
            "read/word/examine",
            "v2.0.0",
            "submit"
        ) //阅读接口
        else getPath(
            "word/examine",
            "v1.1.4",
            "examineSubmit"
        ) //非阅读接口
    }

    override fun addParam(list: MutableList<AbNameValuePair>?) {
        // If the list is null, nothing is added.
        list?.add(AbNameValuePair("body", Gson().toJson(body)))
    }
}
