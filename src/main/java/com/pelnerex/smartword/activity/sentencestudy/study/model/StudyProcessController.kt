/*
 * Routes study sentences to numbered outgoing directions and updates each sentence's scheduling
 * state before handing it on. dispatchNew gives a fresh batch staggered strengthen times, then
 * sends each sentence to either the new direction or the strengthen direction. dispatchStudied
 * runs an ordered rule list after an answer. It sends the sentence back to its current step, or
 * marks it complete and sends it to upload, or recomputes its strengthen step and due time and
 * sends it to strengthen. The nested config classes hold those state changes, and SentenceStudySSC
 * derives the next step from the shared SentenceStudyConfig.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model

import com.pelnerex.smartword.activity.sentencestudy.study.model.model.SentenceStudyConfig
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionAction
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.ConditionActionEngine
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DirectionMap
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.StrengthenStepCalculator
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.util.errorcanary.safeGet

import java.io.Serializable

class StudyProcessController (dispatchDirections: Map<Int, DispatchDirection<StudySentence>>, private val config : SentenceStudyConfig):Serializable{

    /**
     * Tags passed as the first argument to directions.emit to choose which outgoing direction
     * receives a sentence.
     */
    companion object{
        const val NEW_DIRECTION = 1
        const val GOON_STUDY_DIRECTION = 2
        const val STRENGTHEN_DIRECTION = 3
        const val UPLOAD_DIRECTION = 4
    }


    private val strengthenStepCalculator = SentenceStudySSC(config)

    private val directions = DirectionMap<StudySentence>(dispatchDirections, "SentenceStudy")



    /**
     * The rules are listed in order: an unfinished step continues, and a right answer at the final
     * strengthen step uploads. The last rule's condition is a constant true, so it matches
     * whatever reaches it and reschedules the sentence for strengthening.
     */
    private val dispatchStudiedEngine = ConditionActionEngine<StudySentence>(
        listOf(
            ConditionAction(
                condition = { ! it.controlParam.isCurrentStepFinish() },
                action = { directions.emit(GOON_STUDY_DIRECTION, it) }),
            ConditionAction(
                condition = { it.controlParam.isLastTimeRight && it.isEndStrengthen() },
                action = {
                    FinishConfig.config(it)
                    directions.emit(UPLOAD_DIRECTION, it)
                }),
            ConditionAction(condition = { true },
                action = {
                    StrengthenConfig.config(it, config, strengthenStepCalculator)
                    directions.emit(STRENGTHEN_DIRECTION, it)
                })
        )
    )


    fun dispatchNew(questions: List<StudySentence>){
        NewConfig.config(questions)

        questions.forEach {
            // Sentences already in strengthening keep the strengthen direction instead of
            // restarting as new.
            directions.emit(if(it.isInStrengthen) STRENGTHEN_DIRECTION else NEW_DIRECTION, it)
        }
    }


    fun dispatchStudied(question: StudySentence){

        dispatchStudiedEngine.start(question)
    }

    /**
     * Binds the configured end step, so the rules above can run the check without passing config.
     */
    private fun StudySentence.isEndStrengthen(): Boolean {
        return isEndStrengthen(config.endStrengthenStep)
    }


    class NewConfig {
        companion object {
            fun config(questions : List<StudySentence>){
                configStrengthenTime(questions)
            }

            private fun configStrengthenTime(questions: List<StudySentence>){
                var time = ServerClock.getTime()

                // Each sentence gets 1000 less than the one before it, starting one step below
                // server time. With a time of 10000 and three sentences, the values are 9000, 8000
                // and 7000, so earlier entries in the list carry later times.
                fun config(){
                    questions.forEach {
                        time -= 1000
                        it.controlParam.strengthenTime = time
                    }
                }

                config()
            }
        }
    }

    class FinishConfig{
        companion object {
            fun config(question: StudySentence){
                question.statisticRecord.core.isComplete = true
            }
        }
    }

    class StrengthenConfig{
        companion object {
            fun config(question: StudySentence, config: SentenceStudyConfig, strengthenStepCalculator: SentenceStudySSC){
                fun finishCurrentStep(question: StudySentence){
                    question.controlParam.typeStrategy.onCurrentStepFinish()
                }

                fun updateStrengthenStep(question: StudySentence, strengthenStepCalculator: SentenceStudySSC){
                    question.controlParam.strengthenStep = strengthenStepCalculator.getNextStep(question)
                }

                fun updateNextStrengthenTime(question: StudySentence, config: SentenceStudyConfig){
                    question.controlParam.strengthenTime = config.scheduleConfig.enhanceInterval.safeGet(
                        question.controlParam.strengthenStep - 1,
                        5000,
                        "StudyProcessController.enhanceInterval"
                    ) + ServerClock.getTime()
                }

                // Order matters: the due time is looked up with the step written just before it.
                // With a new step of 3, the interval at index 2 is added to the current server
                // time.
                finishCurrentStep(question)
                updateStrengthenStep(question, strengthenStepCalculator)
                updateNextStrengthenTime(question, config)
            }
        }

    }

    class SentenceStudySSC(config: SentenceStudyConfig) : StrengthenStepCalculator(
        1,
        config.endStrengthenStep,
        config.scheduleConfig.backStepSize,
        false,
        config.scheduleConfig.minStrengthenStep
    ) {
        /**
         * The next step is computed from whether the last answer was right, the current strengthen
         * step and the sentence's strengthen time.
         */
        fun getNextStep(question: StudySentence): Int =
            simpleFastForwardMode(question.controlParam.isLastTimeRight, question.controlParam.strengthenStep, question.strengthenTime)
    }

}
