/*
 * Serializable settings for a sentence unit test, pairing the schedule limits with the settings
 * that every combine-sentence question built from this test receives.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig

import java.io.Serializable

class SentenceTestConfig(
        val scheduleConfig: ScheduleConfig,
        val combineSentenceConfig: CombineSentenceConfig

) : Serializable{

    /**
     * Both values are fixed when the config is built.
     */
    class ScheduleConfig(
            /**
             * 耗时超过该值时，统计分析里不会记录耗时
             */
            val maxValidTime: Int,
            /**
             * 因为间隔复习时间没到强行做题时的提示语
             */
            val testGapLimitTips: String
    ) : Serializable
}
