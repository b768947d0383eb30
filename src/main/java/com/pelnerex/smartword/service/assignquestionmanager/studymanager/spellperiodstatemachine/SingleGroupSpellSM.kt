/*
 * A one-shot machine that asks for one group spell while in UN_STUDY. The first answer, right or
 * wrong, moves it to FINISH for good, and later answers change nothing.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 组合拼写一次即完成的状态机
 */
@Parcelize
class SingleGroupSpellSM : ISpellPeriodStateMachine, Parcelable{
    enum class State {
        // 未学习
        UN_STUDY,
        // 已完成
        FINISH,
    }
    var state = State.UN_STUDY

    /**
     * Copies the single state field, so the new machine starts from the same step.
     */
    override fun clone(): SingleGroupSpellSM {
        val result = SingleGroupSpellSM()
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
     * Same transition as answerRight, so correctness never changes how many group spells are
     * requested.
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

    override val action: ISpellPeriodStateMachine.Action
        get() {
            return when (state) {
                State.UN_STUDY -> {
                    ISpellPeriodStateMachine.Action.GROUP_SPELL
                }
                State.FINISH -> {
                    ISpellPeriodStateMachine.Action.FINISH
                }
            }
        }
}
