package com.pelnerex.smartword.function.questionstudy.studyengine.model

import java.io.Serializable

/**
 * 强化信息
 */
class StrengthenInfoCore(
    // 当前强化步数
    val strengthenStep: Int,
    // 曾经的最大强化步数
    val maxStrengthenStep: Int
) : Serializable
