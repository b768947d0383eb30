/*
 * Builds the question fragment for a TypedQuestion, chosen by its questionType, always in the
 * STUDY scene and wired to a new WordStudyBridge. A StudyResultCore is created and started before
 * dispatch and passed to the three spell fragments; the read-word fragment does not get it. Each
 * branch casts this to the class that matches its type, so questionType and runtime class must
 * agree, as toTyped produces them. Unsupported types return nullAlert's value.
 */
package com.pelnerex.smartword.activity.study.wordstudy.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.GroupSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.ReadWordFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.SpellSentenceFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.SingleSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun TypedQuestion.generateFragment(): Fragment? {
    // start() runs on every call, so each fragment gets its own freshly started core. For
    // READ_WORD the core is started but then discarded.
    val studyResultCore = StudyResultCore(this.questionType).apply { start() }
    // A new bridge per fragment is enough because it finds the presenter through the activity at
    // each call.
    val submitBridge: SubmitBridge = WordStudyBridge()

    return when (questionType) {
        // The cast throws ClassCastException if a question with type READ_WORD is not a
        // ReadWordQuestion. The same holds for the casts below.
        QType.READ_WORD -> ReadWordFragment.getInstance(
            StudyScene.STUDY,
            this as ReadWordQuestion,
            submitBridge
        )
        QType.GROUP_SPELL -> GroupSpellFragment.getInstance(
            StudyScene.STUDY,
            this as GroupSpellQuestion,
            studyResultCore,
            submitBridge
        )
        QType.SINGLE_SPELL_WATCH_WORD -> SingleSpellFragment.getInstance(
            StudyScene.STUDY,
            this as SingleSpellQuestion,
            studyResultCore,
            submitBridge
        )
        QType.SINGLE_SPELL_WATCH_SENTENCE -> SpellSentenceFragment.getInstance(
            StudyScene.STUDY,
            this as SpellSentenceQuestion,
            studyResultCore,
            submitBridge
        )
        else -> nullAlert("EXERCISE Fragment ${this.questionType.name()} invalid").value
    }
}
