/*
 * Serializable holder for a single mnemonic string, kept by question models.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model

import java.io.Serializable

class ReadWordCore(
    val mnemonic: String
) : Serializable
