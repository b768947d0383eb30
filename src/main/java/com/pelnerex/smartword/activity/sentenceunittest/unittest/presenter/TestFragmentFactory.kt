/*
 * Builds the question fragment for a sentence unit test from a typed question. A StudyResultCore
 * for the question's type is started, and a new SentenceTestBridge is created. Both are passed
 * with the question to the watch or listen sentence compose fragment. Any other question type
 * yields null.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.ListenerSentenceComposeFragment
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.WatchSentenceComposeFragment
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenCombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchCombineSentence

/**
 * 句子单元测试工程的Fragment制造器
 */
fun TypedQuestion.generateFragment(studyScene: StudyScene): Fragment? {
    // start() runs when the fragment is built, not when it is displayed.
    val resultCore = StudyResultCore(this.questionType).apply {
        start()
    }
    val submitBridge = SentenceTestBridge()
    // Both branches cast to CombineSentenceQuestion; any other class behind these types would
    // throw ClassCastException.
    return when (questionType) {
        is WatchCombineSentence -> WatchSentenceComposeFragment.getInstance(studyScene, this as CombineSentenceQuestion, resultCore, submitBridge)
        is ListenCombineSentence -> ListenerSentenceComposeFragment.getInstance(studyScene, this as CombineSentenceQuestion, resultCore, submitBridge)
        else -> null
    }
}
