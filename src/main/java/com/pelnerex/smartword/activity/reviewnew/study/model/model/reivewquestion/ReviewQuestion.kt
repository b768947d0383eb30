/*
 * Represents one review question as a list of atomic questions plus a StudyControlParam holding
 * the strengthen step, scheduled time and last outcome. Derived values such as the question type
 * to use and whether the current step is done are delegated to the QuestionTypeStrategy with the
 * current strengthenStep. A question with more than one atomic part counts as polymeric. Such a
 * question can be split into single-part questions that share the strategy, and it is equal only
 * to itself.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.pelnerex.smartword.activity.reviewnew.study.model.utils.QuestionTypeStrategy
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.QuestionSrcType
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

import java.io.Serializable

/**
 * ReviewQuestion是一道题
 */

class ReviewQuestion(
    val questions: List<ReviewAtomicQuestion>,
    val controlParam: StudyControlParam
) : RecommendableElement, Serializable {

    class StudyControlParam(
        val typeStrategy: QuestionTypeStrategy
    ) : Serializable {
        /**
         * 0 means not yet strengthening; isInStrengthen becomes true from step 1.
         */
        var strengthenStep = 0

        var strengthenTime = 0L

        var isLastTimeRight = false

        fun getUseType(question: ReviewQuestion) = typeStrategy.getUseType(strengthenStep, question)

        fun getLogType(question: ReviewQuestion) = typeStrategy.getLogType(strengthenStep, question)

        val isInStrengthen get() = strengthenStep >= 1

        fun isEndStrengthen(endStrengthenStep: Int): Boolean {
            // For example, with endStrengthenStep 3, steps 3 and above count as ended.
            return strengthenStep >= endStrengthenStep
        }

        fun isCurrentStepFinish(question: ReviewQuestion): Boolean {
            return typeStrategy.isCurrentStepFinish(strengthenStep,question)
        }
    }

    override val strengthenTime: Long
        get() = controlParam.strengthenTime

    val contentDigest: String
        get() = buildString {
            // Each digest is followed by a space, so parts "a" and "b" give "a b " with a trailing
            // space.
            questions.forEach { question ->
                append(question.contentDigest)
                append(" ")
            }
        }

    val useQType: QType
        get() = controlParam.getUseType(this)

    /**
     * Evaluated once at construction from the first atomic question, so an empty list already
     * reaches the check in question at that point.
     */
    val questionSrcType: QuestionSrcType = question.questionSrcType

    private val logQType: QType?
        get() = controlParam.getLogType(this)

    val isCurrentStepFinish : Boolean
        get() = controlParam.isCurrentStepFinish(this)

    /**
     * 若是多属性，则返回第一道base。若是单属性，则返回base
     */
    val question: ReviewAtomicQuestion
        get() {
            // alertError is called first. For an empty list, questions[0] then throws
            // IndexOutOfBoundsException if control reaches it.
            if (questions.isEmpty()) {
                ErrorCanary.alertError("ReviewQuestion's AtomicQuestions is empty")
            }
            return questions[0]
        }

    val isPolymeric: Boolean
        get() = questions.size > 1

    val unitsAmount: Int
        get() = questions.size


    /**
     * 多属性的题拆成每道原子题各自一题，共用同一个题型策略
     */
    fun splitToSingleAtomic(): List<ReviewQuestion> {
        // 看看不是多属性的题，也可能被要求返回集合，那就用自己创建一个集合咯
        if (!isPolymeric){
            // A non-polymeric question returns itself and keeps its strengthen state.
            return listOf(this)
        }
        return questions.map {
            // Each split question gets a fresh control param. The strategy object is shared, but
            // step, time and the last-right flag start from their defaults.
            ReviewQuestion(
                questions= listOf(it),
                controlParam = StudyControlParam(
                    typeStrategy = controlParam.typeStrategy
                )
            )
        }
    }

    override fun toString(): String {
        return buildString {
            append("ReviewQuestion【Content】")
            append("digest:")
            append(contentDigest)
            append("【Control】")
            append("step:")
            append(controlParam.strengthenStep)
            append(' ')
            append("time:")
            // Shows the time remaining relative to the server clock; a negative value means the
            // scheduled time has passed.
            append(controlParam.strengthenTime - ServerClock.getTime())
            append(' ')
            append("type:")
            append(logQType?.name() ?: "NullToBeNext")
            append(' ')
            append("lastRight:")
            append(controlParam.isLastTimeRight)
        }
    }

    /**
     * 当前设定是多道ReviewQuestion 不相等
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ReviewQuestion) {
            return false
        }
        if (this === other) return true
        // A polymeric question (this or other) is never equal unless it is the same instance;
        // otherwise the atomic questions are compared.
        if (isPolymeric || other.isPolymeric) return false
        return question == other.question
    }

    override fun hashCode(): Int {
        // Consistent with equals: two equal single-part questions have equal atomic questions, so
        // their one-element lists hash alike.
        return questions.hashCode()
    }
}
