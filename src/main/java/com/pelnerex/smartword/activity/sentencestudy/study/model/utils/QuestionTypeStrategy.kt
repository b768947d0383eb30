/*
 * Chooses which sentence question type to show, and whether to split letters, from the strengthen
 * step and a per-instance period controller. getUseType and getLogType share getType. getType
 * looks up the step's config, picks a type by the controller's period index, then swaps listening
 * for watching when listening is off. onOnceFinish, onCurrentStepFinish and isCurrentStepFinish
 * advance or query that same controller, so calling them changes what later lookups return.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.utils

import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.service.assignquestionmanager.base.MultiPeriodController
import com.pelnerex.smartword.service.assignquestionmanager.base.MultiQType
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.ErrorOutHandler
import com.pelnerex.smartword.util.errorcanary.safeGet

import java.io.Serializable

import kotlin.collections.getOrNull

class QuestionTypeStrategy : Serializable {
    /**
     * Shared by getType and the finish methods; each strategy instance keeps its own period
     * position.
     */
    private val periodCtl = MultiPeriodController()

    class SSQConfig(
            val confuseSplitConfig: ConfuseSplitConfig, // 句子大小题是否拆字母
            val types: MultiQType
    ) : Serializable
    class ConfuseSplitConfig(
            private val shortConfig: Boolean,   // 短句是否拆字母
            private val longConfig: Boolean     // 长句是否拆字母
    ): Serializable {

        /**
         * Applies one flag to both short and long sentences, as the third step's config does.
         */
        constructor(unionConfig: Boolean): this(unionConfig, unionConfig)

        fun isHaveConfuseSplit(type: SentenceCore.SentenceType): Boolean {
            // The when is an expression over SentenceType, so a new sentence type will not compile
            // until it gets a branch here.
            return when (type) {
                SentenceCore.SentenceType.SHORT -> shortConfig
                SentenceCore.SentenceType.LONG -> longConfig
            }
        }
    }
    /**
     * The resolved choice: the step's split setting paired with the single, already adjusted,
     * question type.
     */
    class SSQType(val confuseSplitConfig: ConfuseSplitConfig, val type: QType) : Serializable


    companion object {
        // 按 strengthenStep - 1 取配置
        private val config = arrayOf(
                SSQConfig(
                        ConfuseSplitConfig(true, false),
                        MultiQType(QType.STUDY_VIEW_SENTENCE, QType.LISTEN_COMBINE_SENTENCE)
                ),
                SSQConfig(
                        ConfuseSplitConfig(true, false),
                        MultiQType(QType.REVIEW_VIEW_SENTENCE, QType.WATCH_COMBINE_SENTENCE)
                    ),
                SSQConfig(
                        ConfuseSplitConfig(true),
                        MultiQType(QType.REVIEW_VIEW_SENTENCE, QType.WATCH_COMBINE_SENTENCE)
                )

        )
    }

    /**
     * Passes no error handler, so an out-of-range lookup cannot turn the result into null here;
     * getLogType is the variant that can.
     */
    fun getUseType(strengthenStep: Int, isAllowListen: Boolean): SSQType {
        return getType(strengthenStep, isAllowListen)
    }

    fun getLogType(strengthenStep: Int, isAllowListen: Boolean): SSQType? {
        val errorHandler = ErrorOutHandler()
        val type = getType(strengthenStep, isAllowListen, errorHandler)
        // If the lookup flagged the handler, the result is null instead of the fallback value
        // given to safeGet.
        return if (errorHandler.isError) null else type
    }

    private fun getType(strengthenStep: Int, isAllowListen: Boolean, errorOutHandler: ErrorOutHandler? = null): SSQType {
        // Steps are 1-based, so step 2 reads config[1]; config[0] is the default handed to safeGet
        // for any step outside 1..3.
        val stepConfig = config.safeGet(strengthenStep - 1, config[0], "QuestionTypeStrategy.getType strengthenStep out range $strengthenStep", errorOutHandler)
        // The period index picks among the chosen step's types; the default handed to safeGet is
        // the first type of step 1's config.
        val type = stepConfig.types.types.safeGet(periodCtl.getPeriodIndex(), config[0].types.types[0], "QuestionTypeStrategy.getType stepPeriod out range ${periodCtl.getPeriodIndex()}", errorOutHandler)
        return SSQType(stepConfig.confuseSplitConfig, adjustType(type, isAllowListen))
    }


    // 如果不允许听，则返回观察题
    private fun adjustType(type: QType, isAllowListen: Boolean): QType {
        // Example: at step 1 with isAllowListen false, a period landing on LISTEN_COMBINE_SENTENCE
        // yields WATCH_COMBINE_SENTENCE, still with short-only splitting.
        if (!isAllowListen && type == QType.LISTEN_COMBINE_SENTENCE) {
            return QType.WATCH_COMBINE_SENTENCE
        }
        return type
    }

    fun onOnceFinish(): Int {
        return periodCtl.onPeriodFinish()
    }

    fun onCurrentStepFinish() {
        periodCtl.onTotalFinish()
    }

    fun isCurrentStepFinish(strengthenStep: Int): Boolean {
        // Steps outside 1..3 have no config, so the elvis makes them report finished.
        val types =  config.getOrNull(strengthenStep - 1)?.types
        return types?.run {
            periodCtl.isEndPeriod(types)
        } ?: true
    }
}
