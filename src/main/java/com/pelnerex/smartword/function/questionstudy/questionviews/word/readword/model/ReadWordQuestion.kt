/*
 * Models one silent-reading question: the word, strengthen info, separate tips text and
 * ReadWordCore, plus a ReadWordConfig whose timing values the getters expose. The Long getters
 * only widen config values, while the Int countdown getters divide by 1000.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenInfoCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

//默读模式的题目
class ReadWordQuestion(questionType: QType, val word: Word, val strengthenInfo: StrengthenInfoCore,
                       val separateTips: String, val readWordCore: ReadWordCore,
                       val config: ReadWordConfig) :
    TypedQuestion(questionType) {
    /**
     * Widening only, so the value is unchanged, e.g. 2000 stays 2000.
     */
    fun getPrepareDuration(): Long = config.prepareDuration.toLong()
    fun getCheckDuration(): Long = config.checkDuration.toLong()
    fun isTestAfterChooseKnow(): Boolean = config.isTestAfterChooseKnow
    /**
     * Integer division truncates: 5000 gives 5, 1500 gives 1, and anything under 1000 gives 0.
     */
    fun getViewTimeoutDuration(): Int = config.viewTimeoutDuration / 1000
    fun getRealTimeoutDuration(): Long = config.realTimeoutDuration.toLong()
    fun getChooseCountdownTime(): Int = config.chooseCountdownTime / 1000
    /**
     * Adds the finish animation and stay times, e.g. 300 + 700 gives 1000, with no division,
     * unlike the countdown getters.
     */
    fun getTestFinishDelay(): Int = config.chooseFinishAnimTime + config.chooseFinishStayTime
    fun getChooseFinishAnimTime(): Int = config.chooseFinishAnimTime
}
