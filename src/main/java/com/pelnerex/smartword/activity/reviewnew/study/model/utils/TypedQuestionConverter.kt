/*
 * Turns a review-session question into the concrete question model that the study screens use.
 * toTyped is the public entry point, and it reads the question's useQType once. Sentence types go
 * to the sentence builder. The link-game type goes to a builder that walks every entry of
 * questions. All other word types go to the word builder together with a StrengthenInfoCore. Each
 * builder can refine the scheduled type first: a listen combine sentence may fall back to its
 * watch variant, a watch spell picks word or sentence from the word's data, and a choose category
 * splits into a numeric or origin variant by the configured review type. Types that no branch
 * handles go through invalidType, and a question of the wrong class is reported through
 * ErrorCanary.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.utils

import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewSentence
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.LinkGameWord
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric.model.ListenChooseChineseNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model.ListenChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SpellSentenceQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.model.SingleSpellQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model.WatchChooseChineseNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.origin.model.WatchChooseChineseOriginQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric.model.WatchChooseEnglishNumericQuestion
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model.WatchToChooseEnglishQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenChooseChinese
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.Sentence
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleChoose
import com.pelnerex.smartword.service.assignquestionmanager.base.SingleSpellWatch
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchChooseChinese
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchChooseEnglish
import com.pelnerex.smartword.service.assignquestionmanager.base.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.invalidType
import com.pelnerex.smartword.util.errorcanary.ErrorCanary

/**
 * A null receiver yields null, so callers can pass an absent review question straight in.
 */
fun ReviewQuestion?.toTyped(config: ReviewConfig): TypedQuestion? {
    if (this == null) {
        return null
    }
    // The type is read once into a local, so the same value is both matched with `is` and handed
    // to the builders.
    val type = useQType
    return when (type) {
        is Sentence -> {
            toTypedSentenceQuestion(type, config)
        }
        is Word -> {
            // Link game is built from the whole questions list rather than the single question,
            // and it takes no strengthen info.
            if (type == QType.LINK_GAME) {
                toLinkGameQuestion(type, config)
            } else {
                // The strengthen info pairs the question's current strengthenStep from
                // controlParam with the maximum that config allows for this question.
                toTypedWordQuestion(
                    type, config, StrengthenInfoCore(
                        controlParam.strengthenStep,
                        config.getMaxStrengthenStep(this)
                    )
                )
            }
        }
        else -> {
            // Any type that is neither Sentence nor Word ends here, and the function returns
            // whatever invalidType's value holds.
            return invalidType("XZY_ReviewManager", "", type).value
        }
    }
}

/**
 * Builds a sentence question after adjustSentenceType has possibly rewritten the scheduled type
 * from the sentence core's isAllowListen flag.
 */
private fun ReviewQuestion.toTypedSentenceQuestion(type: QType, config: ReviewConfig): TypedQuestion? {
    val question = question
    if (question !is ReviewSentence) {
        ErrorCanary.alertError("ShouldNotBeWrongType", "$question should be ReviewSentence")
    }
    val sentence = this.question as ReviewSentence
    // Example: a scheduled LISTEN_COMBINE_SENTENCE with isAllowListen false becomes
    // WATCH_COMBINE_SENTENCE, so the combine branch below builds it with the watch type.
    val useType = adjustSentenceType(type, sentence.content.core.isAllowListen)
    return when (useType) {
        QType.REVIEW_VIEW_SENTENCE -> {
            // View questions get copy() results of the view config and the sentence core, not the
            // objects held by config and the review question.
            ViewSentenceQuestion(
                useType,
                config.viewSentenceConfig.copy(),
                sentence.content.core.copy()
            )
        }
        QType.WATCH_COMBINE_SENTENCE, QType.LISTEN_COMBINE_SENTENCE -> {
            // Both combine variants share one constructor, and only the adjusted type tells them
            // apart; the combine data is passed as a copy() result too.
            CombineSentenceQuestion(
                useType,
                config.combineSentenceConfig.copy(),
                sentence.content.core.copy(),
                sentence.content.combine.copy()
            )
        }
        else -> {
            // Sentence types other than the view and combine ones end here.
            invalidType("XZY_ReviewManager", "Sentence", useType).value
        }
    }
}

/**
 * LISTEN_COMBINE_SENTENCE is the only type rewritten here, and only when listening is off; every
 * other input comes back unchanged.
 */
private fun adjustSentenceType(type: QType, isAllowListen: Boolean): QType {
    if (!isAllowListen && type == QType.LISTEN_COMBINE_SENTENCE) {
        // Listening isn't allowed, so fall back to the watch variant.
        return QType.WATCH_COMBINE_SENTENCE
    }
    return type
}

/**
 * Collects one LinkGameWord per ReviewWord in questions. Entries of another class are reported and
 * skipped, so one bad entry does not drop the whole game.
 */
private fun ReviewQuestion.toLinkGameQuestion(type: QType, config: ReviewConfig): LinkGameQuestion? {
    val words = arrayListOf<LinkGameWord>()
    for (question in questions) {
        val reviewWord = question as? ReviewWord
        if (reviewWord == null) {
            ErrorCanary.alertError("ShouldNotBeWrongType", "$question should be ReviewWord")
            continue
        }
        val english = reviewWord.content.word.english
        val cn = reviewWord.content.word.chinese
        // The meaning text depends on the link-game config's isShowPos flag.
        val meaning = reviewWord.content.cLinkGame.getMeaning(config.linkGameConfig.isShowPos)
        words.add(LinkGameWord(english, cn, false, meaning))
    }
    // If no entry was usable, null is returned instead of a game with no words; for example, a
    // questions list that holds only sentences gives null.
    if (words.isEmpty()) {
        return null
    }
    return LinkGameQuestion(type, config.linkGameConfig, words)
}

/**
 * Maps a single-word review question to its study model. The branches are tried from top to
 * bottom, so the exact types READ_WORD, GROUP_SPELL and SINGLE_SPELL_LISTEN_WORD are matched
 * before the SingleSpellWatch and SingleChoose category checks.
 */
private fun ReviewQuestion.toTypedWordQuestion(
    type: QType,
    config: ReviewConfig,
    strengthenInfo: StrengthenInfoCore
): TypedQuestion? {
    val reviewWord = question as? ReviewWord
    if (reviewWord == null) {
        ErrorCanary.alertError("ShouldNotBeWrongType", "$question should be ReviewWord")
    }
    val question = question as ReviewWord
    return when (type) {
        // Reading is the only non-choose type that takes strengthenInfo; it also takes the word's
        // separateTips and read-word content.
        QType.READ_WORD -> {
            ReadWordQuestion(
                type, question.content.word, strengthenInfo, question.content.selectPool.separateTips,
                question.content.cReadWord, config.readWordConfig
            )
        }
        QType.GROUP_SPELL -> {
            GroupSpellQuestion(
                type, question.content.word, question.content.selectPool.isWordGroup,
                question.content.selectPool.separateTips, question.content.cGroupSpell,
                config.groupSpellConfig
            )
        }
        QType.SINGLE_SPELL_LISTEN_WORD -> {
            SingleSpellQuestion(
                type, question.content.word, question.content.selectPool.isWordGroup,
                question.content.selectPool.separateTips, config.singleSpellConfig
            )
        }
        is SingleSpellWatch -> {
            // The spell type comes from the word's data, not from type: no sentences in
            // cSentenceSpell means a word spell, and otherwise it is a sentence spell.
            val singleType = question.getValidSingleSpellType()
            if (singleType == QType.SINGLE_SPELL_WATCH_WORD) {
                SingleSpellQuestion(
                    singleType, question.content.word, question.content.selectPool.isWordGroup,
                    question.content.selectPool.separateTips, config.singleSpellConfig
                )
            } else if (singleType == QType.SINGLE_SPELL_WATCH_SENTENCE) {
                SpellSentenceQuestion(
                    singleType,
                    question.content.word,
                    if (config.scheduleConfig.reviewType == ReviewConfig.ReviewType.NUMERIC) {
                        question.content.cSentenceSpell.sentence
                    } else {
                        question.content.cSentenceSpell.randomSentence
                    },
                    config.spellSentenceConfig
                )
            } else {
                null
            }
        }
        is SingleChoose -> {
            // Narrows the category to a concrete variant by review type; for example, a
            // WatchChooseEnglish type in a NUMERIC review gives WATCH_CHOOSE_ENGLISH_NUMERIC.
            var singleChooseType = getExactSingleChooseType(type, config.scheduleConfig.reviewType)
            when (singleChooseType) {
                // The numeric variants also take strengthenInfo and the read-word content; the
                // origin variants below are built from the word, the config and the options only.
                QType.LISTEN_CHOOSE_CHINESE_NUMERIC -> {
                    ListenChooseChineseNumericQuestion(
                        singleChooseType, question.content.word, strengthenInfo,
                        question.content.cReadWord, config.listenToChooseConfig,
                        question.getChineseOptions()
                    )
                }
                QType.LISTEN_CHOOSE_CHINESE_ORIGIN -> {
                    ListenChooseChineseOriginQuestion(
                        singleChooseType,
                        question.content.word,
                        config.listenToChooseConfig,
                        question.getChineseOptions()
                    )
                }
                QType.WATCH_CHOOSE_CHINESE_NUMERIC -> {
                    WatchChooseChineseNumericQuestion(
                        singleChooseType, question.content.word, strengthenInfo,
                        question.content.cReadWord, config.watchToChooseConfig,
                        question.getChineseOptions()
                    )
                }
                QType.WATCH_CHOOSE_CHINESE_ORIGIN -> {
                    WatchChooseChineseOriginQuestion(
                        singleChooseType,
                        question.content.word,
                        config.watchToChooseConfig,
                        question.getChineseOptions()
                    )
                }
                QType.WATCH_CHOOSE_ENGLISH_NUMERIC -> {
                    // Of the choose questions, only the English numeric one also takes the word's
                    // isWordGroup flag.
                    WatchChooseEnglishNumericQuestion(
                        singleChooseType, question.content.word, strengthenInfo,
                        question.content.selectPool.isWordGroup, question.content.cReadWord,
                        config.watchToChooseEnglishConfig,
                        question.getEnglishOptions()
                    )
                }
                QType.WATCH_CHOOSE_ENGLISH_ORIGIN -> {
                    WatchToChooseEnglishQuestion(
                        singleChooseType, question.content.word, config.watchToChooseEnglishConfig,
                        question.getEnglishOptions()
                    )
                }
                else -> {
                    // A null from getExactSingleChooseType lands here, so the function returns
                    // null.
                    null
                }
            }
        }
        else -> {
            // Word types that match no branch above end here.
            invalidType("XZY_ReviewManager", "Word", type).value
        }
    }
}

/**
 * Example: a word whose cSentenceSpell.sentences is empty gives SINGLE_SPELL_WATCH_WORD, and one
 * or more sentences give SINGLE_SPELL_WATCH_SENTENCE.
 */
private fun ReviewWord.getValidSingleSpellType(): QType {
    return if (content.cSentenceSpell.sentences.isEmpty()) {
        QType.SINGLE_SPELL_WATCH_WORD
    } else {
        QType.SINGLE_SPELL_WATCH_SENTENCE
    }
}

/**
 * Each choose category has a numeric and an origin variant, and the review type picks between
 * them. A type outside the three categories goes to invalidType.
 */
private fun getExactSingleChooseType(type: QType, reviewType: ReviewConfig.ReviewType): QType? = when (type) {
    is ListenChooseChinese -> {
        when (reviewType) {
            ReviewConfig.ReviewType.NUMERIC -> {
                QType.LISTEN_CHOOSE_CHINESE_NUMERIC
            }
            ReviewConfig.ReviewType.ORIGIN -> {
                QType.LISTEN_CHOOSE_CHINESE_ORIGIN
            }
        }
    }
    is WatchChooseChinese -> {
        when (reviewType) {
            ReviewConfig.ReviewType.NUMERIC -> {
                QType.WATCH_CHOOSE_CHINESE_NUMERIC
            }
            ReviewConfig.ReviewType.ORIGIN -> {
                QType.WATCH_CHOOSE_CHINESE_ORIGIN
            }
        }
    }
    is WatchChooseEnglish -> {
        when (reviewType) {
            ReviewConfig.ReviewType.NUMERIC -> {
                QType.WATCH_CHOOSE_ENGLISH_NUMERIC
            }
            ReviewConfig.ReviewType.ORIGIN -> {
                QType.WATCH_CHOOSE_ENGLISH_ORIGIN
            }
        }
    }
    else -> {
        invalidType("XZY_ReviewManager", "SingleChooseType", type).value
    }
}

/**
 * The same value is passed as the third argument to both option models below.
 */
private const val NO_RIGHT_PROB = 0.08

/**
 * Chinese options pair the stored choose-Chinese option content with the word's Chinese from
 * getChinese(false) as the answer.
 */
private fun ReviewWord.getChineseOptions(): OptionModel {
    return OptionModel(content.cChooseChinese.option,
        content.word.getChinese(false), NO_RIGHT_PROB)
}

/**
 * English options pair the stored choose-English option content with the word's english text as
 * the answer.
 */
private fun ReviewWord.getEnglishOptions(): OptionModel {
    return OptionModel(content.cChooseEnglish.option, content.word.english, NO_RIGHT_PROB)
}
