/*
 * Result record for a numeric choose-Chinese question. It carries server codes for the answer
 * outcome and for whether the word was known before, plus rememberDur.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model

import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class NumericChooseResult(
        questionType: QType
) : StudyResultCore(questionType) {
    enum class SeparateResultState(val serverId: Int, val isRight: Boolean = false) {
        RIGHT(1, true),
        WRONG(2),
        UN_KNOW(3),
        TIME_OUT(4)
    }

    enum class RememberState(val serverId: Int) {
        KNOW(1),
        UN_KNOW(2),
        TIME_OUT(3)
    }

    var rememberDur: Int = 0

    var isKnowBefore = RememberState.TIME_OUT

    /**
     * The setter copies value.isRight into the inherited isAnswerRight, so only RIGHT counts as
     * correct. The RIGHT default is set by the initializer, which does not run this setter.
     */
    var separateResult: SeparateResultState = SeparateResultState.RIGHT
        set(value) {
            field = value
            isAnswerRight = value.isRight
        }
}
