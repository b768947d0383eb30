/*
 * Picks the question type to show for a review question at a given strengthening step. Each lookup
 * re-reads the review mode and max step from ReviewFacade and builds a MultiQType for the step.
 * That MultiQType is a dev-mode mock, a fixed two-type sentence pair, or one word type. It then
 * takes the entry at the period controller's current index. The period controller is the shared
 * state: onOnceFinish, onCurrentStepFinish and resetPeriod advance or reset it, and
 * isCurrentStepFinish checks it against the step's type list.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.utils

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager
import com.pelnerex.smartword.service.assignquestionmanager.base.CombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.LinkGame
import com.pelnerex.smartword.service.assignquestionmanager.base.MultiPeriodController
import com.pelnerex.smartword.service.assignquestionmanager.base.MultiQType
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.Sentence
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleChoose
import com.pelnerex.smartword.service.assignquestionmanager.base.Word
import com.pelnerex.smartword.util.errorcanary.ErrorOutHandler
import com.pelnerex.smartword.util.errorcanary.safeGet
import java.io.Serializable

class QuestionTypeStrategy(val originType: QType) : Serializable {

    /**
     * Assigned on every getMultiType call; it is lateinit, so wordTypeConfig must only run after
     * getMultiType has set it, as it does here.
     */
    private lateinit var reviewMode: ReviewConfig.ReviewType
    private var maxStep: Int = 0
    /**
     * Holds the period index that getType uses to choose among a step's types.
     */
    private val periodCtl = MultiPeriodController()

    fun getUseType(step: Int, question: ReviewQuestion): QType {
        return getType(step, question)
    }

    fun getLogType(step: Int, question: ReviewQuestion): QType? {
        // When the handler reports an error from the index lookup, null is returned instead of the
        // fallback type, so logging never records a substituted type.
        val safeGet = ErrorOutHandler()
        val result = getType(step, question, safeGet)
        return if (safeGet.isError) null else result
    }

    private fun getType(step: Int, question: ReviewQuestion, errorOutHandler: ErrorOutHandler? = null): QType {
        val multiType = getMultiType(step, question)
        // An out-of-range period index falls back to the first type; for example, index 1 on a
        // single-type word config yields types[0].
        return multiType.types.safeGet(
            periodCtl.getPeriodIndex(),
            multiType.types[0],
            "ReviewQuestionTypeStrategy.getType stepPeriod out range ${periodCtl.getPeriodIndex()}",
            errorOutHandler
        )
    }

    private fun getMultiType(step: Int, question: ReviewQuestion): MultiQType {
        // Re-read on each call so a mode switch takes effect on the very next lookup.
        reviewMode = ReviewFacade.get().reviewType
        maxStep = ReviewFacade.get().getMaxStrengthenStep(question)

        // 开发模式下可模拟题型
        val mockType = mockQuestionType(originType)
        // A matching mock replaces the whole config with a single-type list.
        if (mockType != null) {
            return MultiQType(mockType)
        }

        // Sentence questions get a two-period list; every other origin type gets a single type.
        return when (originType) {
            is CombineSentence -> sentenceTypeConfig(step)
            else -> MultiQType(wordTypeConfig(step))
        }
    }

    fun onOnceFinish(): Int {
        return periodCtl.onPeriodFinish()
    }

    fun onCurrentStepFinish() {
        periodCtl.onTotalFinish()
    }

    fun resetPeriod() {
        periodCtl.onReset()
    }

    fun isCurrentStepFinish(strengthenStep: Int, question: ReviewQuestion): Boolean {
        return periodCtl.isEndPeriod(getMultiType(strengthenStep, question))
    }

    private fun mockQuestionType(originType: QType): QType? {
        if (DevFeatureManager.isAllowDevFeature()) {
            val mockType = DevFeatureManager.getMockReviewQuestionType()
            if (mockType != null) {
                // The mock only applies when it is the same family as the origin type; otherwise
                // null is returned and the normal config runs.
                if (originType is Word && mockType is Word) {
                    return mockType
                } else if (originType is Sentence && mockType is Sentence) {
                    return mockType
                }
            }
        }
        return null
    }

    private fun sentenceTypeConfig(step: Int): MultiQType {
        return MultiQType(
            QType.REVIEW_VIEW_SENTENCE,
            QType.WATCH_COMBINE_SENTENCE
        )
    }

    private fun wordTypeConfig(step: Int): QType {
        return when (reviewMode) {
            ReviewConfig.ReviewType.ORIGIN -> originTypeConfig(step)
            ReviewConfig.ReviewType.NUMERIC -> numericTypeConfig(step)
        }
    }

    private fun originTypeConfig(step: Int): QType {
        return when {
            // With maxStep 3: step 0 gives originType, step 3 gives GROUP_SPELL, steps 1 and 2
            // give READ_WORD; if maxStep is 0, step 0 still gives originType because that branch
            // is checked first.
            step == 0 -> originType
            step == maxStep -> QType.GROUP_SPELL
            else -> QType.READ_WORD
        }
    }

    private fun numericTypeConfig(step: Int): QType {
        return when (originType) {
            is SingleChoose -> when {
                // If maxStep is 1, step 1 keeps originType and GROUP_SPELL never appears.
                step == 0 || step == 1 -> originType
                step == maxStep -> QType.GROUP_SPELL
                else -> randomChoice
            }
            is LinkGame -> when {
                step == 0 -> originType
                // Checked before maxStep, so when maxStep is 1 this step shows
                // WATCH_CHOOSE_CHINESE rather than GROUP_SPELL.
                step == 1 -> QType.WATCH_CHOOSE_CHINESE
                step == maxStep -> QType.GROUP_SPELL
                else -> randomChoice
            }
            else -> originType
        }
    }

    companion object {
        private val randomChoiceTypes = listOf<SingleChoose>(
            QType.LISTEN_CHOOSE_CHINESE,
            QType.WATCH_CHOOSE_CHINESE,
            QType.WATCH_CHOOSE_ENGLISH
        )

        val randomChoice: SingleChoose
            get() {
                // Shuffles on each access, so repeated lookups for the same middle step, such as
                // getUseType followed by getLogType, can return different types.
                return randomChoiceTypes.shuffled()[0]
            }

        val randomSentence: CombineSentence
            get() {
                return randomSentenceTypes.shuffled()[0]
            }

        private val randomSentenceTypes = listOf<CombineSentence>(
            QType.WATCH_COMBINE_SENTENCE,
            QType.LISTEN_COMBINE_SENTENCE
        )
    }
}
