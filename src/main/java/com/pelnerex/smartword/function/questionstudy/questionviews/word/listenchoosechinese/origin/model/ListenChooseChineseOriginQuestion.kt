package com.pelnerex.smartword.function.questionstudy.questionviews.word.listenchoosechinese.origin.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

//听词选择中文题
class ListenChooseChineseOriginQuestion(questionType: QType, val word: Word, val config: ListenToChooseConfig,
                                        val optionModel: OptionModel) :
    TypedQuestion(questionType) {
    // 倒计时秒数
    fun getCountdownTime(): Int = config.timeoutDuration / 1000
}
