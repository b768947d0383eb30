/*
 * Models one sentence in a study queue: its content, its scheduling control parameters and an
 * in-memory statistics record. QuestionTypeStrategy picks the question type from the current
 * strengthen step and whether listening is allowed. After each attempt, mergeResult tells the
 * strategy one round finished. For StudyResultCore results it also closes the result, stores
 * whether the answer was right and folds the result into the statistics.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.model

import android.os.Parcelable

import com.pelnerex.smartword.activity.sentencestudy.study.model.utils.QuestionTypeStrategy
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.util.errorcanary.nullCanary

import java.io.Serializable

import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
class StudySentence(
    val content: SentenceContent,
    val controlParam: StudyControlParam = StudyControlParam()
) : RecommendableElement,Parcelable,Serializable{
    class StudyStatisticRecord:Serializable{
        val core =  StudyStatisticCore()
    }
    @Parcelize
    class SentenceContent(
        var core: SentenceCore,
        var combine: CombineSentenceCore = CombineSentenceCore()
    ):Parcelable,Serializable
    @Parcelize
    class StudyControlParam(
        var queueId:Int = 0,
        var strengthenTime: Long = 0,
        var strengthenStep: Int= 0,
        var isLastTimeRight:Boolean = true,
        var isAllowListen:Boolean = true
    ):Parcelable,Serializable{
        /**
         * Skipped when parceling, so a param restored from a Parcel gets a new
         * QuestionTypeStrategy instance rather than the one used before.
         */
        @IgnoredOnParcel
        val typeStrategy:QuestionTypeStrategy= QuestionTypeStrategy()
        /**
         * Both the displayed type and the logged type come from the same step and listen flag, but
         * through different strategy methods.
         */
        val questionType
            get() = typeStrategy.getUseType(strengthenStep,isAllowListen)

        val questionTypeToLog
            get() = typeStrategy.getLogType(strengthenStep,isAllowListen)

        fun isCurrentStepFinish() = typeStrategy.isCurrentStepFinish(strengthenStep)
    }
    /**
     * Also not parceled, so statistics merged by mergeResult start empty after a Parcel round
     * trip.
     */
    @IgnoredOnParcel
    val statisticRecord = StudyStatisticRecord()

    override val strengthenTime: Long
        get() = controlParam.strengthenTime

    val questionType
        get() = controlParam.questionType

    fun mergeResult(result: TypedResult){
        // Runs before the type check, so the strategy is notified for every result, including ones
        // that are not StudyResultCore and are otherwise ignored.
        controlParam.typeStrategy.onOnceFinish()

        if(result is StudyResultCore){
            // The result is ended first, then its valid duration is filled, and only then are its
            // outcome and statistics read.
            result.end()
            result.fillValidDurByAliveCounter()
            val answerRight = result.isAnswerRight
            // Only a non-null answer result updates the last-right flag
            if (answerRight.nullCanary("学习题型没有结果:"+result.questionType.name())) {
                controlParam.isLastTimeRight = answerRight!!
            }
            statisticRecord.core.mergeStudyResultCore(result)
        }
    }

    /**
     * Inclusive bound: with endStrengthenStep 5, steps 0 to 4 return false and step 5 or higher
     * returns true.
     */
    fun isEndStrengthen(endStrengthenStep: Int) = controlParam.strengthenStep >= endStrengthenStep

    /**
     * True only from step 2 upward; steps 0 and 1 count as not yet strengthening.
     */
    val isInStrengthen:Boolean
        get() = controlParam.strengthenStep>1

    /**
     * Prints End when questionTypeToLog or its type is null.
     */
    override fun toString() = "StudySentence【Content】"+
            "sentence:${content.core.english[0]}" +
            "【Control】" +
            "step:${controlParam.strengthenStep} " +
            "type:${controlParam.questionTypeToLog?.type?.name()?:"End"}" +
        "lastRight:"+controlParam.isLastTimeRight
}
