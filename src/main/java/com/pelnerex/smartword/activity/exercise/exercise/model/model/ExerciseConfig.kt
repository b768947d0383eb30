/*
 * Bundles the scheduling settings with the configuration of each question kind into one
 * Serializable object, so the whole setup can be passed around as a single value. ScheduleConfig
 * keeps the strengthen intervals, the maximum valid time and the back step. The step at which
 * strengthening ends is not stored; it is derived from the number of intervals.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getEndStrengthenStep

import java.io.Serializable

/**
 * 配置核心。
 */
class ExerciseConfig(
    val scheduleConfig: ScheduleConfig,
    val groupSpellConfig: GroupSpellConfig,
    val singleSpellConfig: SingleSpellConfig,
    val spellSentenceConfig: SpellSentenceConfig,
    val linkGameConfig: LinkGameConfig,
) : Serializable {

    /**
     * 计划配置。
     */
    class ScheduleConfig(
        val enhanceInterval: List<Int>,
        val maxValidTime: Int,
        val backStep: Int,
    ) : Serializable {
        /**
         * Recomputed on each read from the interval count, so a list of three intervals gives
         * getEndStrengthenStep(3). It is the value that StudyControlParam.isEndStrengthen compares
         * against.
         */
        val endStrengthenStep get() = getEndStrengthenStep(enhanceInterval.size)
    }
}
