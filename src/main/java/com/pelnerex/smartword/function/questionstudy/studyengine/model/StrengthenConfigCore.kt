/*
 * Serializable settings for strengthening pace; endStrengthenStep is recomputed from the interval
 * list length on each read, so replacing strengthenInterval changes it.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getEndStrengthenStep
import java.io.Serializable

/**
 * 强化节奏策略配置
 */
class StrengthenConfigCore(
    // 强化时间节点序列
    var strengthenInterval: List<Int>,
    // 是否采取逐步回退策略
    val isRelativeStepBack: Boolean,
    // 步数回退量
    val backStepSize: Int,
    // 最小强化步数
    val minStrengthenStep: Int
) : Serializable {

    val endStrengthenStep: Int get() = getEndStrengthenStep(strengthenInterval.size)
}
