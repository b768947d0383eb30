/*
 * Drives one word through a spelling period. answerRight and answerWrong move the state, and
 * action maps it to the next spell. This follows the same path as StrictLongSM, except that any
 * wrong answer restarts the unfamiliar steps. The second unfamiliar step also asks for a single
 * spell instead of a group spell.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class StrictShortSM : ISpellPeriodStateMachine, Parcelable {
    enum class State {
        FAMILIAR_DEFAULT, /* 默认(熟悉) */
        UNFAMILIAR_FIRST, /* 因为答错而进入(第一次) */
        UNFAMILIAR_SECOND,  /* 从UNFAMILIAR_FIRST状态进入(第二次) */
        FINISH /* 结束 */
    }

    var state: State = State.FAMILIAR_DEFAULT

    override fun clone(): StrictShortSM {
        val result = StrictShortSM()
        result.state = this.state
        return result
    }

    override fun answerRight() {
        state =  when (state) {
            State.FAMILIAR_DEFAULT -> State.FINISH
            State.UNFAMILIAR_FIRST -> State.UNFAMILIAR_SECOND
            State.UNFAMILIAR_SECOND -> State.FINISH
            State.FINISH -> State.FINISH
        }
    }

    /**
     * A wrong answer in any state, even UNFAMILIAR_SECOND or FINISH, resets to UNFAMILIAR_FIRST.
     * So FINISH then needs two consecutive right answers.
     */
    override fun answerWrong() {
        state =  State.UNFAMILIAR_FIRST
    }

    override val action: ISpellPeriodStateMachine.Action get() {
        return when (state) {
            State.FAMILIAR_DEFAULT ->  ISpellPeriodStateMachine.Action.SINGLE_SPELL
            State.UNFAMILIAR_FIRST -> ISpellPeriodStateMachine.Action.GROUP_SPELL
            State.UNFAMILIAR_SECOND ->  ISpellPeriodStateMachine.Action.SINGLE_SPELL
            State.FINISH ->  ISpellPeriodStateMachine.Action.FINISH
        }
    }
}
