/*
 * Holds mutable timer and outcome flags for a link game, starting from the remaining time passed
 * in.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model

import java.io.Serializable

class ControlParam(var gameRemainTime: Int) : Serializable {
    var gameTimerEnd: Boolean = false// 游戏时间倒计时结束
    var gameSuccessState: Boolean? = null// 配置完成结果状态: null进行中 true成功 false失败
    var jumpTimerEnd: Boolean = false// 题目正确后跳转下一题倒计时结束
}
