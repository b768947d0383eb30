/*
 * Base type for one reviewable item inside a ReviewQuestion. Each item carries its own
 * CommonRecord, which mergeBasic fills after every answer. CommonRecord routes one StudyResultCore
 * into both the statistic core and the first-record core. It also keeps the merged current review
 * info and the latest continuous-right flag.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.pelnerex.smartword.activity.reviewnew.study.model.ReviewModel
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.QuestionSrcType
import com.pelnerex.smartword.function.questionstudy.studyengine.model.FirstRecordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore

import java.io.Serializable

abstract class ReviewAtomicQuestion :Serializable{

    abstract val questionSrcType : QuestionSrcType

    abstract val contentDigest: String

    class CommonRecord:Serializable{
        val statisticCore = StudyStatisticCore()
        val firstRecordCore = FirstRecordCore()

        val currentReviewInfo = ReviewModel.RunningStatus.CurrentReviewInfo()

        /**
         * Null until the first mergeBasic call. After that it is true only when the last merged
         * answer was right and was allowed to count toward the streak.
         */
        var isContinuousRight : Boolean? = null

        fun mergeStudyResultCore(result: StudyResultCore){
            statisticCore.mergeStudyResultCore(result)
            firstRecordCore.mergeStudyResultCore(result)
        }

        fun mergeCurrentReviewInfo(data: ReviewModel.RunningStatus.CurrentReviewInfo.Data){
            currentReviewInfo.merge(data)
        }
    }

    /**
     * Created once per instance, so every atomic question keeps separate records.
     */
    val commonRecord = CommonRecord()
}
