/*
 * A one-shot machine that asks for a single-word spell: UN_STUDY yields SINGLE_SPELL. Any first
 * answer moves it to FINISH, and further answers there are ignored.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 单个单词拼听
 */
@Parcelize
class SingleSingleSpellSM : ISpellPeriodStateMachine, Parcelable{
    enum class State {
        UN_STUDY,    // 未学习状态
        // 完成状态
        FINISH
    }
    var state = State.UN_STUDY

    override fun clone(): SingleSingleSpellSM {
        val result = SingleSingleSpellSM()
        result.state = state
        return result
    }

    override fun answerRight() {
        when (state) {
            State.UN_STUDY -> {
                state = State.FINISH
            }
            State.FINISH -> {

            }
        }
    }

    /**
     * Wrong answers also finish, so exactly one spell is requested whatever the result.
     */
    override fun answerWrong() {
        when (state) {
            State.UN_STUDY -> {
                state = State.FINISH
            }
            State.FINISH -> {

            }
        }
    }

    /**
     * The when is exhaustive over State, so adding a state forces a new mapping here.
     */
    override val action: ISpellPeriodStateMachine.Action
        get() {
            return when (state) {
                State.UN_STUDY -> {
                    ISpellPeriodStateMachine.Action.SINGLE_SPELL
                }
                State.FINISH -> {
                    ISpellPeriodStateMachine.Action.FINISH
                }
            }
        }
}
