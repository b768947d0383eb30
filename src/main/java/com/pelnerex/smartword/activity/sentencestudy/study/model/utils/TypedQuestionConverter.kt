/*
 * Turns a StudySentence into the question model its type calls for. View-sentence types become
 * ViewSentenceQuestion and combine types become CombineSentenceQuestion, each built from its
 * section of the study config and the sentence's core content. A null sentence gives null, and any
 * other type goes through nullAlert. For combine questions, the sentence's ConfuseSplitConfig,
 * checked against whether the core is short or long, decides whether confuseSplit is kept.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.utils

import com.pelnerex.smartword.activity.sentencestudy.study.model.model.SentenceStudyConfig
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun StudySentence?.toTyped(config: SentenceStudyConfig): TypedQuestion? {
    return this?.run {
        when (questionType.type) {
            QType.STUDY_VIEW_SENTENCE, QType.REVIEW_VIEW_SENTENCE -> {
                toViewSentenceQuestion(config)
            }
            QType.WATCH_COMBINE_SENTENCE, QType.LISTEN_COMBINE_SENTENCE -> {
                toCombineSentenceQuestion(config)
            }
            else -> nullAlert("StudySentence type invalid").value
        }
    }
}

/**不拆字母时，组合内容的 text 置空*/
private fun StudySentence.toCombineSentenceQuestion(config: SentenceStudyConfig): CombineSentenceQuestion {
    val type = this.questionType.type
    // From here on, config names the combine section and shadows the parameter.
    val config = config.combineSentenceConfig.copy()

    val core = this.content.core.copy()
    // Example: a step 1 question type (short true, long false) on a LONG sentence takes the else
    // branch and clears confuseSplit, while a SHORT sentence keeps it.
    val combine = if (this.questionType.confuseSplitConfig.isHaveConfuseSplit(this.content.core.type)) {
        this.content.combine.copy()
    } else {
        this.content.combine.run { copy(confuseSplit = "") }
    }

    return CombineSentenceQuestion(type, config, core, combine)
}

private fun StudySentence.toViewSentenceQuestion(config: SentenceStudyConfig): ViewSentenceQuestion {
    val type = this.questionType.type
    // Shadows the parameter with its view section.
    val config = config.viewSentenceConfig.copy()
    val core = this.content.core.copy()
    return ViewSentenceQuestion(type, config, core)
}
