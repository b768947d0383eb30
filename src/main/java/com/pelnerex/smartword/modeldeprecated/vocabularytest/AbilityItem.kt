package com.pelnerex.smartword.modeldeprecated.vocabularytest

/**
 * 能力列表的一项
 */
data class AbilityItem(var preSymbol: String = "· ", var content: String = "")
