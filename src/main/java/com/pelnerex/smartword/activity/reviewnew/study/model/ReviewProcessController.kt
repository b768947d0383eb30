/*
 * Decides where a reviewed question goes after each study step: keep studying, upload, or
 * strengthen. The choice depends on whether the current step is finished, whether the question is
 * in strengthen mode, and whether its last answer was right. dispatchStudied stores the config,
 * then starts a condition-action engine whose rules are listed in order, ending with one that
 * matches every question. Before a question is emitted to a numbered direction, the two nested
 * helpers either mark it complete or advance its strengthen step and next strengthen time. The
 * config field is shared state, so dispatchStudied must run before anything reads it.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model

import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionAction
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionActionEngine
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DirectionMap
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.util.errorcanary.safeGet

class ReviewProcessController(dispatchDirections: Map<Int, DispatchDirection<ReviewQuestion>>) {
    companion object {
        const val GOON_STUDY_DIRECTION = 0
        const val STRENGTHEN_DIRECTION = 2
        const val UPLOAD_DIRECTION = 3
        const val GREEN_ROAD = 1
    }

    /**
     * Reading this before dispatchStudied has run throws UninitializedPropertyAccessException.
     */
    private lateinit var config: ReviewConfig

    private fun initConfig(config: ReviewConfig) { this.config = config }

    private val directions = DirectionMap(dispatchDirections, "XZY_ReviewManager")

    /**
     * The config is replaced on every call and then read by the engine's rules and by
     * isEndStrengthen.
     */
    fun dispatchStudied(question: ReviewQuestion, config: ReviewConfig) {
        initConfig(config)
        dispatchStudiedEngine.start(question)
    }

/**其他流程事件*/
    private val dispatchStudiedEngine = ConditionActionEngine<ReviewQuestion>(listOf(

        ConditionAction (
            // 当前步骤未完成继续学
            { q -> !q.isCurrentStepFinish },
            { q -> directions.emit(GOON_STUDY_DIRECTION, q) }
        ),

        ConditionAction(
            // 非强化中上传本次
            { q -> !q.controlParam.isInStrengthen },
            { q ->
                if (q.controlParam.isLastTimeRight) {
                    // 1.非强化非A 完成 上传本次
                    FinishConfig.config(q)
                    // The question is flagged complete before it is emitted for upload.
                    directions.emit(UPLOAD_DIRECTION, q)
                } else {
                    // 2.非强化A 上传本次 + 学习(强化)
                    directions.emit(UPLOAD_DIRECTION, q)
                    // Upload is emitted first; only after that are the strengthen step and time
                    // changed and the question sent to strengthen.
                    StrengthenConfig.config(q, config)
                    directions.emit(STRENGTHEN_DIRECTION, q)
                }
            }
        ),

        ConditionAction(
            // 强化中上传本次
            { q -> q.controlParam.isLastTimeRight && isEndStrengthen(q)},
            { q ->
                // 3.强化快结束 完成 上传本次
                FinishConfig.config(q)
                directions.emit(UPLOAD_DIRECTION, q)
            }
        ),

        ConditionAction(
            // 强化中强化
            { _ -> true },
            { q ->
                // 4.强化中非快结束 强化剩余
                StrengthenConfig.config(q, config)
                directions.emit(STRENGTHEN_DIRECTION, q)
            }
        )

    ))

    /**
     * Compares the question's strengthen progress against the per-question maximum step taken from
     * the stored config.
     */
    private fun isEndStrengthen(question: ReviewQuestion): Boolean {
        val controlParam = question.controlParam
        val maxStep = config.getMaxStrengthenStep(question)
        return controlParam.isEndStrengthen(maxStep)
    }

    /**
     * The order of the steps matters: the step must be advanced before the interval lookup,
     * because the interval is indexed by the new step.
     */
    class StrengthenConfig{
        companion object {
            fun config(q: ReviewQuestion, config: ReviewConfig) {
                finishCurrentStep(q)
                updateStrengthenStep(q, config.scheduleConfig.reviewSSCManager)
                updateNextStrengthenTime(q, config)
            }

            private fun finishCurrentStep(q: ReviewQuestion) {
                q.controlParam.typeStrategy.onCurrentStepFinish()
            }

            private fun updateStrengthenStep(q: ReviewQuestion, reviewSSCManager: ReviewConfig.ScheduleConfig.ReviewSSCManager) {
                val nextStep = reviewSSCManager.getNextStep(q)
                q.controlParam.strengthenStep = nextStep
            }
            private fun updateNextStrengthenTime(q: ReviewQuestion, config: ReviewConfig) {
                val intervals = config.scheduleConfig.strengthenConfigs.getConfig(q).strengthenInterval
                // The index is strengthenStep - 1, so step 1 reads the first interval and step 2
                // reads the second. The value 5000 and a label are also passed to safeGet.
                val interval = intervals.safeGet(
                    q.controlParam.strengthenStep - 1,
                    5000,
                    "ReviewProcessController.enhanceInterval"
                )
                // Stores an absolute time rather than a delay. For example, a server time of 1000
                // plus an interval of 5000 gives 6000.
                q.controlParam.strengthenTime = ServerClock.getTime() + interval
            }
        }
    }

    class FinishConfig {
        companion object {
            fun config(q: ReviewQuestion) {
                // Only this flag is set here; the strengthen step and strengthen time are left
                // unchanged.
                q.question.commonRecord.statisticCore.isComplete = true
            }
        }
    }
}
