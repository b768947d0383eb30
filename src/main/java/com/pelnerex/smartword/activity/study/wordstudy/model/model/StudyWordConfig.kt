/*
 * Bundles the settings a word-study session reads: one schedule block plus one settings object per
 * question kind, so the whole set can be serialized as a single object. ScheduleConfig holds
 * timing, strengthening and reward numbers. Its two exchange rates stay private and are only
 * exposed combined through getWord2CoinExchangeRate.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenConfigCore
import java.io.Serializable

class StudyWordConfig(
    val scheduleConfig: ScheduleConfig,
    val readWordConfig: ReadWordConfig,
    val groupSpellConfig: GroupSpellConfig,
    val singleSpellConfig: SingleSpellConfig,
    val spellSentenceConfig: SpellSentenceConfig
): Serializable {
    class ScheduleConfig(
        val maxValidTime: Int,
        val strengthenConfigCore: StrengthenConfigCore,
        val isExperiencedStudent: Boolean,
        val isRemoveSpellPeriod: Boolean,    //是否移除匹配阶段
        val unitStudyDurationBefore: Int,    //本单元之前的总学习时长
        val isRestudy: Boolean,              //是否是复学的单元
        private val word2VirtualScoreExchangeRate: Int,
        private val virtualScore2CoinExchangeRate: Float,
        val decayFactor: Float,
        val minStrengthenIntervalScale: Float,
        val minStrengthenInterval: Int,
        val groupSpellWrongInterval: Int,
        val singleSpellWrongInterval: Int
    ):Serializable {
        /**
         * Multiplies the two rates as a Float and truncates toward zero, so rates of 10 and 0.25
         * give 2.5, which becomes 2.
         */
        fun getWord2CoinExchangeRate():Int {
            return (word2VirtualScoreExchangeRate * virtualScore2CoinExchangeRate).toInt()
        }
    }
}
