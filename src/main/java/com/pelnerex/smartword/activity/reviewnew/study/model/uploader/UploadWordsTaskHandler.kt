/*
 * Batches pending review answers from the local queue table and submits them in one request,
 * running on the looper it is given. trigger() posts a soft request that uploads only when size or
 * time thresholds are met, and upload() posts a forced request that uploads whenever the queue is
 * non-empty. isMsgInProcessing is set when a batch starts and cleared only by the request
 * callbacks or the no-upload path, so messages handled while a request is outstanding are dropped.
 * On success the batch rows are deleted and a soft trigger is posted, so the queue drains batch by
 * batch. Server errors raise each row's retry count, and rows reaching 10 are purged before the
 * next pull.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.uploader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.google.gson.Gson
import com.pelnerex.core.net.GSException
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.model.CommonConfig
import com.pelnerex.smartword.task.word.review.reviewsubmit.HPReviewQuestions
import com.pelnerex.smartword.task.word.review.reviewsubmit.ReviewSubmitTask
import com.saltedfishcaptain.flog.FLog

import java.text.SimpleDateFormat
import java.util.Date

class UploadWordsTaskHandler(looper: Looper,
                             private val dbHelp: WordWaitingUpdateDatabaseHelper,
                             private val context: Context) : Handler(looper) {

    companion object {

        /**
         * Used only to format lastUploadTime in the no-upload status log; a value of 0 prints as
         * the epoch.
         */
        private val timeFormat = SimpleDateFormat("MMdd_HH:mm")

        private const val TAG = "UploadReviewWords"
        private const val TRY_UPLOAD = 100
        private const val FORCE_UPLOAD = 101
        //触发上传后，收集单词，若 单词size >==> RECOMMEND_ONCE_UPLOAD_MIN_SIZE 且 时间 >==> RECOMMEND_UPLOAD_MIN_GAP 则上传
        private val RECOMMEND_ONCE_UPLOAD_MIN_SIZE = CommonConfig.get().reviewRecommendOnceUploadMinSize
        /**
         * The config values are read once, when the companion is initialised, and multiplied by
         * 1000 so they compare directly with currentTimeMillis differences.
         */
        private val RECOMMEND_UPLOAD_MIN_GAP = CommonConfig.get().reviewRecommendUploadMinGap * 1000
        //若 单词size >==> RECOMMEND_ONCE_UPLOAD_MAX_SIZE 则立即上传
        val RECOMMEND_ONCE_UPLOAD_MAX_SIZE = CommonConfig.get().reviewRecommendOnceUploadMaxSize
        //若 时间 >==> RECOMMEND_UPLOAD_MAX_GAP 则立即上传
        private val RECOMMEND_UPLOAD_MAX_GAP = CommonConfig.get().reviewRecommendUploadMaxGap * 1000
    }

    /**
     * Kept only in memory. Starting at 0 makes now minus lastUploadTime huge, so the first soft
     * trigger with a non-empty queue passes the max-gap rule.
     */
    private var lastUploadTime: Long = 0

    /**
     * Written from the request callbacks as well as the handler thread; volatile makes those
     * writes visible to the next handleMessage.
     */
    @Volatile private var isMsgInProcessing = false


    fun trigger() {
        sendEmptyMessage(TRY_UPLOAD)
    }

    fun upload() {
        sendEmptyMessage(FORCE_UPLOAD)
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            TRY_UPLOAD -> uploadWords(false)
            FORCE_UPLOAD -> uploadWords(true)
            else -> {
            }
        }
    }

    private fun uploadWords(isForce: Boolean) {
        LogUtil.d(TAG, "UploadWords, isForce:" + isForce)
        // A busy message is dropped, not re-queued; the success and cancel paths post a new
        // trigger instead.
        if (isMsgInProcessing) {
            LogUtil.d(TAG, "TaskIsExecute, skip current msg")
            return
        }
        this@UploadWordsTaskHandler.isMsgInProcessing = true
        // Purging first keeps rows that have failed 10 or more times out of this batch.
        dbHelp.deleteSomeWordsWhenErrorTooManyTimes()
        val words = dbHelp.pullWords()
        if (isUploadThisTime(words, isForce)) {
            FLog.tag(TAG).singleLine().showHeardLine().print("本次上传的单词是:" + formatUploadWords(words!!))
            // Stamped when the request starts, not when it succeeds, so a failed attempt also
            // restarts both gap timers.
            lastUploadTime = System.currentTimeMillis()
            executeHttpTask(words)
        } else {
            LogUtil.d(TAG, "未上传单词")
            // Removes every pending TRY and FORCE message, so triggers queued behind this one
            // collapse into nothing, including a forced one.
            stopTask()
            this@UploadWordsTaskHandler.isMsgInProcessing = false
        }
    }

    /**
     * An empty queue wins over force, and force uploads any non-empty batch. With, say, min size
     * 5, min gap 30 s, max size 20 and max gap 300 s: 7 rows 40 s after the last upload pass the
     * first rule; 3 rows at 40 s fail all three; 3 rows at 310 s pass the max-gap rule.
     */
    private fun isUploadThisTime(words: ArrayList<DBWord>?, isForce: Boolean): Boolean {
        if (words == null || words.isEmpty()) {
            LogUtil.d(TAG, "words size empty")
            return false
        }
        if (isForce) {
            return true
        }
        if (isUploadGapAndSizeEnough(words)) {
            LogUtil.d(TAG, "UploadGapAndSizeEnough")
            return true
        } else if (isUploadSizeUltra(words)) {
            LogUtil.d(TAG, "UploadSizeUltra")
            return true
        } else if (isUploadGapUltra()) {
            LogUtil.d(TAG, "UploadGapUltra")
            return true
        } else {
            FLog.tag(TAG).singleLine().print("UploadStatus: lastUploadTime-" + timeFormat.format(Date(lastUploadTime)) + " size:" + words.size)
            return false
        }
    }

    private fun isUploadGapAndSizeEnough(words: ArrayList<DBWord>): Boolean {
        return System.currentTimeMillis() - lastUploadTime >= RECOMMEND_UPLOAD_MIN_GAP && words.size >= RECOMMEND_ONCE_UPLOAD_MIN_SIZE
    }

    private fun isUploadGapUltra(): Boolean {
        return System.currentTimeMillis() - lastUploadTime >= RECOMMEND_UPLOAD_MAX_GAP
    }

    private fun isUploadSizeUltra(words: ArrayList<DBWord>): Boolean {
        return words.size >= RECOMMEND_ONCE_UPLOAD_MAX_SIZE
    }


    /**
     * Produces one string such as "[id:12] [id:15] " for the log line.
     */
    private fun formatUploadWords(words: ArrayList<DBWord>) = words.map { "[id:${it.wordId}] " }
            .fold(StringBuilder(), { tot, cur -> tot.append(cur) })
            .toString()


    private fun stopTask() {
        removeMessages(TRY_UPLOAD)
        removeMessages(FORCE_UPLOAD)
    }

    private fun executeHttpTask(words: ArrayList<DBWord>) {
        val taskListener = object : TaskListener<HttpResult> {
            override fun onTaskComplete(taskListener: TaskListener<HttpResult>?, result: HttpResult?, e: Exception?) {
                onTaskResult(result, e, words)
            }

            override fun onTaskStart(taskListener: TaskListener<HttpResult>?) {

            }

            // A cancelled request changes no rows, so the whole batch stays queued for the soft
            // trigger posted here.
            override fun onCancel() {
                isMsgInProcessing = false
                trigger()
            }
        }

        // Split the stored entries into word and sentence questions by their type id
        val list = ArrayList<HPReviewQuestions.HPReviewWord>()
        val sentenceList = ArrayList<HPReviewQuestions.HPReviewSentence>()
        // Rows whose type id matches neither type are left out of the request, but they stay in
        // words, which onTaskResult then deletes or counts as one failed attempt with the rest.
        for (word in words) {
            if (word.qTypeId == HPReviewQuestions.UploadQType.HP_REVIEW_WORD.id) {
                list.add(Gson().fromJson<HPReviewQuestions.HPReviewWord>(word.httpParamWordJson, HPReviewQuestions.HPReviewWord::class.java))
            } else if (word.qTypeId == HPReviewQuestions.UploadQType.HP_REVIEW_SENTENCE.id) {
                sentenceList.add(Gson().fromJson<HPReviewQuestions.HPReviewSentence>(word.httpParamWordJson, HPReviewQuestions.HPReviewSentence::class.java))
            }
        }
        ReviewSubmitTask(context, list, sentenceList, taskListener).execute(false)
    }

    /**
     * Exactly one branch runs, and each clears the busy flag. Success removes the batch, service
     * shutdown and other errors leave the rows untouched, and a GSException counts one more failed
     * attempt per row.
     */
    private fun onTaskResult(result: HttpResult?, e: Exception?, words: ArrayList<DBWord>) {
        when {
            HttpResult.isSuccess(result) -> {
                FLog.tag(TAG).singleLine().showFooterLine().print("上传成功，清除数据，立即执行下一轮请求")
                dbHelp.deleteWords(words)
                isMsgInProcessing = false
                // lastUploadTime was stamped when this request started, so the gap rules pass here
                // only if the request took longer than the configured gap. Otherwise the next
                // batch goes out at once only when it reaches the max size.
                trigger()
            }
            HttpResult.isServiceShutdown(result) -> {
                FLog.tag(TAG).singleLine().showFooterLine().print("后台维护中，停止上传，等待触发继续上传")
                isMsgInProcessing = false
            }
            e is GSException -> {
                FLog.tag(TAG).singleLine().showFooterLine().print("服务端给出的异常信息，刷新单词上传的次数，等待触发继续上传" + result)
                // A row counted here for the tenth time is removed by the purge at the start of
                // the next uploadWords.
                dbHelp.setWordsExecutedOnceAgain(words)
                isMsgInProcessing = false
            }
            else -> {
                FLog.tag(TAG).singleLine().showFooterLine().print("用户网络出现了问题，停止上传，等待网络连接后触发继续上传")
                isMsgInProcessing = false
            }
        }
    }

}
