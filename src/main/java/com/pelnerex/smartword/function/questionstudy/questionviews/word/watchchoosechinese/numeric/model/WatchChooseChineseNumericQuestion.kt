/*
 * Bundles the data one numeric watch-and-choose question needs: the word, its strengthen info,
 * read-word data, the timing config and the options. The question type is passed up to
 * TypedQuestion. Every property is a read-only val, and the class adds no behaviour of its own.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.numeric.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class WatchChooseChineseNumericQuestion(
        questionType: QType,
        val word: Word,
        val strengthenInfo: StrengthenInfoCore,
        val readWordCore: ReadWordCore,
        val config: WatchToChooseConfig,
        val optionModel: OptionModel
        ) : TypedQuestion(questionType)
