/*
 * Models one unit-test question: its fixed content, its question type with a flag for whether the
 * last answer was right, and a running statistic record. mergeResult is the single way answer
 * results enter. It closes a StudyResultCore, fills in its valid duration, updates the last-answer
 * flag, and merges the result into the statistics. It also latches the time-out and unknown flags.
 * Results of any other TypedResult kind leave the object unchanged. Uploader reads the statistic
 * core to count right questions.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.model.model

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.model.ChooseChineseCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.model.ChooseEnglishCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isRight
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.mustNotNull

import java.io.Serializable

class TestWord(
    val content: Content, val controlParam: StudyControlParam
) : Serializable {

    // 内容属性
    open class Content(
        val word: Word,
        val selectPool: SelectPool,
        val cChooseChinese: ChooseChineseCore,
        val cChooseEnglish: ChooseEnglishCore,
        val cGroupSpell: GroupSpellCore,
        val cSentenceSpell: SentenceSpellCore
    ) : Serializable

    // 选择池
    class SelectPool(
        val isNeedWriting: Boolean,
        val isWordGroup: Boolean, // 是否是词组
        val separateTips: String
    ) : Serializable

    class StudyControlParam(val type: QType) : Serializable {
        /**
         * Starts as true, before any answer has been merged.
         */
        var isLastTimeRight: Boolean = true
    }

    /**
     * isTimeOut and isUnKnow are only ever set to true in this class, never reset. One timed-out
     * or unknown attempt therefore marks the whole question.
     */
    class StudyStatisticRecord : Serializable {
        var isTimeOut: Boolean = false
        var isUnKnow: Boolean = false
        val core = StudyStatisticCore()
    }

    val statisticRecord = StudyStatisticRecord()

    fun mergeResult(result: TypedResult) {
        if (result is StudyResultCore) {
            // 结束本次作答并填充有效时长
            result.end()
            result.fillValidDurByAliveCounter()

            // 更新上次作答是否正确
            with(controlParam) {
                val answerRight = result.isAnswerRight
                // 手机端拼写题答错时，按作答轨迹重新判断结果
                if (Utils.isPhone() && type.isSpellQuestion() && answerRight == false) {
                    if (answerRight.mustNotNull("测试题型没有结果")) {
                        isLastTimeRight =
                            result.answerTrack.isRight(content.word.english)
                    }
                } else {
                    // In every other case, the answer flag is copied into isLastTimeRight when the
                    // mustNotNull guard on it passes.
                    if (answerRight.mustNotNull("测试题型没有结果")) {
                        isLastTimeRight = answerRight
                    }
                }
            }

            // 合并进统计记录里面
            statisticRecord.core.mergeStudyResultCore(result)

            // Comparing with true treats a null flag as not timed out.
            if (result.isTimeOut == true) {
                statisticRecord.isTimeOut = true
            }

            if (result.isUnKnow == true) {
                statisticRecord.isUnKnow = true
            }

        }
    }

    val questionType get() = controlParam.type

    override fun toString(): String {
        return "WordUnitTest【Content】sentence:${content.word.english}【Control】type:${controlParam.type.name()}"
    }
}
