/*
 * Holds every setting a review session needs: one config object per question screen plus a
 * ScheduleConfig that governs how strengthen steps move. ScheduleConfig builds a
 * StrengthenConfigManager, which keeps one StrengthenConfigCore for each word or sentence kind. It
 * then builds a ReviewSSCManager from those cores. For each answered question, the manager picks a
 * step calculator from the question's source type, the review type and whether the question's
 * origin type is SingleSpell. The calculator returns the next strengthen step, while
 * getMaxStrengthenStep reads the ceiling from the matching core.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model

import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.QuestionSrcType
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenConfigCore
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.StrengthenStepCalculator
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.Sentence
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpell
import com.pelnerex.smartword.service.assignquestionmanager.base.Word
import com.pelnerex.smartword.util.mutableListAdd

import java.io.Serializable

class ReviewConfig(
        val scheduleConfig: ScheduleConfig,
        val combineSentenceConfig: CombineSentenceConfig,
        val viewSentenceConfig: ViewSentenceConfig,
        val groupSpellConfig: GroupSpellConfig,
        val singleSpellConfig: SingleSpellConfig,
        val readWordConfig: ReadWordConfig,
        val linkGameConfig: LinkGameConfig,
        val listenToChooseConfig: ListenToChooseConfig,
        val watchToChooseConfig: WatchToChooseConfig,
        val watchToChooseEnglishConfig: WatchToChooseEnglishConfig,
        val spellSentenceConfig: SpellSentenceConfig
): Serializable {

    /**
     * Looks up the same core that ReviewSSCManager steps through and returns its end step. For
     * example, a word question whose origin type is SingleSpell reads the end step of the
     * WORD_SINGLE_SPELL core, which was built from the shortened interval list.
     */
    fun getMaxStrengthenStep(question: ReviewQuestion): Int {
        return scheduleConfig.strengthenConfigs.getConfig(question).endStrengthenStep
    }

    /**
     * continuousAnimDuration, autoLoadGap, deductExchangeRate and isAllowSingleSpell are only
     * stored here; nothing in this class reads them.
     */
    class ScheduleConfig(
            val strengthenConfigs: StrengthenConfigManager,
            val validStudyActionGap: ValidStudyActionGapManager,
            val continuousAnimDuration: Int,
            var reviewType: ReviewType,
            val autoLoadGap: Int,
            val deductExchangeRate: Int,
            val isAllowSingleSpell: Boolean
    ): Serializable {

        /**
         * Built once during construction, using the reviewType value at that moment.
         * ReviewSSCManager keeps its own copy, so assigning reviewType later does not change which
         * word calculator is chosen.
         */
        val reviewSSCManager = ReviewSSCManager(reviewType, strengthenConfigs)

        class ValidStudyActionGapManager(
                wordGap: Int,
                sentenceGap: Int
        ): Serializable {
            // Keys are source type ids, and both sentence kinds share sentenceGap. getValue throws
            // on an absent key, but the map covers WORD, SENTENCE_LONG and SENTENCE_SHORT. These
            // are the three cases the exhaustive when expressions below rely on.
            val manager = mutableMapOf<Int, Int>(
                    QuestionSrcType.WORD.id to wordGap,
                    QuestionSrcType.SENTENCE_LONG.id to sentenceGap,
                    QuestionSrcType.SENTENCE_SHORT.id to sentenceGap
            )
            fun getGap(srcType: QuestionSrcType) = manager.getValue(srcType.id)
            // Word maps to WORD and Sentence maps to SENTENCE_LONG. Any other QType falls back to
            // WORD. Choosing long rather than short for sentences makes no difference here,
            // because both hold the same gap.
            fun getGap(qType: QType): Int {
                val srcType = when (qType) {
                    is Word -> QuestionSrcType.WORD
                    is Sentence -> QuestionSrcType.SENTENCE_LONG
                    else -> QuestionSrcType.WORD
                }
                return getGap(srcType)
            }
        }

        /**
         * All four cores are created in init from the constructor arguments and never replaced.
         * Word cores share wordBackStepSize and wordMinStrengthenStep, and sentence cores share
         * sentenceStepSize and sentenceMinStrengthenStep.
         */
        class StrengthenConfigManager(
                wordStrengthenInterval: List<Int>,
                wordBackStepSize: Int,
                wordMinStrengthenStep: Int,
                sentenceLongStrengthenInterval: List<Int>,
                sentenceShortStrengthenInterval: List<Int>,
                sentenceStepSize: Int,
                sentenceMinStrengthenStep: Int
        ): Serializable {
            companion object {
                const val WORD_NORMAL = 1
                const val WORD_SINGLE_SPELL = 2
                const val SENTENCE_LONG = 3
                const val SENTENCE_SHORT = 4
            }
            /**
             * Keyed by the WORD_NORMAL to SENTENCE_SHORT constants above.
             */
            private val configs = linkedMapOf<Int, StrengthenConfigCore>()
            init {
                // wordStrengthenInterval must be non-empty, since the single-spell line calls
                // subList(1, size), which throws on an empty list. For example, intervals [a, b,
                // c] give the single-spell core [b, c], one step shorter than the normal word
                // core.
                configs[WORD_NORMAL] = StrengthenConfigCore(wordStrengthenInterval, true, wordBackStepSize, wordMinStrengthenStep)
                // Single-spell words skip the first word interval
                configs[WORD_SINGLE_SPELL] = StrengthenConfigCore(mutableListAdd(wordStrengthenInterval.subList(1, wordStrengthenInterval.size)), true, wordBackStepSize, wordMinStrengthenStep)
                configs[SENTENCE_LONG] = StrengthenConfigCore(sentenceLongStrengthenInterval, true, sentenceStepSize, sentenceMinStrengthenStep)
                configs[SENTENCE_SHORT] = StrengthenConfigCore(sentenceShortStrengthenInterval, true, sentenceStepSize, sentenceMinStrengthenStep)
            }
            /**
             * Only word questions look at originQType. A SingleSpell origin selects the shortened
             * core, and sentence questions ignore it entirely.
             */
            fun getConfig(srcType: QuestionSrcType, originQType: QType): StrengthenConfigCore {
                val t = when (srcType) {
                    QuestionSrcType.WORD -> {
                        if (originQType is SingleSpell) WORD_SINGLE_SPELL else WORD_NORMAL
                    }
                    QuestionSrcType.SENTENCE_LONG -> {
                        SENTENCE_LONG
                    }
                    QuestionSrcType.SENTENCE_SHORT -> {
                        SENTENCE_SHORT
                    }
                }
                // The !! cannot fail, because init registers all four keys that this when can
                // produce.
                return configs[t]!!
            }
            /**
             * typeId must be one of the four companion constants; any other value throws a
             * NullPointerException from !!.
             */
            fun getConfig(typeId: Int): StrengthenConfigCore {
                return configs[typeId]!!
            }
            /**
             * Reads both keys from the question itself, so a question always gets the same core
             * here as in getMaxStrengthenStep.
             */
            fun getConfig(question: ReviewQuestion): StrengthenConfigCore {
                return getConfig(question.questionSrcType, question.controlParam.typeStrategy.originType)
            }
        }

        /**
         * Common contract for ReviewSSCManager and each per-kind calculator, so the manager can
         * delegate to any of them through one call.
         */
        interface IStrengthenStepCalculator: Serializable {
            fun getNextStep(question: ReviewQuestion): Int
        }

        /**
         * The companion keys form their own numbering and do not match StrengthenConfigManager's.
         * For example, SENTENCE_LONG is 5 here but 3 there, so the two sets of constants must not
         * be mixed.
         */
        class ReviewSSCManager(
                private val reviewType: ReviewType,
                strengthenConfigManager: StrengthenConfigManager
        ): IStrengthenStepCalculator {
            companion object {
                private const val WORD_ORIGIN = 1
                private const val WORD_NUMERIC_SINGLE_SPELL = 2
                private const val WORD_NUMERIC_NORMAL = 3
                private const val SENTENCE_SHORT = 4
                private const val SENTENCE_LONG = 5
            }
            private val sscs = linkedMapOf<Int, IStrengthenStepCalculator>()
            init {
                // WORD_ORIGIN and WORD_NUMERIC_NORMAL share the WORD_NORMAL core and differ only
                // in how a wrong answer moves the step.
                sscs[WORD_ORIGIN] = WordOriginSSC(strengthenConfigManager.getConfig(StrengthenConfigManager.WORD_NORMAL))
                sscs[WORD_NUMERIC_NORMAL] = WordNumericSSC(strengthenConfigManager.getConfig(StrengthenConfigManager.WORD_NORMAL))
                sscs[WORD_NUMERIC_SINGLE_SPELL] = WordNumericSSC(strengthenConfigManager.getConfig(StrengthenConfigManager.WORD_SINGLE_SPELL))
                sscs[SENTENCE_SHORT] = SentenceSSC(strengthenConfigManager.getConfig(StrengthenConfigManager.SENTENCE_SHORT))
                sscs[SENTENCE_LONG] = SentenceSSC(strengthenConfigManager.getConfig(StrengthenConfigManager.SENTENCE_LONG))
            }
            /**
             * Two examples of the selection: a NUMERIC review of a word whose origin is
             * SingleSpell uses WordNumericSSC over the single-spell core. An ORIGIN review uses
             * WordOriginSSC for every word and ignores SingleSpell.
             */
            override fun getNextStep(question: ReviewQuestion): Int {
                val t = when (question.questionSrcType) {
                    QuestionSrcType.WORD -> {
                        when (reviewType) {
                            ReviewType.NUMERIC -> if (question.controlParam.typeStrategy.originType is SingleSpell) WORD_NUMERIC_SINGLE_SPELL else WORD_NUMERIC_NORMAL
                            ReviewType.ORIGIN -> WORD_ORIGIN
                        }
                    }
                    QuestionSrcType.SENTENCE_LONG -> SENTENCE_LONG
                    QuestionSrcType.SENTENCE_SHORT -> SENTENCE_SHORT
                }
                // The !! holds because init registers all five keys this when can yield.
                return sscs[t]!!.getNextStep(question)
            }

            /**
             * Unpacks the question's control parameters (origin type, last-answer correctness,
             * current step, strengthen time) into plain values. Subclasses then only implement the
             * value-based overload.
             */
            abstract class ReviewStrengthenStepCalculator(strengthenConfigCore: StrengthenConfigCore):
                    StrengthenStepCalculator(1, strengthenConfigCore), IStrengthenStepCalculator {
                override fun getNextStep(question: ReviewQuestion): Int {
                    return getNextStep(
                            question,
                            question.controlParam.typeStrategy.originType,
                            question.controlParam.isLastTimeRight,
                            question.controlParam.strengthenStep,
                            question.strengthenTime
                    )
                }
                abstract fun getNextStep(question: ReviewQuestion, originQuestionType: QType, isRight: Boolean, currentStep: Int, currentStrengthenTime: Long): Int
            }

            class WordOriginSSC(
                    strengthenConfigCore: StrengthenConfigCore
            ): ReviewStrengthenStepCalculator(strengthenConfigCore) {
                override fun getNextStep(question: ReviewQuestion, originQuestionType: QType, isRight: Boolean, currentStep: Int, currentStrengthenTime: Long): Int {
                    // On a right answer, the next step comes from fastForwardStrategy using the
                    // current step and strengthen time. On a wrong answer, restartStepStrategy is
                    // used regardless of how far the word had progressed.
                    return if (isRight) fastForwardStrategy(currentStep, currentStrengthenTime) else restartStepStrategy()
                }
            }

            class WordNumericSSC(
                    strengthenConfigCore: StrengthenConfigCore
            ): ReviewStrengthenStepCalculator(strengthenConfigCore) {
                override fun getNextStep(question: ReviewQuestion, originQuestionType: QType, isRight: Boolean, currentStep: Int, currentStrengthenTime: Long): Int {
                    // The order matters: a right answer is checked first, so SingleSpell only
                    // changes the outcome of wrong answers.
                    return when {
                        isRight -> fastForwardStrategy(currentStep, currentStrengthenTime)
                        // Wrong single-spell answers use the end-keep strategy, falling back to stepping back
                        originQuestionType is SingleSpell -> endKeepStrategy(currentStep, ::stepBackStrategy)
                        else -> stepBackStrategy(currentStep)
                    }
                }
            }

            class SentenceSSC(
                    strengthenConfigCore: StrengthenConfigCore
            ): ReviewStrengthenStepCalculator(strengthenConfigCore) {
                override fun getNextStep(question: ReviewQuestion, originQuestionType: QType, isRight: Boolean, currentStep: Int, currentStrengthenTime: Long): Int {
                    // Sentences follow the same rule as normal numeric words: fast-forward when
                    // right, step back when wrong.
                    return if (isRight) fastForwardStrategy(currentStep, currentStrengthenTime) else stepBackStrategy(currentStep)
                }
            }
        }
    }

    /**
     * serverId is the numeric value attached to each review type; ORIGIN and NUMERIC choose
     * between the two word calculators above.
     */
    enum class ReviewType(val serverId: Int): Serializable {
        ORIGIN(1),
        NUMERIC(2)
    }


}
