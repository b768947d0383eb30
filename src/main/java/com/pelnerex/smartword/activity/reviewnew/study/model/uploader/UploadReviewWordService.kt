/*
 * Queues review results in a local database and passes their upload to a handler that runs on its
 * own HandlerThread. Callers use the companion functions: uploadWord turns a ReviewQuestion into a
 * DBWord and sends it with the ADD action, and forceUpload sends FORCE_UPLOAD. onStartCommand
 * dispatches on the intent action: it saves and triggers, it uploads, or for RESET it clears the
 * queue. Uploads also start when the service is created and when EventBus delivers the string
 * "network_connect". The service registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.uploader

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder

import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewSentence
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.task.word.review.reviewsubmit.HPReviewQuestions
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadReviewWordService : Service() {
    companion object {
        const val TAG = "UploadReviewWords"

        private const val INTENT_ACTION_ADD =
            "com.pelnerex.smartword.service.upload.UploadReviewWordService.ADD"
        private const val INTENT_ACTION_RESET =
            "com.pelnerex.smartword.service.upload.UploadReviewWordService.RESET"
        private const val INTENT_ACTION_FORCE_UPLOAD =
            "com.pelnerex.smartword.service.upload.UploadReviewWordService.FORCE_UPLOAD"
        private const val INTENT_PARAM =
            "com.pelnerex.smartword.service.upload.UploadReviewWordService.PARAM"

        fun uploadWord(context: Context, question: ReviewQuestion) {
            // -
            // -intent
            val myIntent = Intent(context, UploadReviewWordService::class.java)
            myIntent.action = INTENT_ACTION_ADD
            val atomicQuestion = question.question
            // Only ReviewWord and ReviewSentence can be queued; any other question type raises an
            // ErrorCanary alert, and no intent is sent.
            if (atomicQuestion is ReviewWord) {
                myIntent.putExtra(INTENT_PARAM, DBWord(reviewWord = HPReviewQuestions.HPReviewWord(question)))
            } else if (atomicQuestion is ReviewSentence) {
                myIntent.putExtra(INTENT_PARAM, DBWord(reviewSentence= HPReviewQuestions.HPReviewSentence(question) ))
            } else {
                ErrorCanary.alertError("wrong upload question")
                return
            }
            // -
            // - intent action
            context.startService(myIntent)
        }

        /**
         * startService only asks for the forced upload and returns before it runs, so the
         * emptiness check reads the queue as it is at that moment.
         */
        fun isEmpty(context: Context):Boolean {
            forceUpload(context)
            return WordWaitingUpdateDatabaseHelper(context).isWordsEmpty()
        }

        fun forceUpload(ctx: Context) {
            // Starts the service from the application context rather than the caller's context.
            val service = ctx.applicationContext
            val visitHistoryIntent = Intent(service, UploadReviewWordService::class.java)
            visitHistoryIntent.action = INTENT_ACTION_FORCE_UPLOAD
            service.startService(visitHistoryIntent)
        }
    }

    //
    ///////////////////////////////////////////////////////////////////////////
    // instance
    ///////////////////////////////////////////////////////////////////////////

    private val dbHelp:WordWaitingUpdateDatabaseHelper by lazy {
        WordWaitingUpdateDatabaseHelper(this)
    }
    /**
     * The HandlerThread is created and started the first time the handler is used, which is
     * normally the trigger call in onCreate.
     */
    private val httpTasksHandler:UploadWordsTaskHandler by lazy{
        val thread = HandlerThread("IntentService[UploadReviewWordService:HttpTasks]")
        thread.start()
        UploadWordsTaskHandler(thread.looper,dbHelp,this.baseContext)
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        //
        // - 确保一下是否程序中是否有需要上传的内容
        httpTasksHandler.trigger()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventFlag: String) {
        // Any other String posted on EventBus is ignored.
        if(eventFlag == "network_connect") {
            httpTasksHandler.upload()
        }
    }

    // region : onStartCommand
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With a null intent, the when below matches no action, so nothing is queued or uploaded.
        if(intent == null) {
            super.onStartCommand(intent,flags,startId)
        }
        LogUtil.d(TAG,"service下出现了新任务")
        when(intent?.action) {
            INTENT_ACTION_ADD -> {
                // The cast relies on ADD intents always carrying a DBWord extra, which uploadWord
                // guarantees.
                val word = intent.getSerializableExtra(INTENT_PARAM) as DBWord
                saveWordToDatabase(word)
                // -
                // - trigger
                httpTasksHandler.trigger()
            }
            INTENT_ACTION_RESET -> {
                // Drops every queued row without uploading it.
                dbHelp.deleteAllWords()
            }
            INTENT_ACTION_FORCE_UPLOAD -> {
                httpTasksHandler.upload()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
    private fun saveWordToDatabase(word: DBWord) {
        LogUtil.d(TAG,"service下添加新单词")
        dbHelp.pushWord(word)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
