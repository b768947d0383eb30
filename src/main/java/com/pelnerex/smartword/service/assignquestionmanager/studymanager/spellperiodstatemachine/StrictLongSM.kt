/*
 * Drives one word through a spelling period: answerRight and answerWrong move the state, and
 * action maps that state to the spell the caller should run next. A first right answer finishes at
 * once. A first wrong answer adds two group spells before the word finishes.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class StrictLongSM : ISpellPeriodStateMachine, Parcelable {
    enum class State {
        FAMILIAR_DEFAULT, /* 默认(熟悉) */
        UNFAMILIAR_FIRST, /* 因为答错而进入(第一次) */
        UNFAMILIAR_SECOND,  /* 从UNFAMILIAR_FIRST状态进入(第二次) */
        FINISH /* 结束 */
    }

    var state: State = State.FAMILIAR_DEFAULT

    override fun clone(): StrictLongSM {
        val result = StrictLongSM()
        result.state = this.state
        return result
    }

    /**
     * After a wrong answer, two right answers are needed to reach FINISH (UNFAMILIAR_FIRST to
     * UNFAMILIAR_SECOND to FINISH), and FINISH stays put.
     */
    override fun answerRight() {
        state =  when (state) {
            State.FAMILIAR_DEFAULT -> State.FINISH
            State.UNFAMILIAR_FIRST -> State.UNFAMILIAR_SECOND
            State.UNFAMILIAR_SECOND -> State.FINISH
            State.FINISH -> State.FINISH
        }
    }

    /**
     * Only the first wrong answer counts, so further wrong answers never add more steps.
     */
    override fun answerWrong() {
        when (state) {
            State.FAMILIAR_DEFAULT -> state = State.UNFAMILIAR_FIRST
            else -> {
                //do nothing
            }
        }
    }

    override val action: ISpellPeriodStateMachine.Action get() {
        return when (state) {
            State.FAMILIAR_DEFAULT ->  ISpellPeriodStateMachine.Action.SINGLE_SPELL
            State.UNFAMILIAR_FIRST -> ISpellPeriodStateMachine.Action.GROUP_SPELL
            State.UNFAMILIAR_SECOND ->  ISpellPeriodStateMachine.Action.GROUP_SPELL
            State.FINISH ->  ISpellPeriodStateMachine.Action.FINISH
        }
    }
}
