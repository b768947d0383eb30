/*
 * Sends a word the user has just answered either to a strengthen direction or to an upload
 * direction of a DirectionMap. dispatchStudied reads the word's controlParam (green-road flag,
 * period, last answer) and changes the word before emitting it. StrengthenConfig sets the next
 * step, the interval scale and strengthenTime, and FinishConfig marks the statistic record
 * complete. Read-period words end once answered right and their strengthening is over, while
 * spell-period words follow the spell state machine. SentenceStudySSC checks the RecommendablePool
 * so that a word left alone can end strengthening early.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model

import com.pelnerex.smartword.activity.study.formatWordStudyTime
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWordConfig
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DirectionMap
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.StrengthenStepCalculator
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine.ISpellPeriodStateMachine
import com.pelnerex.smartword.util.errorcanary.safeGet
import com.saltedfishcaptain.flog.FLog
import java.io.Serializable
import kotlin.math.max

/**
 * 分发调度器
 * 当学习完成的单词处理完成后，调用该类调度学习完的单词进入何种方向
 * */
class StudyProcessController(
    dispatchDirections:Map<Int, DispatchDirection<StudyWord>>,
    private val dispatchCallback: DispatchCallback,
                             private val config: StudyWordConfig,
    recommendablePool: RecommendablePool,
) :Serializable {

    /** 自定义的强化步骤计算策略 */
    private val strengthenStepCalculator = SentenceStudySSC(config ,recommendablePool)
    /**
     * emit is called only with the keys STRENGTHEN_DIRECTION (2) and UPLOAD_DIRECTION (3), so
     * dispatchDirections is expected to hold entries under those keys.
     */
    private val directions = DirectionMap<StudyWord>(dispatchDirections, "SentenceStudy")

    /**
     * Serializable because the Serializable controller keeps the callback as a field.
     */
    interface DispatchCallback :Serializable{
        /** 【读音】阶段，强化完成之前: 方便外部对数据做相应操作 */
        fun beforeReadStrengthenFinish(word: StudyWord)
    }

    companion object {
        const val LOG_TAG = WordStudyFacade.LOG_TAG
        const val STRENGTHEN_DIRECTION = 2
        const val UPLOAD_DIRECTION = 3
    }

    /**
     * 此时可以明确:word是用户已经学习完成的单词
     * */
    fun dispatchStudied(word: StudyWord){
        // Both lambdas configure the word before emitting, so the receiving direction sees the
        // updated step, time or completion flag.
        val strengthenDirection: ()->Unit = {
            StrengthenConfig.config(word ,config ,strengthenStepCalculator)
            directions.emit(STRENGTHEN_DIRECTION ,word)
        }

        val finishDirection: ()->Unit = {
            FinishConfig.config(word)
            directions.emit(UPLOAD_DIRECTION ,word)
        }

        val q = word.controlParam
        when {
            // A green-road word always goes back to strengthening; a right answer clears the flag
            // so the next dispatch uses the period logic, though updateNextStrengthenTime may set
            // it again when the adjusted interval is below the minimum.
            q.isGreenRoad -> {
                if (q.isLastTimeRight) q.isGreenRoad = false
                strengthenDirection()
            }
            else -> when (q.period) {
                WordGroup.Period.READ -> when {
                    /** 特殊处理：来自阅读且尚未强化，直接进入强化环节 */
                    q.isFromReading && !q.isInStrengthen() -> {
                        Sniffer.get().d("WORD_STUDY", "${word.content.word.english}来自于阅读直接加入强化队列")
                        strengthenDirection()
                    }
                    /** 用户已经结束强化:切换 或者 弹出结束 */
                    q.isLastTimeRight && (!q.isInStrengthen() || word.isEndStrengthen() || word.arriveMinStrengthStep()) ->
                        /** 业务流程里，这里属于：【读音】阶段，强化全部完成 */
                        dispatchCallback.beforeReadStrengthenFinish(word).also { finishDirection() }
                    /** (1)第一次来到强化环节，继续强化 (2)强化的时候发生了红路的情况 (3)还没强化完成 */
                    else -> strengthenDirection()
                }
                WordGroup.Period.SPELL -> {
                    // The answer is fed to the state machine before isFinish is checked, so the
                    // current answer counts toward finishing.
                    q.spellSM.answer(q.isLastTimeRight)
                    if (q.spellSM.isFinish()) finishDirection() else strengthenDirection()
                }
            }
        }
    }

    /** 自定义策略：到达最小的强化步骤 */
    private fun StudyWord.arriveMinStrengthStep():Boolean{
        val nowTime = ServerClock.getTime()

        // check0 means the scheduled strengthen time has already passed, so result needs the word
        // answered before it was due and a step of at least the minimum; for example, with
        // minStrengthenStep 3, step 3 and strengthenTime in the future, it returns true.
        val check0 = strengthenTime < nowTime
        Sniffer.get().d("WORD_STUDY" ,"${content.word.english}的强化时间${formatWordStudyTime(strengthenTime)}" +
                ",当前时间${formatWordStudyTime(nowTime)}")
        val check1 = controlParam.strengthenStep >= config.scheduleConfig.strengthenConfigCore.minStrengthenStep
        Sniffer.get().d("WORD_STUDY" ,"${content.word.english}的强化步骤${controlParam.strengthenStep}" +
                ",最小强化步骤${config.scheduleConfig.strengthenConfigCore.minStrengthenStep}")
        val result = !check0 && check1
        if (result) Sniffer.get().d("WORD_STUDY" ,"${content.word.english}到达了最小强化步骤，将结束")
        return result
    }

    /***
     * 自定义的结束策略
     * */
    private fun StudyWord.isEndStrengthen():Boolean{
        return with(controlParam){
            // Passes the configured endStrengthenStep to controlParam's own isEndStrengthen check.
            isEndStrengthen(config.scheduleConfig.strengthenConfigCore.endStrengthenStep)
        }
    }

    /** 强化策略 */
    class StrengthenConfig{
        companion object{
            fun config(question: StudyWord, config: StudyWordConfig, strengthenStepCalculator: SentenceStudySSC){
                when(question.controlParam.period){
                    WordGroup.Period.READ -> configReadPeriod(question, config, strengthenStepCalculator)

                    WordGroup.Period.SPELL -> configSpellPeriod(question, config)
                }
            }

            /** 强化【读音】阶段的单词 */
            private fun configReadPeriod(question: StudyWord, config: StudyWordConfig, strengthenStepCalculator: SentenceStudySSC){
                // The step is updated first because updateNextStrengthenTime picks the interval by
                // the new step.
                updateStrengthenStep(question, strengthenStepCalculator)
                updateStrengthenIntervalScale(question, config)
                updateNextStrengthenTime(question, config)
            }

            /** 更新强化步骤 */
            private fun updateStrengthenStep(question: StudyWord, strengthenStepCalculator: SentenceStudySSC){
                with(question){
                    controlParam.strengthenStep = strengthenStepCalculator.getNextStep(this)
                }
            }

            /** 更新强化时间的比例尺，决定了下一次强化时间 */
            private fun updateStrengthenIntervalScale(word: StudyWord, config: StudyWordConfig) {
                // The scale decays only after a wrong answer and is floored at the minimum; with
                // decay 0.8 and minimum 0.5, it goes from 1.0 to 0.8, 0.64, 0.512, and then to 0.5
                // instead of 0.4096.
                if (word.controlParam.isLastTimeRight) return
                val last = word.controlParam.strengthenIntervalScale

                word.controlParam.strengthenIntervalScale = max(config.scheduleConfig.minStrengthenIntervalScale,
                    config.scheduleConfig.decayFactor * last)

                if (last != word.controlParam.strengthenIntervalScale) FLog.tag(LOG_TAG).singleLine()
                    .print("ChangeWordEnhanceIntervalScale █ old:%f, new:%f", last, word.controlParam.strengthenIntervalScale)
            }

            /** 给当前单词分配下一次强化时间。这次强化，已经结束了 */
            private fun updateNextStrengthenTime(question: StudyWord, config: StudyWordConfig){
                // Steps count from 1, so step 2 reads index 1; an out-of-range index falls back to
                // 5000. With intervals [10000, 30000], step 2 and scale 0.8, adjust is 24000.
                val nextEnhanceIndex = question.controlParam.strengthenStep - 1
                val initial = config.scheduleConfig.strengthenConfigCore.strengthenInterval.safeGet(
                    nextEnhanceIndex, 5000, "StudyProcessController.enhanceInterval"
                )
                val adjust = (initial * question.controlParam.strengthenIntervalScale).toLong()
                // With a minimum of 30000, that 24000 sets green road, so the next dispatchStudied
                // sends the word straight to strengthening.
                if (adjust < config.scheduleConfig.minStrengthenInterval) {
                    question.controlParam.isGreenRoad = true
                    FLog.tag(LOG_TAG).singleLine().print(
                        "switch to green road █ " +
                                "${question} cur:${adjust} min:${config.scheduleConfig.minStrengthenInterval}"
                    )
                }

                // Adjust is added to the server clock, so the next strengthen time is absolute.
                question.controlParam.strengthenTime = adjust + ServerClock.getTime()
            }

            /**
             * 强化【拼写】阶段的单词
             * 现在拼写的方式有两种，所以这里就直接判断拼写状态机
             * */
            private fun configSpellPeriod(question: StudyWord, config: StudyWordConfig){
                // Experienced students always get group spelling; otherwise the state machine's
                // action decides, and any other action leaves type and time unchanged.
                if (config.scheduleConfig.isExperiencedStudent) configGroupSpell(question, config)
                else when(question.controlParam.spellSM.action){
                    ISpellPeriodStateMachine.Action.SINGLE_SPELL -> configSingleSpell(question, config)
                    ISpellPeriodStateMachine.Action.GROUP_SPELL -> configGroupSpell(question, config)
                    else -> {}
                }
            }

            /** 给定的单词，题型更新为 GROUP_SPELL，并设置下一次强化时间 */
            private fun configGroupSpell(question: StudyWord, config: StudyWordConfig){
                Sniffer.get().debug("WORD_STUDY" ,"${question.content.word.english}的题型更新为：configGroupSpell")
                question.controlParam.type = QType.GROUP_SPELL
                question.controlParam.strengthenTime = config.scheduleConfig.groupSpellWrongInterval + ServerClock.getTime()

            }

            /** 给定的单词，题型更新为 SINGLE_SPELL，并设置下一次强化时间 */
            private fun configSingleSpell(question: StudyWord, config: StudyWordConfig){
                Sniffer.get().debug("WORD_STUDY" ,"${question.content.word.english}的题型更新为：configSingleSpell")
                question.controlParam.type = QType.SINGLE_SPELL
                question.controlParam.strengthenTime = config.scheduleConfig.singleSpellWrongInterval + ServerClock.getTime()
            }

        }
    }

    /** 强化完成配置 */
    class FinishConfig{
        companion object{
            fun config(question: StudyWord){
                // Finishing only flags the statistic record; the step and time are left as they
                // were.
                question.statisticRecord.core.isComplete = true
            }
        }
    }

    /** 自定义策略: 决定下一步 */
    class SentenceStudySSC(config: StudyWordConfig, private val recommendablePool: RecommendablePool):StrengthenStepCalculator(1, config.scheduleConfig.strengthenConfigCore){
        fun getNextStep(question: StudyWord): Int {
            // Normal fast-forward runs when the pool still has other read-period strengthen words
            // or the step is below 1; a word left alone at step 1 or more ends through
            // endStepStrategy.
            return if (recommendablePool.hasStrengthenWordsInReadPeriod() || !(question.controlParam.strengthenStep + 1 >= 2)) {
                simpleFastForwardMode(question.controlParam.isLastTimeRight,
                    question.controlParam.strengthenStep, question.strengthenTime)
            } else {
                Sniffer.get().debug("WORD_STUDY" ,"结束${question.content.word.english}强化：只有它自己，并且满足最小强化步骤")
                endStepStrategy()
            }.also { Sniffer.get().d("WORD_STUDY" ,"计算单词${question.content.word.english}的下一步=$it") }
        }
    }
}
