/*
 * Builds a per-word StudyResultCore from a finished link game. resolveStudyResultCore finds the
 * non-disturb LinkGameWord with the given english and copies its start time, link result and
 * duration into a new core.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameWord
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.alertNull

import java.util.ArrayList

class LinkGameResult(val linkGameWords: ArrayList<LinkGameWord>) : TypedResult(QType.LINK_GAME) {

    data class LinkGameSingleResult(
        val isAllRight: Boolean,
        val studyResultCore: StudyResultCore
    )

    fun resolveStudyResultCore(english: String): LinkGameSingleResult {
        /**
         * Disturb words are skipped, and a null or false linkResult counts as wrong. An empty list
         * gives true.
         */
        val isAllRight = linkGameWords.firstOrNull { !it.disturb && it.linkResult != true } == null
        val linkGameWord = linkGameWords.firstOrNull { !it.disturb && it.english == english }.alertNull("can not find link game result")
        val core = StudyResultCore(QType.LINK_GAME)
        /**
         * startTime is assigned before start() is called. If no word matched, startTime and
         * validDuration fall back to 0.
         */
        core.startTime = linkGameWord?.startReviewTime.alertNull("link game not start") ?: 0L
        core.start()
        core.isAnswerRight = linkGameWord?.linkResult == true
        core.validDuration = linkGameWord?.reviewDuration.alertNull("link game not have dur") ?: 0
        return LinkGameSingleResult(isAllRight, core)
    }
}
