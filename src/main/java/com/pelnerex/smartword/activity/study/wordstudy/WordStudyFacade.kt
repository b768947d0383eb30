/*
 * Keeps a weak reference to a WordStudyModel so that static helpers, also callable from Java, can
 * read and write that model's strengthen interval without keeping it alive. It also sends upload
 * start and completion checks to UploadStudyWordService with the application context. The interval
 * accessors only take effect after registerWordStudyModelInWeak has been called.
 */
package com.pelnerex.smartword.activity.study.wordstudy

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.activity.study.wordstudy.model.WordStudyModel
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadStudyWordService
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.saltedfishcaptain.flog.FLog
import java.lang.ref.WeakReference

/**
 * 从WordStudyActivity中拆分出来的独立逻辑
 * */
class WordStudyFacade {

    companion object {
        const val LOG_TAG = "WordStudyActivity"
        const val LOG_TAG_DETAIL = "WordStudyActivity_DETAIL"

        /**
         * Held weakly, so the facade does not keep the model alive; once the model is collected,
         * get() returns null.
         */
        private var wordStudyModelWrapper: WeakReference<WordStudyModel>? = null

        fun registerWordStudyModelInWeak(model: WordStudyModel) {
            wordStudyModelWrapper = WeakReference<WordStudyModel>(model)
        }

        @JvmStatic
        fun getStrengthenInterval():List<Int>{
            // Null when no model is registered or it was collected; an error is then reported and
            // an empty list is returned instead of throwing.
            val result = wordStudyModelWrapper?.get()?.getStrengthenInterval()
            if (result == null) ErrorCanary.alertError("EnhanceIntervalAdjuster 无法获取数据")
            return result ?: emptyList()
        }

        @JvmStatic
        fun setStrengthenInterval(interval: List<Int>){
            // Does nothing at all when no live model is registered.
            wordStudyModelWrapper?.get()?.setStrengthenInterval(interval)
        }

        @JvmStatic
        fun invokeUpload() {
            UploadStudyWordService.launchServiceAndUpload(GSApplication.getContext())
        }

        @JvmStatic
        fun isUploadComplete(): Boolean {
            return UploadStudyWordService.isUploadComplete(GSApplication.getContext())
        }

        fun log(msg: String) {
            FLog.tag(LOG_TAG).singleLine().offset(1).print(msg)
        }
    }

}
