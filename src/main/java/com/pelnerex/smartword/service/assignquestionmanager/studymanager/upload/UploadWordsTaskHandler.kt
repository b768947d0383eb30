/*
 * Android Handler that uploads the database's queued groups one at a time on its looper. trigger
 * posts a message. handleMessage prunes groups through deleteSomeWordsWhenErrorTooManyTimes, pulls
 * the next group and sends its JSON with SubmitStudyWordsTask. isMsgInProcessing stays true until
 * the request's listener answers, and any trigger arriving meanwhile is dropped. A success deletes
 * the group and triggers again, so groups go back to back. Once the queue is empty after at least
 * one success, UPLOAD_STUDY_WORDS_COMPLETE is posted on EventBus. Shutdown, server or network
 * failures end the chain until an outside trigger.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelnerex.core.net.GSException
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadWordsCacheKt.Companion.TAG
import com.pelnerex.smartword.task.word.study.studysubmit.SubmitStudyWordsTask
import com.saltedfishcaptain.flog.FLog
import org.greenrobot.eventbus.EventBus

class UploadWordsTaskHandler(
    looper: Looper,
    private val dbHelp: WordWaitingUpdateDatabaseHelper,
    private val context: Context
    ) : Handler(looper) {

    companion object {
        private const val WHEN_SERVICE_ERROR_AUTO_DELAY = 1000L
        private var UPLOAD_NEXT_GROUP_WORDS = 100
    }

    /**
     * 任务正在执行中
     */
    @Volatile
    private var isMsgInProcessing = false
    /**
     * Set by a successful upload and cleared when the completion event is posted, so the event is
     * posted once per run of uploads that ends with an empty queue.
     */
    private var isHaveNewTaskComplete = false

    /**
     * 触发上传
     */
    fun trigger() {
        // The message is handled on this handler's looper thread, not the caller's.
        sendEmptyMessage(UPLOAD_NEXT_GROUP_WORDS)
    }


    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        if (msg == null) return

        if (msg.what == UPLOAD_NEXT_GROUP_WORDS) {
            // 任务正在执行中
            if (isMsgInProcessing) {
                // A dropped trigger is not requeued; the chain goes on through the trigger in the
                // result callback.
                LogUtil.d(TAG, "TaskIsExecute, skip current msg")
                return
            }
            isMsgInProcessing = true

            // 删除错误次数过多的单元
            dbHelp.deleteSomeWordsWhenErrorTooManyTimes()

            // 取出单元
            val groupWords  = dbHelp.pullGroupWords()

            // 当前没有组
            if (groupWords == null || groupWords.id == -1) {
                FLog.tag(TAG).singleLine().print("没有单词要上传")
                if (isHaveNewTaskComplete) {
                    EventBus.getDefault().post("UPLOAD_STUDY_WORDS_COMPLETE")
                    isHaveNewTaskComplete = false
                }
                // Clears trigger messages still queued, since there is nothing left to pull.
                stopTask()

                isMsgInProcessing = false
                return
            }
            FLog.tag(TAG).singleLine().print("本次上传的单词是"+groupWords)

            // The flag stays set here and is released only by the listener.
            executeHttpTask(groupWords)
        }
    }

    private fun stopTask() {
        removeMessages(UPLOAD_NEXT_GROUP_WORDS)
    }

    private fun executeHttpTask(groupWords: DBGroupWords) {
        val listener = object :TaskListener<HttpResult>{
            override fun onCancel() {
                // A cancelled request releases the flag and asks for the next group at once.
                isMsgInProcessing = false
                trigger()
            }

            override fun onTaskStart(task: TaskListener<HttpResult>?) {

            }

            override fun onTaskComplete(
                task: TaskListener<HttpResult>?,
                result: HttpResult?,
                error: Exception?
            ) {
                onTaskResult(result, error, groupWords)
            }

        }
        val handleTask = SubmitStudyWordsTask(context, listener, groupWords.groupWordsJson)
        handleTask.execute(false)
    }

    private fun onTaskResult(result: HttpResult?, error: Exception?, groupWords: DBGroupWords) {
        if (HttpResult.isSuccess(result)) {
            FLog.tag(TAG).singleLine().print("上传成功，清除数据${groupWords.id}")
            // The group is deleted before trigger, so the next pull does not return it again.
            dbHelp.deleteWords(groupWords)
            isHaveNewTaskComplete = true//后台已经接受了成功的响应
            isMsgInProcessing = false
            // 立刻执行下个请求
            trigger()
        } else if(HttpResult.isServiceShutdown(result)) {
            FLog.tag(TAG).singleLine().print("后台维护中，停止上传，等待触发继续上传")
            // No retry is scheduled; the group stays queued until trigger is called again.
            isMsgInProcessing = false
        }else if (error is GSException){
            FLog.tag(TAG).singleLine().print("服务端给出的异常信息，等待触发继续上传"+result)
            // The group stays queued after its record is updated by updateUploadTimes.
            dbHelp.updateUploadTimes(groupWords)
            isMsgInProcessing = false
        } else {
            FLog.tag(TAG).singleLine().print("用户网络出现了问题，停止上传，等待网络连接后触发继续上传")
            // The group is neither deleted nor updated, so the same group is sent on the next
            // trigger.
            isMsgInProcessing = false
        }
    }

}
