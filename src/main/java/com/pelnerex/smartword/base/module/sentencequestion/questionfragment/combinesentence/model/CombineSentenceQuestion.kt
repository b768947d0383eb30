/*
 * Groups a CombineSentenceConfig, a SentenceCore and a CombineSentenceCore as read-only
 * properties, and passes the QType on to the TypedQuestion superclass constructor.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model

import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class CombineSentenceQuestion(questionType: QType, val config: CombineSentenceConfig, val sentence: SentenceCore, val combine: CombineSentenceCore
) : TypedQuestion(questionType)
