/*
 * Builds the question Fragment for a TypedQuestion in a given study scene. It first creates and
 * starts a StudyResultCore for the question type. Then it dispatches on questionType to the
 * matching fragment factory, handing it the question, the result core and a new WordTestBridge.
 * The question types here are the ones the converter produces, so the two files must be kept in
 * step: a type added there needs a branch here. Anything else goes to nullAlert.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.GroupSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.ListenToChooseFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model.ListenChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.SpellSentenceFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.SingleSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.WatchChooseChineseFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model.WatchChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.WatchToChooseEnglishFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model.WatchToChooseEnglishQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.SubmitBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun TypedQuestion.generateFragment(scene: StudyScene): Fragment? {
    // A fresh result core is created per fragment and started right away, when the fragment is
    // built rather than when it appears.
    val resultCore = StudyResultCore(questionType)
    resultCore.start()

    // Each fragment gets its own bridge; the bridge holds no state and finds the presenter through
    // the activity on each call.
    val bridge = WordTestBridge()
    return if (questionType == QType.LISTEN_CHOOSE_CHINESE_ORIGIN) {
        // The cast depends on questionType matching the concrete class the converter built; a
        // mismatch throws ClassCastException here.
        ListenToChooseFragment.getInstance(scene, this as ListenChooseChineseOriginQuestion, resultCore, bridge as SubmitBridge)
    } else if (questionType == QType.WATCH_CHOOSE_CHINESE_ORIGIN) {
        WatchChooseChineseFragment.getInstance(scene, this as WatchChooseChineseOriginQuestion, resultCore, bridge as SubmitBridge)
    } else if (questionType == QType.WATCH_CHOOSE_ENGLISH_ORIGIN) {
        WatchToChooseEnglishFragment.getInstance(scene, this as WatchToChooseEnglishQuestion, resultCore, bridge as SubmitBridge)
    } else if (questionType == QType.GROUP_SPELL) {
        GroupSpellFragment.getInstance(scene, this as GroupSpellQuestion, resultCore, bridge as SubmitBridge)
    } else if (questionType == QType.SINGLE_SPELL_WATCH_WORD || questionType == QType.SINGLE_SPELL_LISTEN_WORD) {
        // Watch-word and listen-word spelling share one fragment, since the converter builds a
        // SingleSpellQuestion for both.
        SingleSpellFragment.getInstance(scene, this as SingleSpellQuestion, resultCore, bridge as SubmitBridge)
    } else if (questionType == QType.SINGLE_SPELL_WATCH_SENTENCE) {
        SpellSentenceFragment.getInstance(scene, this as SpellSentenceQuestion, resultCore, bridge as SubmitBridge)
    } else {
        // Unknown types report through nullAlert with the type name, and its value is returned.
        nullAlert("Test Fragment ${questionType.name()} invalid").value
    }
}
