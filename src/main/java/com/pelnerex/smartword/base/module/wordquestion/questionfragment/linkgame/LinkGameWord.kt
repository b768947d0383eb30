/*
 * Holds one word of the link game: its English and Chinese text, whether it is a distractor with
 * its own meanings, the link outcome and the review timing.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame

import java.io.Serializable

data class LinkGameWord(var english: String, var chinese: String,
                        var disturb: Boolean = false, // 是否为干扰项
                        val disturbMeaning: List<String> = listOf(), // 干扰项的意思
                        var linkResult: Boolean? = null,
                        // 算上学习的时间，中间不做收集
                        var startReviewTime: Long,
                        // 最终收集的复习时间
                        var reviewDuration:Int
): Serializable {
    /**
     * Creates a word with no link result yet and both review times at zero.
     */
    constructor(english: String, chinese: String, disturb: Boolean, disturbMeaning: List<String> = listOf())
            : this(english, chinese, disturb, disturbMeaning, null, 0, 0)
}
