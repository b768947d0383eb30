/*
 * Sets the horn view's initial visibility from the study scene: in STUDY it shows unless the word
 * is marked familiar (null counts as unfamiliar), in EXERCISE only for
 * SINGLE_SPELL_WATCH_SENTENCE, otherwise it is hidden; answerWrong shows it.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.utils

import android.view.View
import com.pelnerex.core.util.UIUtils
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class HornController(private val horn: View, studyScene: StudyScene, qType: QType, isFamiliarWord: Boolean?) {
    init {
        UIUtils.setVisible(horn, when (studyScene) {
            StudyScene.STUDY -> isFamiliarWord != true
            StudyScene.EXERCISE -> qType == QType.SINGLE_SPELL_WATCH_SENTENCE
            else -> false
        }, true)
    }

    fun answerWrong() {
        UIUtils.show(horn)
    }
}
