/*
 * Merges a finished answer into a word's exercise state. It sets isLastTimeRight, adds the result
 * to the statistics and sets the continuous-right flag. Link-game results cover several words, so
 * the entry for this word is pulled out by its English text before merging. On phones, a wrong
 * spelling answer gets its last-time verdict from the answer track rather than from the wrong
 * flag.
 */
@file:JvmName("ExerciseWordKt")

package com.pelnerex.smartword.activity.exercise.exercise.model.model

import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.function.questionstudy.studyengine.model.fillValidDurByAliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isRight
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.isSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.mergeStudyResultCore
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.util.errorcanary.mustNotNull

/**
 * 单词结果合并时候的广义判断。
 */
fun ExerciseWord.mergeResult(result: TypedResult) {
    // The branch has no else, so any other TypedResult kind leaves the word unchanged.
    when (result) {
        is StudyResultCore -> {
            result.fillValidDurByAliveCounter()
            // 产出的统计，就是 core 的统计。
            mergeBasic(result)
        }
        is LinkGameResult -> {
            // 连连看是组合结果，需要取出本单词对应的结果。
            val (isRight, core) = result.resolveStudyResultCore(content.word.english)
            // The isRight for this word is passed on as isCalculateContinues, so the flag is set
            // only when both it and the core's answer are right.
            core.end()
            // 重新处理结果。
            mergeBasic(core, isRight)
        }
    }
}

/**
 * 合并基础函数。
 */
private fun ExerciseWord.mergeBasic(result: StudyResultCore, isCalculateContinues: Boolean = true) {
    result.end()

    // 处理上次练习状态。
    with(controlParam) {
        // Captured once here, so both branches below read the same answer flag.
        val difLast = result.isAnswerRight

        // 手机上的拼写题，答错时按照拼写轨迹判定。
        if (Utils.isPhone() && type.isSpellQuestion()) {
            // Only a wrong answer takes this path; right answers fall through to the shared merge
            // below.
            if (difLast == false) {
                if (difLast.mustNotNull("练习没有结果")) {
                    isLastTimeRight = result.answerTrack.isRight(content.word.english)
                }
                // 记录结果。
                statisticRecord.statisticCore.mergeStudyResultCore(result)
                // 设置连续正确的标记。
                statisticRecord.isContinuousRight = isCalculateContinues && (result.isAnswerRight == true)
                // The early return keeps the statistics from being merged twice. isContinuousRight
                // always ends false here, because the answer was wrong.
                return
            }
        }
        // Outside the phone spell case, the answer flag is copied straight into isLastTimeRight.
        if (difLast.mustNotNull("练习没有结果")) {
            isLastTimeRight = difLast
        }
    }
    // 记录结果。
    statisticRecord.statisticCore.mergeStudyResultCore(result)
    // 设置连续正确的标记。
    statisticRecord.isContinuousRight = isCalculateContinues && (result.isAnswerRight == true)
}
