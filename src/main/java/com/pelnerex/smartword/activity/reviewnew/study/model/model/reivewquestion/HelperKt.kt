/*
 * Folds the outcome of one answered review question back into its ReviewQuestion. mergeResult is
 * the entry point. dealPhantomType first sends ViewSentence questions down a duration-only path.
 * Any other result is reduced to a StudyResultCore and passed to mergeBasic. mergeBasic updates
 * controlParam.isLastTimeRight, calls the type strategy's onOnceFinish, and merges statistics,
 * review info and the continuous-right flag into the first atomic question's CommonRecord.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion

import com.pelnerex.smartword.activity.reviewnew.study.model.ReviewModel
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameResult
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.NumericChooseResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getSentenceAnswer
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isRight
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isSpellQuestion
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.ViewSentence
import com.pelnerex.smartword.util.errorcanary.nullCanary

fun ReviewQuestion.mergeResult(result: TypedResult, currentReviewInfo: ReviewModel.RunningStatus.CurrentReviewInfo.Data) {
    // A true return means the phantom path has already called onOnceFinish, so nothing else is
    // recorded for this result.
    if (dealPhantomType(this, result)) {
        return
    }
    // NumericChooseResult must be tested before StudyResultCore because it is passed where a
    // StudyResultCore is expected. If the broader branch came first it would catch these results
    // and numericFirstRecord would never be merged. Result types that match no branch are ignored.
    when (result) {
        is NumericChooseResult -> {
            recordValidDuration(result)
            mergeBasic(result, currentReviewInfo)
            (question as ReviewWord).numericFirstRecord.mergeStudyResultCore(result)
        }
        is StudyResultCore -> {
            recordValidDuration(result)
            mergeBasic(result, currentReviewInfo)
        }
        is LinkGameResult -> {
            val english = (question as ReviewWord).content.word.english
            // The link game result is resolved against the word's English text. Its valid duration
            // is not filled from the alive counter here, and the returned flag decides whether
            // isContinuousRight may become true.
            val (isCalculateContinues, resultCore) = result.resolveStudyResultCore(english)
            resultCore.end()
            mergeBasic(resultCore, currentReviewInfo, isCalculateContinues)
        }
    }
}

private fun dealPhantomType(question: ReviewQuestion, result: TypedResult) :Boolean{
    // For ViewSentence questions only the valid duration reaches statisticCore. isLastTimeRight,
    // firstRecordCore and the review info stay untouched.
    if (question.useQType is ViewSentence) {
        when (result) {
            is StudyResultCore -> {
                recordValidDuration(result)
                question.question.commonRecord.statisticCore.addDuration(result.validDuration)
            }
        }
        question.controlParam.typeStrategy.onOnceFinish()
        return true
    }
    return false
}

private fun recordValidDuration(result: StudyResultCore) {
    result.fillValidDurByAliveCounter()
}

private fun ReviewQuestion.mergeBasic(
    result: StudyResultCore,
    currentReviewInfo: ReviewModel.RunningStatus.CurrentReviewInfo.Data,
    isCalculateContinues: Boolean = true
) {
    result.end()
    val resultIsRight = result.isAnswerRight
    // If the canary rejects a missing answer result, isLastTimeRight keeps its previous value, but
    // onOnceFinish and the record merges below still run.
    if (resultIsRight.nullCanary("复习题型没有结果:${result.questionType.name()}")) {
        // On phones a wrong spelling answer is rechecked against its answer track, so the expected
        // text, not isAnswerRight alone, decides isLastTimeRight.
        if (Utils.isPhone() && useQType.isSpellQuestion() && !resultIsRight) {
            //听音拼写不正确
            val word = question as ReviewWord
            controlParam.isLastTimeRight =
                result.answerTrack.isRight(
                    if (useQType == QType.SINGLE_SPELL_WATCH_SENTENCE) {
                        getSentenceAnswer(word)
                    } else {
                        word.content.word.english
                    }
                )
        } else {
            controlParam.isLastTimeRight = resultIsRight
        }
    }
    controlParam.typeStrategy.onOnceFinish()

    Sniffer.get().apply {
        d(
            "AliveCounter",
            "${question.contentDigest}, validDuration = ${result.validDuration}"
        )
    }
    // Only the first atomic question's record is updated, even when the question has several
    // atomic parts.
    question.commonRecord.mergeStudyResultCore(result)
    question.commonRecord.mergeCurrentReviewInfo(currentReviewInfo)
    // A null answer result counts as not right. For example, isCalculateContinues true with
    // isAnswerRight null gives false.
    question.commonRecord.isContinuousRight = isCalculateContinues && result.isAnswerRight == true

}
