/*
 * Carries one link-game question, made of its LinkGameConfig and LinkGameWord list, with the QType
 * passed to TypedQuestion.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameWord
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

import java.util.ArrayList

/**
 * linkGameWords is a mutable ArrayList that is kept as passed in, so callers holding the same list
 * see any changes to it.
 */
class LinkGameQuestion(
    questionType: QType,
    val config: LinkGameConfig,
    val linkGameWords: ArrayList<LinkGameWord>
) : TypedQuestion(questionType)
