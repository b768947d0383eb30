/*
 * Builds the question fragment for a typed question. Each call wires up a fresh ExerciseBridge and
 * a StudyResultCore that is already started. The question type picks the fragment class, and the
 * question is cast to the model class that matches that type.
 */
package com.pelnerex.smartword.activity.exercise.exercise.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.GroupSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.LinkGameFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.SpellSentenceFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.SingleSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun TypedQuestion.generateFragment(): Fragment?  {
    // The core is started before any fragment exists, so its timing begins at creation. Link-game
    // fragments never receive it.
    val core = StudyResultCore(this.questionType).also {
        it.start()
    }

    // A new stateless bridge on each call is enough, because it finds the presenter through the
    // activity it is given.
    val bridge = ExerciseBridge()
    val scene = StudyScene.EXERCISE

    // Each cast assumes that the questionType matches the concrete class, which the typed-question
    // conversion keeps by building each class only for its types.
    return when (this.questionType) {
        QType.LINK_GAME ->
            LinkGameFragment.getInstance(this as LinkGameQuestion, bridge)
        QType.GROUP_SPELL ->
            GroupSpellFragment.getInstance(scene, this as GroupSpellQuestion, core, bridge)
        // The watch-word and listen-word types share one fragment and differ only in the
        // question's type and keyboard.
        QType.SINGLE_SPELL_WATCH_WORD, QType.SINGLE_SPELL_LISTEN_WORD ->
            SingleSpellFragment.getInstance(scene, this as SingleSpellQuestion, core, bridge)
        QType.SINGLE_SPELL_WATCH_SENTENCE ->
            SpellSentenceFragment.getInstance(scene, this as SpellSentenceQuestion, core, bridge)
        else ->
            nullAlert( "EXERCISE Fragment ${this.questionType.name()} invalid").value
    }
}
