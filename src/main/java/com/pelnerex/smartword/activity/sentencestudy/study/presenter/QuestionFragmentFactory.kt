/*
 * Builds the fragment for a typed question. Each call creates and starts a new StudyResultCore for
 * the question type, along with a new SentenceStudyBridge. It then picks the fragment class by the
 * runtime class of questionType and hands both objects to it. Submits and next-question requests
 * from that fragment therefore reach the sentence study presenter through the bridge.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.ViewSentenceFragment
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.ListenerSentenceComposeFragment
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.WatchSentenceComposeFragment
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenCombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.ReviewViewSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.StudyViewSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchCombineSentence
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun TypedQuestion.generateFragment(studyScene: StudyScene): Fragment? {
    val core = StudyResultCore(questionType)
    // Started before the fragment is created, so every fragment receives a core that is already
    // running.
    core.start()
    val bridge = SentenceStudyBridge()
    // The branch is chosen by questionType, but the cast is applied to the question itself, so a
    // question whose class disagrees with its questionType throws ClassCastException.
    return when (questionType) {
        is StudyViewSentence -> {
            ViewSentenceFragment.getInstance(studyScene, this as ViewSentenceQuestion, core, bridge, false)
        }
        is ReviewViewSentence -> {
            // The same fragment as the study variant; only the last argument differs, true here
            // and false above.
            ViewSentenceFragment.getInstance(studyScene, this as ViewSentenceQuestion, core, bridge, true)
        }
        is WatchCombineSentence -> {
            WatchSentenceComposeFragment.getInstance(studyScene, this as CombineSentenceQuestion, core, bridge)
        }
        is ListenCombineSentence -> {
            // Listening combine questions get their own fragment, though both combine types share
            // CombineSentenceQuestion.
            ListenerSentenceComposeFragment.getInstance(studyScene, this as CombineSentenceQuestion, core, bridge)
        }
        else -> nullAlert("Study Fragment ${questionType.name()} invalid").value
    }
}
