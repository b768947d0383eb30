package com.pelnerex.smartword.modeldeprecated.vocabularytest

/**
 * 等级阶梯元素
 */
data class LevelLadder(var title: String = "", var isHighlighted: Boolean = false)
