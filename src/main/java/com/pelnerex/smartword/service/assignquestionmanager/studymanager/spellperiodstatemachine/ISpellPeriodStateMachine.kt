/*
 * Defines the spelling-period state machine contract: action names the next step, answer routes
 * each result to answerRight or answerWrong, and isFinish turns true once action is FINISH.
 * Implementations must also be serializable and cloneable.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.spellperiodstatemachine

import java.io.Serializable

interface ISpellPeriodStateMachine : Serializable,Cloneable {
    enum class Action {
        SINGLE_SPELL,   // 只进行单词拼写
        GROUP_SPELL,    // 进行包含拼写在内的组合操作
        FINISH,         // 完成状态机
    }

    public override fun clone(): ISpellPeriodStateMachine

    val action: Action

    /**
     * 当前动作为完成时返回true
     */
    fun isFinish() :Boolean {
        return action == Action.FINISH
    }

    fun answerRight()

    fun answerWrong()
    fun answer(isRight:Boolean){
        if (isRight){
            answerRight()
        }else{
            answerWrong()
        }
    }
}
