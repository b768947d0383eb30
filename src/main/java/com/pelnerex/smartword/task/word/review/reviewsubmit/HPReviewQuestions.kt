/*
 * Turns reviewed word and sentence questions into flat records for upload, together with the
 * location fields. ReviewSubmitTask serializes the whole object with Gson. Each HPReviewWord or
 * HPReviewSentence reads one ReviewQuestion in its init block. It first passes the question's
 * first-record data through HPFirstRecordCore, then feeds that helper's isFirstRight into
 * HPStatisticCore, so the statistics step depends on the first-record step. The helper classes
 * only compute values that are copied out and are not kept as fields. Every value is stored as a
 * String, with numeric codes written as text.
 */
package com.pelnerex.smartword.task.word.review.reviewsubmit

import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewSentence
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.function.questionstudy.studyengine.model.FirstRecordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.data.safe
import com.pelnerex.smartword.util.errorcanary.alertNull

import java.io.Serializable

/**
 * Default Gson uses these property names as JSON keys, so renaming any field here or in the nested
 * records changes what the server receives.
 */
class HPReviewQuestions(val address: String, val longitude: String, val latitude: String, val words : ArrayList<HPReviewWord>, val sentences : ArrayList<HPReviewSentence>) : Serializable {
    /**
     * Expects question.question to be a ReviewWord; the cast in init throws ClassCastException
     * otherwise.
     */
    class HPReviewWord(question: ReviewQuestion) : Serializable {
        // common 说明
        var current_start_at : String
        val review_type : String
        val spell_mode : String
        // 单词 基础信息
        val word_content : String
        val word_id : String
        val actual_status : String
        val know_status : String
        // 单词回想时长
        val know_duration : String
        // 一次学习结果对象
        val status: String
        val question_type: String
        // 统计对象
        val complete_status: String
        val duration : String
        val review_start_at : String
        val review_end_at : String
        // 智囚统计对象
        val intensify_review_right_num: String
        val intensify_review_wrong_num: String
        // 复合拼写统计
        val composite_spell_wrong_num : String
        init {
            val currentReviewInfo = question.question.commonRecord.currentReviewInfo
            current_start_at = (currentReviewInfo.onceStudyTag/1000).toString()
            review_type = currentReviewInfo.reviewType.serverId.toString()
            // "1" when single spelling is allowed on this review, otherwise "2".
            spell_mode = if(currentReviewInfo.isAllowSingleSpell){"1"}else{"2"}
            val reviewWord = (question.question as ReviewWord)
            word_content = reviewWord.content.word.english
            word_id = reviewWord.content.word.wordId
            actual_status = reviewWord.numericFirstRecord.separateResult?.serverId.safe().toString()
            know_status = reviewWord.numericFirstRecord.isKnowBefore?.serverId.safe().toString()
            // 单词回想时长
            know_duration = reviewWord.numericFirstRecord.rememberDur.safe().toString()
            // 第一次学习对象
            val commonRecord = reviewWord.commonRecord
            val commonStatistic = commonRecord.statisticCore
            val commonFirstRecord = commonRecord.firstRecordCore
            // 转化一次学习对象
            val hpFRC = HPFirstRecordCore(commonFirstRecord)
            status = hpFRC.status
            question_type = hpFRC.question_type
            // 常规统计
            val hpSC = HPStatisticCore(commonStatistic, hpFRC.isFirstRight)
            complete_status = hpSC.complete_status
            duration = hpSC.duration
            review_start_at = hpSC.review_start_at
            review_end_at = hpSC.review_end_at
            // 智囚统计
            intensify_review_right_num = hpSC.intensify_review_right_num
            intensify_review_wrong_num = hpSC.intensify_review_wrong_num

            // 复合拼写统计
            composite_spell_wrong_num = commonStatistic.getResult(QType.GROUP_SPELL).wrongTimes.toString()

        }
    }

    /**
     * Same conversion as HPReviewWord but expects a ReviewSentence; it has no spelling, recall or
     * group-spell fields.
     */
    class HPReviewSentence(question: ReviewQuestion) : Serializable {
        // 公共回顾 中数据
        var current_start_at : String
        // 句子基础信息
        val sentence_content : String
        val sentence_id : String
        val type: String

        // 一次学习结果
        val status: String
        val question_type: String
        // 统计对象
        val complete_status: String
        val duration : String
        val review_start_at : String
        val review_end_at : String
        // 智囚统计对象
        val intensify_review_right_num: String
        val intensify_review_wrong_num: String

        init {
            val reviewSentence = (question.question as ReviewSentence)
            // 公共回顾 中数据
            val commonRecord = reviewSentence.commonRecord
            current_start_at = (question.question.commonRecord.currentReviewInfo.onceStudyTag/1000).toString()
            // 句子基础信息
            sentence_content = reviewSentence.content.core.english[0]
            sentence_id = reviewSentence.content.core.sentenceId
            type = reviewSentence.content.core.type.serverId.toString()
            // 统计对象
            val commonStatistic = commonRecord.statisticCore
            val commonFirstRecord = commonRecord.firstRecordCore
            // 转化一次学习对象
            val hpFRC = HPFirstRecordCore(commonFirstRecord)
            status = hpFRC.status
            question_type = hpFRC.question_type

            val hpSC = HPStatisticCore(commonStatistic, hpFRC.isFirstRight)
            complete_status = hpSC.complete_status
            duration = hpSC.duration
            review_start_at = hpSC.review_start_at
            review_end_at = hpSC.review_end_at
            // 智囚统计
            intensify_review_right_num = hpSC.intensify_review_right_num
            intensify_review_wrong_num = hpSC.intensify_review_wrong_num
        }
    }

    class HPFirstRecordCore(firstRecordCore:FirstRecordCore) {
        val isFirstRight : Boolean
        val status: String
        val question_type: String
        init {
            // 结果对象
            isFirstRight = firstRecordCore.isAnswerRight.alertNull("isAnswerRight type:${firstRecordCore.questionType?.name()}") == true
            status = if(isFirstRight) "1" else "2"
            // If this chain yields null, Kotlin's toString on a null gives the text "null" rather
            // than throwing.
            question_type = firstRecordCore.questionType.alertNull("questionType")?.serverId.toString()
        }
    }
    /**
     * Builds the shared statistic fields; the caller must pass the first answer's correctness,
     * because the counts below exclude that first attempt.
     */
    class HPStatisticCore(statisticCore: StudyStatisticCore, isFirstRight: Boolean) {
        val complete_status: String
        val duration : String
        val review_start_at : String
        val review_end_at : String
        val intensify_review_right_num: String
        val intensify_review_wrong_num: String
        init {
            // 统计对象
            complete_status = if(statisticCore.isComplete) "2" else "1"
            duration = statisticCore.getDuration().toString()

            // Start and end times are cut to whole seconds by integer division by 1000.
            review_start_at = (statisticCore.startEndStatistic.getStartTime() / 1000).toString()
            review_end_at = (statisticCore.startEndStatistic.getEndTime() / 1000).toString()
            // 智囚统计
            val (rightNum, wrongNum) = statisticCore.getResult()
            intensify_review_right_num = (rightNum - if(isFirstRight) 1 else 0).toString()
            intensify_review_wrong_num = (wrongNum - if(!isFirstRight) 1 else 0).toString()
        }

    }

    /**
     * Numeric codes are 1 for words and 2 for sentences.
     */
    enum class UploadQType(val id:Int): Serializable{
        HP_REVIEW_WORD(1),
        HP_REVIEW_SENTENCE(2)
    }
}
