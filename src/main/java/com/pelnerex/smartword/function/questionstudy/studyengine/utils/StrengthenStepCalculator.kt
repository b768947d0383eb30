/*
 * Computes the next strengthening step after an answer, within the range from the start step to
 * the end step; the constructor parameters are the only state, and no method changes them.
 * Subclasses combine the protected atomic strategies: on a right answer they step forward or
 * fast-forward to the end, and on a wrong one they step back or restart. Forward moves are capped
 * at the end step, and step-backs are floored at the start step. The secondary constructor takes
 * the back-step settings from a StrengthenConfigCore and derives the end step from the size of its
 * strengthenInterval.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.utils

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenConfigCore
import com.pelnerex.smartword.function.serverclock.ServerClock

import java.io.Serializable
import kotlin.math.min

// 强化步长计算器：
// 所有的方法都是无状态调用，不会有影响

open class StrengthenStepCalculator(private val startStrengthenStep: Int,
                                    private val endStrengthenStep: Int,
                                    private val backStepSize: Int,
                                    private val isRelativeStepBack: Boolean,
                                    protected val minStrengthenStep: Int = 2) : Serializable {

    constructor(startStrengthenStep: Int, strengthenConfigCore: StrengthenConfigCore) : this(startStrengthenStep,
            endStrengthenStep = getEndStrengthenStep(strengthenConfigCore.strengthenInterval.size),
            backStepSize = strengthenConfigCore.backStepSize,
            isRelativeStepBack = strengthenConfigCore.isRelativeStepBack,
            minStrengthenStep = strengthenConfigCore.minStrengthenStep
    )

    //下面是原子处理方法（供继承的类组合来调用）

    //简单步退模式
    protected fun simpleStepBackMode(isRight: Boolean, currentStep: Int): Int {
        if (isRight) {
            // 步前
            return stepForwardStrategy(currentStep)
        } else {
            // 步后
            return stepBackStrategy(currentStep)
        }
    }

    //简单重头模式
    protected fun simpleRestartMode(isRight: Boolean, currentStep: Int): Int {
        if (isRight) {
            // 步前
            return stepForwardStrategy(currentStep)
        } else {
            // 重头
            return restartStepStrategy()
        }
    }

    //简单步退+快进 的混合逻辑策略
    protected fun simpleFastForwardMode(isRight: Boolean, currentStep: Int, currentStrengthenTime: Long): Int {
        if (isRight) {
            //先试图快进
            return fastForwardStrategy(currentStep, currentStrengthenTime)
        } else {
            //步后
            return stepBackStrategy(currentStep)
        }
    }

    //如果已经到终点，那么不变化
    protected fun endKeepStrategy(currentStep: Int, notEndStrategy: (Int) -> Int): Int {
        // The comparison is by equality, so a step beyond endStrengthenStep still goes to
        // notEndStrategy.
        return if (currentStep == endStrengthenStep) {
            // 如果已经步到最后一步，那么保持不变
            keepStrategy(currentStep)
        } else {
            notEndStrategy.invoke(currentStep)
        }
    }

    //快进到终点
    protected fun fastForwardStrategy(currentStep: Int, currentStrengthenTime: Long): Int {
        if (isAllowFastForward(currentStep, currentStrengthenTime)) {
            return endStepStrategy()
        } else {
            return stepForwardStrategy(currentStep)
        }
    }

    //跳过前置步骤
    protected fun skipFrontStepStrategy(currentStep: Int, frontSize: Int, notInFrontStrategy: () -> Int): Int {
        // E.g. with start 0 and frontSize 2, steps 0 and 1 jump to step 2 (capped at the end), and
        // step 2 onward uses notInFrontStrategy.
        return if (currentStep - startStrengthenStep < frontSize) {
            // 跳转到前置步骤之后
            jumpToStepStrategy(frontSize + startStrengthenStep)
        } else {
            notInFrontStrategy.invoke()
        }
    }

    //是否允许快进
    protected fun isAllowFastForward(currentStep: Int, currentStrengthenTime: Long): Boolean {
        // Fast-forward needs both the minimum step to be reached and the scheduled strengthen time
        // to be not yet passed.
        return !normalAbandonMode(currentStep, currentStrengthenTime)
    }

    protected fun normalAbandonMode(currentStep: Int, currentStrengthenTime: Long): Boolean {
        if (stepNotEnoughAbandon(currentStep)) return true
        if (notPrecociousAbandon(currentStrengthenTime)) return true
        return false
    }

    protected fun stepNotEnoughAbandon(currentStep: Int): Boolean {
        // Counts the step after this answer: with the default minimum of 2, step 0 blocks
        // fast-forward and step 1 allows it.
        return (currentStep + 1 < minStrengthenStep).apply {
            if (this) {
                ExerciseActivity.log("不能进行快进：没有达到最小强化目标$currentStep,$minStrengthenStep")
            } else {
                ExerciseActivity.log("满足快进的条件之一：达到最小强化目标$currentStep,$minStrengthenStep")
            }
        }
    }

    protected fun notPrecociousAbandon(currentStrengthenTime: Long): Boolean {
        // A scheduled time before the current server time means the review is already due, which
        // blocks fast-forward.
        return (currentStrengthenTime < ServerClock.getTime()).apply {
            if (this) {
                ExerciseActivity.log("不能进入快进：到达了需要强化的时间")
            } else {
                ExerciseActivity.log("满足快进的条件之一：没有到达需要强化的时间")
            }
        }
    }

    //结束强化
    protected fun endStepStrategy(): Int = endStrengthenStep

    //重头进行
    protected fun restartStepStrategy(): Int = startStrengthenStep

    //前进一步
    protected fun stepForwardStrategy(currentStep: Int): Int = min(endStrengthenStep, currentStep + 1)

    //跳转到指定步骤
    protected fun jumpToStepStrategy(targetStep: Int): Int = min(endStrengthenStep, targetStep)

    //步退策略
    protected fun stepBackStrategy(currentStep: Int): Int {
        // isRelativeStepBack chooses between subtracting backStepSize from the current step and
        // falling back to a fixed step.
        return if (isRelativeStepBack) {
            relativeStepBackStrategy(currentStep)
        } else {
            absoluteStepBackStrategy(currentStep)
        }
    }

    //相对步后策略
    protected fun relativeStepBackStrategy(currentStep: Int): Int {
        // E.g. with start 0 and backStepSize 2, step 5 goes to 3 and step 1 goes to 0.
        return Math.max(startStrengthenStep, currentStep - backStepSize)
    }

    //绝对回退策略
    protected fun absoluteStepBackStrategy(currentStep: Int): Int {
        // Here backStepSize is a target step: with size 2, step 5 drops to 2 while step 1 stays at
        // 1, and the result never goes below the start.
        return Math.max(startStrengthenStep, Math.min(currentStep, backStepSize))
    }

    //保持
    protected fun keepStrategy(currentStep: Int): Int = currentStep
}
