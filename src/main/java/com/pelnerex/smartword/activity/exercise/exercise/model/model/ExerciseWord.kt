/*
 * Models one exercise instance. Fixed content (the word, its select pool and the per-game cores)
 * is paired with mutable control state and a statistics record. The merge extensions in
 * ExerciseWordKt update isLastTimeRight and the record when a result arrives. The recommender
 * reads strengthenTime through RecommendableElement. Two instances count as equal when they hold
 * the same word, whatever their question type.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model.model

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

import java.io.Serializable

/**
 * 一个练习的实例。
 */
class ExerciseWord(
    val content: Content,
    val controlParam: StudyControlParam
) : RecommendableElement, Serializable {

    /**
     * 统计的记录。
     */
    val statisticRecord = StatisticRecord()

    /**
     * 练习的核心内容。
     */
    class Content(
        val word: Word,
        val selectPool: SelectPool,
        val cLinkGame: LinkGameCore,
        val cGroupSpell: GroupSpellCore,
        val cSentenceSpell: SentenceSpellCore,
    ) : Serializable

    /**
     * 选中池。
     */
    class SelectPool(
        val isWordGroup: Boolean,
        val separateTips: String,
        val familiarEnglishTags: List<String>,
    ) : Serializable

    /**
     * 单词状态参数。
     */
    class StudyControlParam(
        val type: QType,
    ) : Serializable {

        /**
         * Zero means the word is not yet in strengthening; see isInStrengthen and isEndStrengthen.
         */
        var strengthenStep = 0

        var strengthenTime = 0L

        /**
         * Starts as true, so a word with no merged result yet counts as last answered right.
         */
        var isLastTimeRight = true

        /**
         * True from step 1 upward. With an end step of 3, steps 1 and 2 are in progress.
         */
        fun isInStrengthen(): Boolean {
            return strengthenStep >= 1
        }

        /**
         * With endStrengthenStep 3, step 3 and any higher step count as finished.
         */
        fun isEndStrengthen(endStrengthenStep: Int): Boolean {
            return strengthenStep >= endStrengthenStep
        }
    }

    /**
     * 统计的记录。
     */
    class StatisticRecord : Serializable {
        val statisticCore = StudyStatisticCore()

        /**
         * Stays null until the first merge sets it.
         */
        var isContinuousRight: Boolean? = null
    }

    /**
     * Passes the control parameter's time through so that RecommendableElement can read it.
     */
    override val strengthenTime: Long
        get() = controlParam.strengthenTime

    /**
     * 获取题型。
     */
    val questionType: QType get() = controlParam.type

    override fun toString(): String {
        return "StudySentence【Content】sentence:${content.word.english}" +
                "【Control】type:${controlParam.type.name()}"
    }

    /**
     * The type check runs before the identity check, but both give the same result for the same
     * instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is ExerciseWord) {
            return false
        }
        if (this === other) {
            return true
        }
        // Only the word is compared, so the same word under two question types is a duplicate in
        // sets and maps.
        return content.word == other.content.word
    }

    /**
     * Kept in line with equals: the hash depends on the word alone.
     */
    override fun hashCode(): Int {
        return content.word.hashCode()
    }
}
