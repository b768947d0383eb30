/*
 * Holds the data for one numeric listen-and-choose-Chinese question. The word, strengthen info,
 * ReadWordCore, listen config and option model are all fixed at construction as read-only
 * properties. The question type is passed up to TypedQuestion. The class declares no behaviour of
 * its own.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.numeric.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class ListenChooseChineseNumericQuestion(questionType: QType, val word: Word, val strengthenInfo: StrengthenInfoCore,
                                         val readWordCore: ReadWordCore,
                                         val config: ListenToChooseConfig, val optionModel: OptionModel) :
    TypedQuestion(questionType)
