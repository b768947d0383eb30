/*
 * Maps a typed review question to the fragment that presents it. Each call builds and starts a
 * fresh result tracker and creates a fresh ReviewBridge. It fixes the scene to REVIEW, then
 * dispatches on the question type. It downcasts the question to the model class that the chosen
 * fragment takes. The bridge gives the fragment a route back to the presenter of the hosting
 * review activity.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter

import android.support.v4.app.Fragment
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.ViewSentenceFragment
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.ListenerSentenceComposeFragment
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.WatchSentenceComposeFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.GroupSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.LinkGameFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric.ListenChooseChineseNumericFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric.model.ListenChooseChineseNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.ListenToChooseFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model.ListenChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.ReadWordFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.SpellSentenceFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.SingleSpellFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.WatchChooseChineseNumericFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.WatchChooseChineseNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.WatchChooseChineseFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model.WatchChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric.WatchChooseEnglishNumericFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric.model.WatchChooseEnglishNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.WatchToChooseEnglishFragment
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model.WatchToChooseEnglishQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.nullAlert

/**
 * The question's questionType must agree with its concrete class. Each branch casts with as, so a
 * question tagged LINK_GAME that is not a LinkGameQuestion throws ClassCastException rather than
 * returning null.
 */
fun TypedQuestion.generateFragment(): Fragment? {
    val typedQuestion = this
    // A new StudyResultCore is built and started on every call, even when the chosen fragment
    // never receives it. The numeric choice kinds, read word and link game are such cases.
    val studyResultCore = StudyResultCore(questionType)
    studyResultCore.start()
    // One bridge per fragment. It holds no fields and looks up the presenter from the activity it
    // is handed on each call, so creating a new one here costs nothing shared.
    val reviewBridge = ReviewBridge()
    val scene = StudyScene.REVIEW
    // Branches differ in what they pass: some fragments take the result tracker and some do not.
    // Adding a type means adding a branch here, or it falls to the else case.
    return when(questionType){
        QType.LISTEN_CHOOSE_CHINESE_ORIGIN ->{
            ListenToChooseFragment.getInstance(scene, (typedQuestion as ListenChooseChineseOriginQuestion), studyResultCore, reviewBridge)
        }
        QType.LISTEN_CHOOSE_CHINESE_NUMERIC ->{
            // The numeric choice variants, here and in the two watch branches below, get only
            // scene, question and bridge, with no StudyResultCore.
            ListenChooseChineseNumericFragment.getInstance(scene,(typedQuestion as ListenChooseChineseNumericQuestion),reviewBridge)
        }
        QType.WATCH_CHOOSE_CHINESE_ORIGIN ->{
            WatchChooseChineseFragment.getInstance(scene, typedQuestion as WatchChooseChineseOriginQuestion,studyResultCore, reviewBridge)
        }
        QType.WATCH_CHOOSE_CHINESE_NUMERIC ->{
            WatchChooseChineseNumericFragment.getInstance(scene,typedQuestion as WatchChooseChineseNumericQuestion,reviewBridge)
        }
        QType.WATCH_CHOOSE_ENGLISH_ORIGIN ->{
            WatchToChooseEnglishFragment.getInstance(scene,typedQuestion as WatchToChooseEnglishQuestion,studyResultCore, reviewBridge)
        }
        QType.WATCH_CHOOSE_ENGLISH_NUMERIC ->{
            WatchChooseEnglishNumericFragment.getInstance(scene,typedQuestion as WatchChooseEnglishNumericQuestion,reviewBridge)
        }
        QType.READ_WORD ->{
            ReadWordFragment.getInstance(scene,typedQuestion as ReadWordQuestion,reviewBridge)
        }
        QType.LINK_GAME ->{
            // Link game is the only branch built without the REVIEW scene, so whatever scene
            // handling it has comes from inside the fragment.
            LinkGameFragment.getInstance(typedQuestion as LinkGameQuestion,reviewBridge)
        }
        QType.GROUP_SPELL ->{
            GroupSpellFragment.getInstance(scene,typedQuestion as GroupSpellQuestion,studyResultCore, reviewBridge)
        }
        // Both single-spell tags, watch and listen, share one fragment and one model class, so
        // either tag must carry a SingleSpellQuestion.
        QType.SINGLE_SPELL_WATCH_WORD,QType.SINGLE_SPELL_LISTEN_WORD ->{
            SingleSpellFragment.getInstance(scene,typedQuestion as SingleSpellQuestion,studyResultCore, reviewBridge)
        }
        QType.SINGLE_SPELL_WATCH_SENTENCE -> {
            SpellSentenceFragment.getInstance(scene, (typedQuestion as SpellSentenceQuestion), studyResultCore, reviewBridge)
        }
        QType.REVIEW_VIEW_SENTENCE -> {
            // This sentence fragment takes an extra boolean, set to true here, that no other
            // branch passes.
            ViewSentenceFragment.getInstance(scene, (typedQuestion as ViewSentenceQuestion), studyResultCore, reviewBridge, true)
        }
        QType.WATCH_COMBINE_SENTENCE -> {
            // The watch and listen sentence-combining types both expect a CombineSentenceQuestion
            // and differ only in the fragment class chosen.
            WatchSentenceComposeFragment.getInstance(scene, (typedQuestion as CombineSentenceQuestion), studyResultCore, reviewBridge)
        }
        QType.LISTEN_COMBINE_SENTENCE -> {
            ListenerSentenceComposeFragment.getInstance(scene, (typedQuestion as CombineSentenceQuestion), studyResultCore, reviewBridge)
        }
        else -> {
                // Any other type is reported through nullAlert with the type's name, and its value
                // becomes the result. Callers must therefore handle a possibly null fragment, as
                // the nullable return type says.
                nullAlert("Review Fragment ${typedQuestion.questionType.name()} invalid").value
        }
    }
}
