/*
 * Question model that passes its QType up to TypedQuestion and keeps the word as a read-only
 * property. Alongside it are the strengthen info, word-group flag, read-word core, config and
 * option model prepared for that word.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.numeric.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class WatchChooseEnglishNumericQuestion(
    questionType :QType,
    val word: Word,
    val strengthenInfo: StrengthenInfoCore,
    val isWordGroup: Boolean,
    val readWordCore: ReadWordCore,
    val config: WatchToChooseEnglishConfig,
    val optionModel: OptionModel
) : TypedQuestion(questionType)
