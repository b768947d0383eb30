/*
 * Question model that passes its QType up to TypedQuestion and keeps the word, config and option
 * model. It also derives a countdown in whole seconds from the config's timeout.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.origin.model

import com.pelnerex.smartword.base.module.wordquestion.model.OptionModel
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class WatchToChooseEnglishQuestion(
    questionType :QType,
    val word: Word,
    val config: WatchToChooseEnglishConfig,
    val optionModel: OptionModel
) : TypedQuestion(questionType){
    val countdownTime:Int
        get(){
            // Recomputed on each read, and integer division truncates: a timeoutDuration of 2500
            // gives 2, and anything below 1000 gives 0.
            return config.timeoutDuration/1000
        }
}
