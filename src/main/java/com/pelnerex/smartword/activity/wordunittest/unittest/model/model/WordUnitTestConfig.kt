/*
 * Bundles everything a word unit test is configured with: scheduling values plus one config for
 * each question view kind (group spell, single spell, sentence spell, listen-choose, watch-choose
 * Chinese and watch-choose English). Every field is read-only and the class is Serializable, so
 * the whole setup can be passed as one object.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.model.model

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig

import java.io.Serializable

/**
 * There are no defaults, so a caller must supply all seven parts at construction.
 */
class WordUnitTestConfig(
    val scheduleConfig: ScheduleConfig,
    val groupSpellConfig: GroupSpellConfig,
    val singleSpellConfig: SingleSpellConfig,
    val spellSentenceConfig: SpellSentenceConfig,
    val listenToChooseConfig: ListenToChooseConfig,
    val watchToChooseConfig: WatchToChooseConfig,
    val watchToChooseEnglishConfig: WatchToChooseEnglishConfig
) : Serializable {

    /**
     * Keeps the test's maxValidTime limit and its gap-limit tips text together. Both values are
     * fixed once the object is built.
     */
    class ScheduleConfig(
        val maxValidTime: Int,
        val testGapLimitTips: String,
    ) : Serializable
}
