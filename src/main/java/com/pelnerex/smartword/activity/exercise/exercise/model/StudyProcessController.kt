/*
 * Moves exercise words through a study cycle and hands each word to a direction registered under
 * NEW, STRENGTHEN or UPLOAD. dispatchNew stamps staggered strengthen times on fresh words, then
 * emits them as new. dispatchStudied passes an answered word to a rule engine. A right answer that
 * ends strengthening marks the word complete and emits it for upload. The catch-all rule moves the
 * word's strengthen step forward, schedules its next strengthen time and emits it for
 * strengthening.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseConfig
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionAction
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionActionEngine
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DirectionMap
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.StrengthenStepCalculator
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.util.errorcanary.safeGet
import java.io.Serializable

/**
 * The keys of dispatchDirections are expected to be the NEW_DIRECTION, STRENGTHEN_DIRECTION and
 * UPLOAD_DIRECTION constants below.
 */
class StudyProcessController(dispatchDirections: Map<Int, DispatchDirection<ExerciseWord>>, private val config: ExerciseConfig, private val questionPool:RecommendablePool): Serializable{
    companion object {
        const val NEW_DIRECTION = 1

        const val STRENGTHEN_DIRECTION = 2

        const val UPLOAD_DIRECTION = 3
    }

    private val strengthenStepCalculator = SentenceStudySSC(config)
    private val directions = DirectionMap(dispatchDirections,"SentenceStudy")

    fun dispatchNew(questions:List<ExerciseWord>){
        // Times are set before emitting, so receivers of the new words already see their
        // strengthen times.
        NewConfig.config(questions)
        directions.emit(NEW_DIRECTION,questions)
    }

    /**
     * The first rule needs a right answer plus one of three things: the word is not in
     * strengthening, it has reached the end step, or it is the last word left. The second rule's
     * condition is always true.
     */
    private val dispatchStudiedEngine = ConditionActionEngine<ExerciseWord>(
            listOf(
                    ConditionAction(
                            { it.controlParam.isLastTimeRight && (!it.controlParam.isInStrengthen() || isEndStrengthen(it) || isFinishStrengthenWhenOnlyOneWord(it)) },
                            {
                                // The word is marked complete before it is emitted, so the upload
                                // direction receives it with the flag already set.
                                FinishConfig.config(it)
                                directions.emit(UPLOAD_DIRECTION,it)
                            }
                    ),
                    ConditionAction(
                            { true },
                            {
                                StrengthenConfig.config(it, config, strengthenStepCalculator)
                                directions.emit(STRENGTHEN_DIRECTION,it)
                            }
                    )
            )
    )

    /**
     * True only when the pool is empty, this word is still strengthening and the exercise is not
     * LINK_GAME. A right answer then finishes the last word instead of scheduling another repeat.
     */
    private fun isFinishStrengthenWhenOnlyOneWord(it: ExerciseWord) = questionPool.getAllSize() == 0 && it.controlParam.isInStrengthen() && questionPool.exerciseType() != ExerciseRouter.ExerciseType.LINK_GAME

    fun dispatchStudied(question:ExerciseWord){
        dispatchStudiedEngine.start(question)
    }

    class SentenceStudySSC(config: ExerciseConfig) : StrengthenStepCalculator(1,
        config.scheduleConfig.endStrengthenStep, config.scheduleConfig.backStep, true, 1){
        /**
         * Passes whether the last answer was right, the current step, and the word's own
         * strengthenTime (not controlParam's) to simpleFastForwardMode, and returns its step.
         */
        fun getNextStep(question: ExerciseWord): Int {
            return            simpleFastForwardMode(
                    question.controlParam.isLastTimeRight,
                    question.controlParam.strengthenStep,
                question.strengthenTime
            )
        }
    }


    private fun isEndStrengthen(question: ExerciseWord): Boolean {
        return question.controlParam.isEndStrengthen(config.scheduleConfig.endStrengthenStep)
    }

    class NewConfig{
        companion object {
            fun config(questions: List<ExerciseWord>){
                configStrengthenTime(questions)
            }

            // Gives each new question a distinct strengthen time, one second earlier than the previous one
            private fun configStrengthenTime(questions: List<ExerciseWord>) {
                // Example: if the clock reads T, three words get T-1000, T-2000 and T-3000. The
                // first word in the list gets the latest time.
                var time = ServerClock.getTime()
                questions.forEach {
                    time -= 1000L
                    it.controlParam.strengthenTime = time
                }
            }
        }
    }

    class FinishConfig{
        companion object {
            fun config(question: ExerciseWord){
                question.statisticRecord.statisticCore.isComplete = true
            }
        }
    }

    class StrengthenConfig{
        companion object{
            fun config(question: ExerciseWord, config: ExerciseConfig, strengthenStepCalculator: SentenceStudySSC){
                // The step must be updated first, because the interval lookup below is indexed by
                // the new step.
                updateStrengthenStep(question,strengthenStepCalculator)
                updateNextStrengthenTime(question,config)
            }

            private fun updateStrengthenStep(question: ExerciseWord, strengthenStepCalculator: SentenceStudySSC) {
                question.controlParam.strengthenStep = strengthenStepCalculator.getNextStep(question)
            }

            // Interval of the current step in seconds, 5000 when the step has no configured interval
            private fun updateNextStrengthenTime(question: ExerciseWord, config: ExerciseConfig) {
                // Steps are 1-based and the list is 0-based. Example: step 2 with intervals [10,
                // 30] reads 30, and 30 * 1000 = 30000 ms is added to the current server time.
                val time = config.scheduleConfig.enhanceInterval.safeGet(question.controlParam.strengthenStep - 1,5000,"StudyProcessController.enhanceInterval") * 1000
                question.controlParam.strengthenTime = ServerClock.getTime() + time
            }
        }
    }
}
