/*
 * Maps the two sentence-test scenes to their display names; any other scene reports an error
 * through ErrorCanary and yields an empty string.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.utils

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

fun getTestTypeName(studyScene: StudyScene): String {
    return when (studyScene) {
        StudyScene.LONG_SENTENCE_TEST -> "句型"
        StudyScene.SHORT_SENTENCE_TEST -> "短语"
        else -> {
            ErrorCanary.alertError("TestType wrong studyScene")
            ""
        }
    }
}
