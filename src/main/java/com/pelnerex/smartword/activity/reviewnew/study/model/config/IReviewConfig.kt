/*
 * Contract for the review settings: scheduling values that can only be read, plus the two update
 * calls that replace the whole config or change only the review type.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.config

import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion

interface IReviewConfig {
    val autoLoadGap: Int
    val reviewType: ReviewConfig.ReviewType
    val isAllowSingleSpell: Boolean
    fun getMaxStrengthenStep(question: ReviewQuestion): Int
    fun updateOnLoadWords(newConfig: ReviewConfig)
    fun updateReviewType(type: ReviewConfig.ReviewType)
}
