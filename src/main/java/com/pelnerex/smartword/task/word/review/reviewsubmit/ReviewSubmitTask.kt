/*
 * Posts the reviewed word and sentence records, with the device location, as one JSON body to the
 * review submit path. On construction it reads the address and rewrites the start time of any
 * record that falls on a different day than the server clock. addParam later serializes these
 * already adjusted records.
 */
package com.pelnerex.smartword.task.word.review.reviewsubmit

import android.content.Context

import com.google.gson.Gson
import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.util.DS
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.Address
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.sdk.BDLocationSingleton
import com.pelnerex.smartword.task.word.review.reviewsubmit.HPReviewQuestions.HPReviewSentence
import com.pelnerex.smartword.task.word.review.reviewsubmit.HPReviewQuestions.HPReviewWord

class ReviewSubmitTask(ctx: Context,
                       val words : ArrayList<HPReviewWord>,
                       val sentences: ArrayList<HPReviewSentence>,
                       taskListener: TaskListener<HttpResult>) : GSHttpRequest<HttpResult>(ctx, taskListener, HttpResult::class.java) {
    /**
     * Initialized before the init block runs, since property initializers and init blocks execute
     * in declaration order.
     */
    val address: Address = BDLocationSingleton.getAddress()
    init {
        modifyCurrentStartAtTime() // 非当天的数据, 修改到当天零点后一秒
    }
    /**
     * Mutates the caller's record objects in place. Example: if getHourlyStamps returns 86400000,
     * every outdated record gets 86401, while records already on the server clock's current day
     * keep their value.
     */
    private fun modifyCurrentStartAtTime(){
        val point = ServerClock.getTime()
        val hourZero = TimeUtil.getHourlyStamps(point, 0)
        val newCurrentStartAt = hourZero/1000+1
        words.forEach {
            // Stored seconds are multiplied by 1000 before being compared against
            // ServerClock.getTime().
            if(!TimeUtil.isSameDay(DS.toLong(it.current_start_at)*1000, ServerClock.getTime())){
                it.current_start_at = newCurrentStartAt.toString()
            }
        }
        sentences.forEach {
            if(!TimeUtil.isSameDay(DS.toLong(it.current_start_at)*1000, ServerClock.getTime())){
                it.current_start_at = newCurrentStartAt.toString()
            }
        }
    }

    override fun addParam(params: MutableList<AbNameValuePair>) {
        // 公共参数类
        val upload = HPReviewQuestions(address.addr, address.longitude, address.latitude, words, sentences)
        // 插入 body
        val uploadString = Gson().toJson(upload)
        // The whole payload goes in a single form parameter named body.
        params.add(AbNameValuePair("body", uploadString))
    }

    override fun getPath(): String {
        return Utils.getPath("word/review","v1.5.0","reviewSubmit")
    }

    override fun isGetMethod(): Boolean {
        return false
    }

}
