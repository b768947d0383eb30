/*
 * Turns an exercise question from the model into the typed question that the study engine renders.
 * Link-game questions put every word of the question into one LinkGameQuestion. Every other
 * exercise type uses only the first word, and that word's question type picks the question class.
 * Watch-type single spelling is narrowed again by whether the word has example sentences. The
 * config supplies the settings for each type, and the keyboard type reaches only the spelling
 * questions.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model.utils

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseConfig
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseQuestion
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameWord
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpellWatch
import com.pelnerex.smartword.service.assignquestionmanager.base.invalidType

/**
 * A null receiver yields null, so the model's current question can be passed in unchecked.
 */
fun ExerciseQuestion?.toTyped(config: ExerciseConfig, keyboardType: HighlightKeyboardView.KeyboardType): TypedQuestion? {
    if (this == null) return null
    return when (this.exerciseType) {
        // Non-link exercise types expect at least one word and read only words[0]; any further
        // words in the question are ignored here.
        ExerciseRouter.ExerciseType.LINK_GAME -> this.toLinkGameQuestion(config)
        else -> this.words[0].toTyped(config, keyboardType)
    }
}

/**
 * Both the Chinese text and the meaning keys are built with the same isShowPos flag from the
 * link-game config, so they stay consistent for each word.
 */
private fun ExerciseQuestion.toLinkGameQuestion(config: ExerciseConfig): LinkGameQuestion? {
    val linkGameWords: ArrayList<LinkGameWord> = arrayListOf()
    this.words.forEach {
        val english: String = it.content.word.english
        val chinese: String = it.content.word.getChinese(config.linkGameConfig.isShowPos)
        val meaningKey: List<String> = it.content.cLinkGame.getMeaning(config.linkGameConfig.isShowPos)
        linkGameWords.add(LinkGameWord(english, chinese, false, meaningKey))
    }
    // A question with no words yields null rather than a link game with no pairs.
    return if (linkGameWords.isEmpty()) null else return LinkGameQuestion(QType.LINK_GAME, config.linkGameConfig, linkGameWords)
}

/**
 * GROUP_SPELL and SINGLE_SPELL_LISTEN_WORD are matched by equality, while the SingleSpellWatch
 * branch is a type check. Any watch subtype is therefore re-typed by getValidSingleSpellType
 * instead of keeping its own value.
 */
private fun ExerciseWord.toTyped(config: ExerciseConfig, keyboardType: HighlightKeyboardView.KeyboardType): TypedQuestion? {
    return when (this.questionType) {
        QType.GROUP_SPELL -> {
            GroupSpellQuestion(
                    this.questionType,
                    this.content.word,
                    this.content.selectPool.isWordGroup,
                    this.content.selectPool.separateTips,
                    this.content.cGroupSpell,
                    config.groupSpellConfig
            )
        }
        QType.SINGLE_SPELL_LISTEN_WORD ->  {
            SingleSpellQuestion(
                    this.questionType,
                    this.content.word,
                    this.content.selectPool.isWordGroup,
                    this.content.selectPool.separateTips,
                    config.singleSpellConfig,
                    keyboardType
            )
        }
        is SingleSpellWatch -> {
            // For example, a watch-sentence word whose sentences list is empty is built as a
            // SINGLE_SPELL_WATCH_WORD question.
            val validSingleSpellType = getValidSingleSpellType(this)
            when (validSingleSpellType) {
                QType.SINGLE_SPELL_WATCH_WORD -> {
                    SingleSpellQuestion(
                            validSingleSpellType,
                            this.content.word,
                            this.content.selectPool.isWordGroup,
                            this.content.selectPool.separateTips,
                            config.singleSpellConfig,
                            keyboardType
                    )
                }
                // This branch is reached only when the sentences list is non-empty, and
                // randomSentence supplies the sentence to spell.
                QType.SINGLE_SPELL_WATCH_SENTENCE -> {
                    SpellSentenceQuestion(
                            validSingleSpellType,
                            this.content.word,
                            this.content.cSentenceSpell.randomSentence,
                            config.spellSentenceConfig,
                            keyboardType
                    )
                }
                else -> null
            }
        }
        else -> {
            // Any other question type is reported through invalidType under the exercise tag, and
            // its value becomes the result.
            invalidType("XZY_ExerciseActivity", "",  this.questionType).value
        }
    }
}

// Words without any example sentence fall back to plain word spelling.
private fun getValidSingleSpellType(word: ExerciseWord): QType {
    // Only the emptiness of sentences is checked, not the word's declared type. A watch-word entry
    // that has sentences therefore also becomes a sentence question.
    return if (word.content.cSentenceSpell.sentences.isEmpty()) {
        QType.SINGLE_SPELL_WATCH_WORD
    } else {
        QType.SINGLE_SPELL_WATCH_SENTENCE
    }
}
