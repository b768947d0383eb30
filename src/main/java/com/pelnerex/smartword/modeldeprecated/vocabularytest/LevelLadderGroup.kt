package com.pelnerex.smartword.modeldeprecated.vocabularytest

/**
 * 等级阶梯列表
 */
data class LevelLadderGroup(var levelLadderList: ArrayList<LevelLadder> = ArrayList(), var title: String = "grade")
