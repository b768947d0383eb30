/*
 * A sentence-viewing question: it pairs a question type with the sentence to show and the timing
 * settings that review mode uses.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model

import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class ViewSentenceQuestion(
        questionType: QType,
        val config: ViewSentenceConfig,
        val sentence: SentenceCore
) : TypedQuestion(questionType)
