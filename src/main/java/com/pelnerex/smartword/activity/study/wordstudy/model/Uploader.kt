/*
 * Marks each finished study word as done in the unit word cache and passes it to the upload
 * service, and sends group-end requests to the same service. checkUploadFinish polls the facade
 * until it reports that uploads are complete, then calls the caller's success or failure callback.
 * onActivityFinish cancels that poll. The poll task is transient, so it is not kept when this
 * object is serialized.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model

import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.log
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadStudyWordService
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadWordKt
import com.pelnerex.smartword.util.retryutils.RetryTask
import com.pelnerex.smartword.util.retryutils.RetryTask.SimpleListener
import java.io.Serializable

class Uploader(private val unitWordSimpleCache: WordStudyModel.UnitWordSimpleCache) : Serializable,
    DispatchDirection<StudyWord> {

    /**
     * The word is first marked finished in the local cache, then its upload is queued, so the
     * cache is updated even before the upload is sent.
     */
    override fun emit(question: StudyWord, tag: Int) {
        question.log("Upload")
        unitWordSimpleCache.onTotalStudyFinish(question)
        UploadStudyWordService.uploadWord(GSApplication.getContext(), UploadWordKt(question))
    }

    //结束当前组
    fun uploadCurrentGroup(
        unitId: String, groupNo: Int, isGroupComplete: Boolean,
        isRemoveSpellPeriod: Boolean, readingIdentity: ReadingIdentity
    ) {
        UploadStudyWordService.packageGroupWords(
            GSApplication.getContext(),
            unitId,
            groupNo,
            isGroupComplete, isRemoveSpellPeriod,
            readingIdentity
        )
    }

    //轮詢上传完成
    @Transient
    private var tryUploadFinishTask: RetryTask? = null

    fun checkUploadFinish(onUploadSuccess: () -> Unit, onUploadFailed: () -> Unit) {
        tryUploadFinishTask = object : RetryTask(
            5, 1000L, null, object : SimpleListener() {
                override fun onSuccess(task: RetryTask, extra: Any?) {
                    onUploadSuccess()
                }

                override fun onFailed(task: RetryTask, extra: Any?) {
                    onUploadFailed()
                }

                // onCancel does nothing, so cancelling through onActivityFinish calls neither the
                // success nor the failure callback.
                override fun onCancel(task: RetryTask, extra: Any?) {

                }
            }
        ) {
            // Each attempt only reads the facade's upload-complete state and starts no new upload.
            override fun check(task: RetryTask, extra: Any?): Boolean {
                return WordStudyFacade.isUploadComplete()
            }
        }
        // The first check waits 1500 so that queued uploads have time to run before polling
        // starts.
        tryUploadFinishTask?.startDelay(1500)
    }

    fun onActivityFinish() {
        tryUploadFinishTask?.cancel()
    }

    companion object {
        const val TAG_STUDY_UPLOAD = "WordStudyActivity_DETAIL"
    }
}
