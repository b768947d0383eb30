/*
 * A lenient machine that starts in STUDY and asks for a group spell. One right answer moves it to
 * FINISH, and any wrong answer resets it to STUDY, even after it has finished.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 答对即完成，答错回到学习状态
 */
@Parcelize
class LooseSM : ISpellPeriodStateMachine, Parcelable{
    enum class State {
        // 学习状态
        STUDY,
        // 已经完成
        FINISH,
    }
    var state = State.STUDY

    /**
     * Copies state, the only field, so the clone then changes independently of the original.
     */
    override fun clone(): LooseSM {
        val result = LooseSM()
        result.state = state
        return result
    }

    override fun answerRight() {
        when (state) {
            State.STUDY -> {
                state = State.FINISH
            }
            else -> {

            }
        }
    }

    /**
     * Unconditional, so a wrong answer reopens a finished machine.
     */
    override fun answerWrong() {
        state = State.STUDY
    }

    override val action: ISpellPeriodStateMachine.Action
        get() {
            return when (state) {
                State.STUDY -> {
                    ISpellPeriodStateMachine.Action.GROUP_SPELL
                }
                State.FINISH -> {
                    ISpellPeriodStateMachine.Action.FINISH
                }
            }
        }
}
