/*
 * Turns a possibly null StudyWord into the TypedQuestion subtype that matches its questionType,
 * filling each question from the word's content and the per-type sections of StudyWordConfig. Only
 * the read-word question receives the StrengthenInfoCore built from the word's current strengthen
 * step and the configured end step. For single-spell types the stored questionType is set aside
 * and the variant is chosen again from the content by getValidSingleSpellType. Any other type goes
 * through invalidType, and its value is returned.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.utils

import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpell
import com.pelnerex.smartword.service.assignquestionmanager.base.invalidType

fun StudyWord?.toTyped(config: StudyWordConfig): TypedQuestion? {
    // A null word gives null straight away, before config is read.
    if (this == null) return null

    // This is built for every non-null word but used only in the READ_WORD branch.
    val resultCore = StrengthenInfoCore(
        this.controlParam.strengthenStep,
        config.scheduleConfig.strengthenConfigCore.endStrengthenStep
    )


    return when (questionType) {
        QType.READ_WORD -> {
            ReadWordQuestion(
                questionType = questionType,
                word = content.word,
                strengthenInfo = resultCore,
                separateTips = content.selectPool.separateTips,
                readWordCore = content.cReadWord,
                config = config.readWordConfig
            )
        }
        QType.GROUP_SPELL -> {
            GroupSpellQuestion(
                questionType = questionType,
                word = content.word,
                isWordGroup = content.selectPool.isWordGroup,
                separateTips = content.selectPool.separateTips,
                cGroupSpell = content.cGroupSpell,
                config = config.groupSpellConfig
            )
        }
        is SingleSpell -> {
            // Inside run, this is the resolved QType, not the word. For example, a word stored as
            // SINGLE_SPELL_WATCH_WORD whose cSentenceSpell is non-empty comes out as a
            // SpellSentenceQuestion.
            getValidSingleSpellType(this).run {
                when {
                    this == QType.SINGLE_SPELL_WATCH_WORD -> {
                        SingleSpellQuestion(
                            questionType = this,
                            word = content.word,
                            isWordGroup = content.selectPool.isWordGroup,
                            separateTips = content.selectPool.separateTips,
                            config = config.singleSpellConfig,
                            keyboardType = HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
                        )
                    }
                    this == QType.SINGLE_SPELL_WATCH_SENTENCE -> {
                        // The !! depends on getValidSingleSpellType returning the sentence type
                        // only when cSentenceSpell is non-null.
                        SpellSentenceQuestion(
                            questionType = this,
                            word = content.word,
                            sentence = content.cSentenceSpell!!.sentence,
                            config = config.spellSentenceConfig,
                            keyboardType = HighlightKeyboardView.KeyboardType.NORMAL_NO_SWITCH
                        )
                    }

                    else -> null
                }
            }
        }
        else -> {
            // The caller gets whatever invalidType's value holds for an unsupported type.
            invalidType("WordStudyActivity", "Word", questionType).value
        }
    }
}


/**
 * Null or empty sentence-spell content both fall back to the watch-word type. Only a non-null
 * cSentenceSpell whose isEmpty() is false selects the sentence type.
 */
private fun getValidSingleSpellType(word: StudyWord): QType {
    // 拼句子，优先规则
    return if (word.content.cSentenceSpell?.isEmpty() == false) {
        QType.SINGLE_SPELL_WATCH_SENTENCE
    } else {
        QType.SINGLE_SPELL_WATCH_WORD
    }
}
