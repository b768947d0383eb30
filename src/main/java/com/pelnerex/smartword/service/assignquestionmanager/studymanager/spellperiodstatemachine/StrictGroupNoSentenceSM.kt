/*
 * A stricter group-spell machine. From FAMILIAR_DEFAULT one right answer finishes, but a first
 * miss drops it to UNFAMILIAR_FIRST, after which two right answers are needed: the first moves to
 * UNFAMILIAR_SECOND and the second to FINISH. Wrong answers in the unfamiliar states leave
 * progress as it is, and every unfinished state asks for GROUP_SPELL.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class StrictGroupNoSentenceSM : ISpellPeriodStateMachine, Parcelable{
    enum class State {
        FAMILIAR_DEFAULT,   // 默认熟悉状态
        UNFAMILIAR_FIRST,   // 不熟悉状态一次
        UNFAMILIAR_SECOND,  // 不熟悉状态二次
        FINISH,             // 完成状态
    }
    var state: State = State.FAMILIAR_DEFAULT

    /**
     * Copies state only, so the copy and the original advance separately.
     */
    public override fun clone(): StrictGroupNoSentenceSM {
        val result = StrictGroupNoSentenceSM()
        result.state = state
        return result
    }

    override fun answerRight() {
        when (state) {
            State.FAMILIAR_DEFAULT -> {
                state = State.FINISH
            }
            State.UNFAMILIAR_FIRST -> {
                state = State.UNFAMILIAR_SECOND
            }
            State.UNFAMILIAR_SECOND -> {
                state = State.FINISH
            }
            State.FINISH -> {

            }
        }
    }

    /**
     * Only the first miss counts. For example, wrong, right, wrong, right goes FAMILIAR_DEFAULT,
     * UNFAMILIAR_FIRST, UNFAMILIAR_SECOND, stays at UNFAMILIAR_SECOND, then FINISH.
     */
    override fun answerWrong() {
        when (state) {
            State.FAMILIAR_DEFAULT -> {
                state = State.UNFAMILIAR_FIRST
            }
            State.UNFAMILIAR_FIRST -> {

            }
            State.UNFAMILIAR_SECOND -> {

            }
            State.FINISH -> {

            }
        }
    }


    override val action: ISpellPeriodStateMachine.Action
        get() {
            return when (state) {
                State.FAMILIAR_DEFAULT, State.UNFAMILIAR_FIRST, State.UNFAMILIAR_SECOND -> {
                    ISpellPeriodStateMachine.Action.GROUP_SPELL
                }
                State.FINISH -> {
                    ISpellPeriodStateMachine.Action.FINISH
                }
            }
        }
}
