/*
 * Serializable answer choice; two options match only when both option codes are non-empty and
 * equal, regardless of content or name.
 */
package com.pelnerex.smartword.model.reading

import android.text.TextUtils

import java.io.Serializable

class InnerReadingQuestionOption(
    val option: String = "",
    val content: String = "",
    val optionName: String = ""
) :
    Serializable {
    val isValid: Boolean
        get() = !TextUtils.isEmpty(option)

    fun isEqual(answer: InnerReadingQuestionOption): Boolean {
        return isValid && answer.isValid && option == answer.option
    }
}
