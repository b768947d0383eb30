/*
 * Holds one question of a sentence test: content that never changes, a control parameter carrying
 * its type and last right or wrong flag, and a statistics record. All of these are Serializable,
 * so one item can be passed or stored as a whole. Each answer feeds back through mergeResult,
 * which updates the flag and adds the result to the statistics.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.mustNotNull

import java.io.Serializable

/**
 * 造句测试中的一道题
 */
class TestSentence(
        val content: SentenceContent,
        val controlParam: StudyControlParam
) : Serializable {
    /**
     * Read through the control parameter, so the type cannot change for this item.
     */
    val questionType: QType
        get() = controlParam.type

    /**
     * One record per item; every merged result is added into its core.
     */
    val statisticRecord = StudyStatisticRecord()

    /**
     * Results that are not a StudyResultCore return early and change nothing. The result is ended
     * and its valid duration filled from the alive counter before it is merged, so the statistics
     * receive the final timing.
     */
    fun mergeResult(result: TypedResult) {
        val resultCore = result as? StudyResultCore ?: return
        resultCore.end()
        resultCore.fillValidDurByAliveCounter()
        controlParam.apply {
            val answerRight = resultCore.isAnswerRight
            // The flag is overwritten only when mustNotNull returns true; otherwise it keeps its
            // previous value, which starts as true.
            if (answerRight.mustNotNull("测试题型没有结果")) {
                controlParam.isLastTimeRight = answerRight!!
            }
        }
        statisticRecord.core.mergeStudyResultCore(resultCore)
    }

    override fun toString(): String {
        // Reads english[0], so an item whose english list is empty throws here.
        return "StudySentence【Content】" +
                "sentence:${content.core.english[0]}" +
                "【Control】type:${controlParam.type.name()}"
    }

    class StudyStatisticRecord : Serializable {
        val core = StudyStatisticCore()
    }

    /**
     * 造句测试中不可变更的数据
     */
    data class SentenceContent(
            val core : SentenceCore,
            val combine : CombineSentenceCore
    ) : Serializable

    /**
     * 控制学习顺序的数据
     */
    class StudyControlParam(
            val type: QType
    ) : Serializable {
        /**
         * 标志上次答对答错
         */
        var isLastTimeRight: Boolean = true
    }
}
