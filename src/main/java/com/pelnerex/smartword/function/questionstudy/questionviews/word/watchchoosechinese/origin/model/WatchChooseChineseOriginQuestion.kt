/*
 * Carries the word, config and options for the origin watch-and-choose question, with the question
 * type passed up to TypedQuestion.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class WatchChooseChineseOriginQuestion(
        questionType: QType,
        val word: Word,
        val config: WatchToChooseConfig,
        val optionModel: OptionModel
) : TypedQuestion(questionType) {
        /**
         * Integer division truncates the value, so a timeoutDuration of 2500 gives 2, and anything
         * under 1000 gives 0.
         */
        val countdownTime: Int
                get() = config.timeoutDuration / 1000
}
