/*
 * Holds one shared review session object that joins the review config, the recommend question pool
 * and the shared word loader, passing those interfaces' calls straight through to them. The
 * companion's get() builds the instance on first use, and a "LOGOUT" event drops it, so the next
 * get() builds a fresh one with new config, pool and study flag. The companion also logs under two
 * tags, forwards today's review count to ReviewWordsCounter, and checks or forces the upload of
 * review words. A change of review type reaches the config only through ReviewModeSwitcher.
 */
package com.pelnerex.smartword.activity.reviewnew.study

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.activity.reviewnew.study.model.IReviewQuestionPool
import com.pelnerex.smartword.activity.reviewnew.study.model.RecommendPool
import com.pelnerex.smartword.activity.reviewnew.study.model.config.IReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.config.ReviewConfigWrapper
import com.pelnerex.smartword.activity.reviewnew.study.model.loader.IReviewWordsLoader
import com.pelnerex.smartword.activity.reviewnew.study.model.loader.ReviewWordsLoader
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.uploader.UploadReviewWordService
import com.pelnerex.smartword.activity.reviewnew.study.model.utils.ReviewModeSwitcher
import com.pelnerex.smartword.activity.reviewnew.study.model.utils.ReviewWordsCounter
import com.saltedfishcaptain.flog.FLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The constructor is private, so instances come only from get(); the default arguments give each
 * instance its own wrapper and pool, while the loader is whatever ReviewWordsLoader.getInstance()
 * returns at construction.
 */
class ReviewFacade private constructor(
        private val configWrapper:ReviewConfigWrapper = ReviewConfigWrapper(),
        val questionPool:RecommendPool = RecommendPool()):
        IReviewConfig by configWrapper,
        IReviewQuestionPool by questionPool,
        IReviewWordsLoader by ReviewWordsLoader.getInstance() {

    companion object {
        const val LOG_TAG = "XZY_ReviewManager"
        const val LOG_TAG_DETAIL = "${LOG_TAG}_Detail"

        fun log(msg: String) {
            FLog.tag(LOG_TAG).singleLine().offset(1).print(msg)
        }

        fun logDetail(msg:String) {
            FLog.tag(LOG_TAG_DETAIL).singleLine().offset(1).print(msg)
        }

        fun studiedNewWord() {
            ReviewWordsCounter.add()
        }

        //获取今日复习量
        val todayReviewWordsAmount: Int get() = ReviewWordsCounter.getCount()

        //清空复习量
        fun clearReviewWordsRecord() {
            ReviewWordsCounter.clear()
        }
        /**
         * 全局唯一
         */
        @Volatile
        private var instance: ReviewFacade? = null

        /**
         * Double-checked locking: the volatile field lets most calls skip the lock, and the second
         * null check inside the lock stops two threads from each building an instance.
         */
        fun get(): ReviewFacade {
            if (instance == null) {
                synchronized(ReviewFacade::class) {
                    if (instance == null) {
                        instance = ReviewFacade()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun isUploadFinish():Boolean {
            val isEmpty = UploadReviewWordService.isEmpty(GSApplication.getContext())
            logDetail("isUploadFinish:$isEmpty")
            return isEmpty
        }

        @JvmStatic
        fun forceUpload() {
            UploadReviewWordService.forceUpload(GSApplication.getContext())
        }
    }

    init {
        log("init schedule")
        // Each new instance subscribes here, and reset() unsubscribes it, so only the current
        // singleton receives events.
        EventBus.getDefault().register(this)
    }

    //复习是否开始
    private var isInReviewStudy = false

    fun isInReviewStudy():Boolean = isInReviewStudy

    fun startReview() {
        isInReviewStudy = true
    }

    fun finishReview() {
        isInReviewStudy = false
    }

    fun getConfig():ReviewConfig = configWrapper.config


    /**
     * The config is changed only inside the lambda given to trySwitch, together with this facade,
     * so if the switcher never runs it the type stays as it was.
     */
    override fun updateReviewType(type: ReviewConfig.ReviewType) {
        ReviewModeSwitcher.trySwitch(type, this) {
            configWrapper.updateReviewType(type)
        }
    }

    /**
     * Runs on the main thread; only the exact string "LOGOUT" acts, and every other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventFlag: String) {
        when (eventFlag) {
            "LOGOUT" -> {
                reset()
            }
        }
    }

    private fun reset() {
        log("Reset ReviewManager Instance")
        // Unsubscribes the stored singleton and clears it, so the next get() creates and registers
        // a new instance.
        EventBus.getDefault().unregister(instance)
        instance = null
    }

}
