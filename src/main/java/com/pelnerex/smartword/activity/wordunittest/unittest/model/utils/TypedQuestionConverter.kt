/*
 * Turns a TestWord from a word unit test into the TypedQuestion model that the question screens
 * take, or returns null when there is no word. The branch is picked by the word's questionType,
 * and each branch pairs the word's content with the matching section of WordUnitTestConfig.
 * Watch-spell words are then narrowed by getValidSingleSpellType into a word or sentence spelling
 * question. The choose branches take their options from the small helpers at the end of the file.
 * Any type not handled falls through to invalidType.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.model.utils

import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.WordUnitTestConfig
import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model.ListenChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model.WatchChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model.WatchToChooseEnglishQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenChooseChinese
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.invalidType
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpellWatch
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchChooseChinese
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchChooseEnglish

/**
 * A null receiver yields null, so callers may pass a missing word straight in and must handle a
 * null result.
 */
fun TestWord?.toTyped(config: WordUnitTestConfig): TypedQuestion? {
    if (this == null) return null

    return if (questionType == QType.GROUP_SPELL) {
        GroupSpellQuestion(
            questionType,
            content.word,
            content.selectPool.isWordGroup,
            content.selectPool.separateTips,
            content.cGroupSpell,
            config.groupSpellConfig
        )
    } else if (questionType == QType.SINGLE_SPELL_LISTEN_WORD) {
        // Listen-spell words keep their incoming type unchanged and use the same question class
        // and keyboard as the watch-word case below.
        SingleSpellQuestion(
            questionType,
            content.word,
            content.selectPool.isWordGroup,
            content.selectPool.separateTips,
            config.singleSpellConfig,
            HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
        )
    } else if (questionType is SingleSpellWatch) {
        // The declared watch-spell subtype is not used as is: the concrete type comes from the
        // word's own sentence data.
        val validQuestionType = getValidSingleSpellType(this)
        if (validQuestionType == QType.SINGLE_SPELL_WATCH_WORD) {
            SingleSpellQuestion(
                validQuestionType,
                content.word,
                content.selectPool.isWordGroup,
                content.selectPool.separateTips,
                config.singleSpellConfig,
                HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
            )
        } else if (validQuestionType == QType.SINGLE_SPELL_WATCH_SENTENCE) {
            SpellSentenceQuestion(
                validQuestionType,
                content.word,
                content.cSentenceSpell.sentence,
                config.spellSentenceConfig,
                HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
            )
        } else {
            null
        }
    } else if (questionType is ListenChooseChinese) {
        // Whatever ListenChooseChinese subtype arrived, the question is always built with the
        // ORIGIN type, which is what generateFragment matches on.
        ListenChooseChineseOriginQuestion(
            QType.LISTEN_CHOOSE_CHINESE_ORIGIN,
            content.word,
            config.listenToChooseConfig,
            getChineseOptions(this)
        )
    } else if (questionType is WatchChooseChinese) {
        // As with listen-choose, any WatchChooseChinese subtype is mapped to the fixed ORIGIN
        // type.
        WatchChooseChineseOriginQuestion(
            QType.WATCH_CHOOSE_CHINESE_ORIGIN,
            content.word,
            config.watchToChooseConfig,
            getChineseOptions(this)
        )
    } else if (questionType is WatchChooseEnglish) {
        // Any WatchChooseEnglish subtype becomes WATCH_CHOOSE_ENGLISH_ORIGIN, and the options come
        // from the English choice data, not the Chinese.
        WatchToChooseEnglishQuestion(
            QType.WATCH_CHOOSE_ENGLISH_ORIGIN,
            content.word,
            config.watchToChooseEnglishConfig,
            getEnglishOptions(this)
        )
    } else {
        // Unhandled types are passed to invalidType with this scene and item label, and its value
        // is returned.
        invalidType("WordUnitTest", "Word", questionType).value
    }
}

/**
 * Picks sentence spelling when the word has at least one spell sentence, else word spelling; for
 * example an empty sentences list gives SINGLE_SPELL_WATCH_WORD.
 */
private fun getValidSingleSpellType(word: TestWord): QType {
    return if (word.content.cSentenceSpell.sentences.isEmpty()) {
        QType.SINGLE_SPELL_WATCH_WORD
    } else {
        QType.SINGLE_SPELL_WATCH_SENTENCE
    }
}

/**
 * Wraps the word's Chinese choice options for both the listen and watch Chinese questions.
 */
private fun getChineseOptions(word: TestWord): OptionModel {
    return OptionModel(word.content.cChooseChinese.option)
}

private fun getEnglishOptions(word: TestWord): OptionModel {
    return OptionModel(word.content.cChooseEnglish.option)
}
