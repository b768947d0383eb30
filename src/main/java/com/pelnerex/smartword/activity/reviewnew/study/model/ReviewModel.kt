/*
 * Holds the state of one review session and routes studied questions onward. The start parameter
 * (course and unit) comes in through takeoutStartParam and is handed back out as the extra
 * parcelable to save. RunningStatus keeps the current question, a studied count, a
 * continuous-right counter and the review info. dispatch passes each studied question to
 * ReviewProcessController, which was built with the running status, question pool and uploader as
 * receivers. Config and pool are read from the ReviewFacade singleton.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model

import android.os.Parcelable
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.activity.reviewnew.study.model.uploader.Uploader
import com.pelnerex.smartword.activity.reviewnew.study.model.utils.toTyped
import com.pelnerex.smartword.base.activity.mvp.BaseModel
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.questionstudy.studyengine.model.ContinuousRightCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.CorrectInfo
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.data.TransientData
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

class ReviewModel: BaseModel() {
    companion object {
        const val LOG_TAG = "XZY_ReviewManager"
    }

    /**
     * Start parameter naming the course and unit under review; it is also the parcelable saved and
     * restored through the two methods below.
     */
    @Parcelize
    class GoReviewFinishParam(
        val course: Course,
        val courseUnit: CourseUnit
    ): Parcelable

    @Transient
    lateinit var goReviewFinishParam: GoReviewFinishParam

    /**
     * Any other type is only reported, so the lateinit field stays unset and later reads,
     * including getExtraNeedSaveParcelable, throw UninitializedPropertyAccessException.
     */
    override fun takeoutStartParam(param: Parcelable) {
        if (param is GoReviewFinishParam) {
            goReviewFinishParam = param
        } else {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$param should be ")
        }
    }

    override fun getExtraNeedSaveParcelable(): Parcelable? {
        return goReviewFinishParam
    }

    /**
     * Unchecked cast: a parcelable of another type throws ClassCastException.
     */
    override fun setExtraNeedSaveParcelable(data: Parcelable) {
        goReviewFinishParam = data as GoReviewFinishParam
    }

    /**
     * Serializable session state that also acts as a dispatch receiver: emit ignores the tag and
     * makes the given question current.
     */
    class RunningStatus(
        val currentQuestion: TransientData<ReviewQuestion>
    ): Serializable, DispatchDirection<ReviewQuestion> {
        /**
         * Incremented once per updateRecord call, whether or not the answer result is known.
         */
        var studiedTimes = 0
        val continuousRightCounter = ContinuousRightCounter()
        val currentReviewInfo = CurrentReviewInfo()

        override fun emit(question: ReviewQuestion, tag: Int) {
            currentQuestion.data = question
        }

        class CurrentReviewInfo: Serializable {
            var onceStudyTag: Long = 0
            lateinit var reviewType: ReviewConfig.ReviewType
            var isAllowSingleSpell: Boolean = false

            /**
             * The tag moves only when the stored one is on another server day: a tag from 09:00
             * stays at 09:00 after a call at 15:00 on the same day, but is replaced by the current
             * time on the next day.
             */
            fun updateOnceStudyTag() {
                val today = ServerClock.getTime()
                if (!TimeUtil.isSameDay(today, onceStudyTag)) {
                    onceStudyTag = today
                }
            }

            /**
             * Snapshot of the three fields; reviewType is lateinit, so this throws if it was never
             * set.
             */
            fun getCopy(): Data {
                return Data(onceStudyTag, reviewType, isAllowSingleSpell)
            }

            /**
             * Overwrites all three fields with the snapshot's values.
             */
            fun merge(data: Data) {
                onceStudyTag = data.onceStudyTag
                reviewType = data.reviewType
                isAllowSingleSpell = data.isAllowSingleSpell
            }

            data class Data(val onceStudyTag: Long, val reviewType: ReviewConfig.ReviewType, val isAllowSingleSpell: Boolean)
        }
    }

    /**
     * The current-question holder is given a supplier lambda that asks the pool for its next
     * question.
     */
    private val runningStatus = RunningStatus(TransientData({
        getQuestionPool().next()
    })
    )
    private val uploader = Uploader()

    // Dispatch tags: 0 = running status, 2 = question pool, 3 = uploader
    @Transient
    private val reviewController = ReviewProcessController(
        mapOf(
            0 to runningStatus,
            2 to getQuestionPool(),
            3 to uploader
        )
    )

    /**
     * The tag starts at the current server time, and the flag and review type are copied from the
     * schedule config once, at construction.
     */
    init {
        runningStatus.currentReviewInfo.let {
            it.onceStudyTag = ServerClock.getTime()
            it.isAllowSingleSpell = getConfig().scheduleConfig.isAllowSingleSpell
            it.reviewType = getConfig().scheduleConfig.reviewType
        }
    }

    private fun getConfig(): ReviewConfig {
        return ReviewFacade.get().getConfig()
    }

    /**
     * Looked up on every call, while the controller map above captured the pool once at
     * construction.
     */
    private fun getQuestionPool(): RecommendPool = ReviewFacade.get().questionPool

    fun getCurrentQuestion(): TypedQuestion? = runningStatus.currentQuestion.data.toTyped(getConfig())

    fun updateOnceStudyTag() {
        runningStatus.currentReviewInfo.updateOnceStudyTag()
    }

    fun pullCurrentQuestion(): ReviewQuestion? {
        return runningStatus.currentQuestion.pull()
    }

    fun getReviewQuestion(): ReviewQuestion? {
        return runningStatus.currentQuestion.data
    }

    /**
     * A null continuous-right result leaves the counter untouched.
     */
    fun updateRecord(question: ReviewQuestion) {
        val isRight = question.question.commonRecord.isContinuousRight
        if (isRight != null) {
            runningStatus.continuousRightCounter.answerResult(isRight)
        }

        runningStatus.studiedTimes += 1
    }

    fun dispatch(studiedQuestion: ReviewQuestion) {
        reviewController.dispatchStudied(studiedQuestion, getConfig())
    }

    /**
     * Takes the current question out and gives it back to the pool; if there is none, nothing
     * happens.
     */
    fun returnUndo() {
        pullCurrentQuestion()?.let {
            getQuestionPool().returnUndo(it)
        }
    }

    /**
     * Only Word questions produce a report. Polymeric ones send the whole word list and others
     * only the first word. The audio update time is divided by 1000 (5000 becomes 5), or -1 when
     * missing. An empty question list makes words[0] throw.
     */
    fun generateErrorReportInfo(): CorrectInfo? {
        runningStatus.currentQuestion.data?.let { question ->
            when (question.useQType){
                is com.pelnerex.smartword.service.assignquestionmanager.base.Word -> {
                    val words = question.questions.map { (it as ReviewWord).content.word }
                    return CorrectInfo(
                        CorrectInfo.CorrectType.REVIEW_CORRECT,
                        if (question.isPolymeric) words else null,
                        if (question.isPolymeric) null else words[0],
                        "",
                        "",
                        words[0].audioResource.resourceRecordItem?.localUpdateTime?.div(1000) ?: -1
                    )
                }
                else -> {
                    return null
                }
            }
        }

        return null
    }

    fun getToStudyAmount(): Int{
        return getQuestionPool().getQuestionWordsAmount()
    }

    /**
     * Zero while there is no current question.
     */
    fun getStudyingUnitsAmount(): Int{
        runningStatus.currentQuestion.data?.let {
            return it.unitsAmount
        }

        return 0
    }

    fun getStudiedTimes(): Int{
        return runningStatus.studiedTimes
    }

    fun getEstimateStudyTimesRemain(): Float {
        return getQuestionPool().estimateTimesRemain()
    }

    fun getContinuousRightCount(): Int {
        return runningStatus.continuousRightCounter.continuousRightCount
    }

    fun getCurrentReviewInfoCopy(): RunningStatus.CurrentReviewInfo.Data {
        return runningStatus.currentReviewInfo.getCopy()
    }

    fun getOnceStudyTag(): Long {
        return runningStatus.currentReviewInfo.onceStudyTag
    }

    /**
     * The gap is looked up per question type in the schedule config.
     */
    fun getValidStudyActionGap(qType: QType): Int {
        return getConfig().scheduleConfig.validStudyActionGap.getGap(qType)
    }
}
