/*
 * Keeps the active ReviewConfig, reads it from Saver when the object is built and writes it back
 * after each change. updateOnLoadWords swaps in a whole new config but first copies over the
 * current review type. updateReviewType changes only that type on the current config. The
 * interface properties and getMaxStrengthenStep read the live config on every call, so they always
 * show whichever config is current.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.config

import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.util.Saver

class ReviewConfigWrapper : IReviewConfig {
    /**
     * Built by restore(), so a stored config is used if there is one; otherwise the default from
     * generateDefaultConfig is used.
     */
    var config: ReviewConfig = restore()

    override fun updateOnLoadWords(newConfig: ReviewConfig) {
        // This must run before the assignment, because it reads the old config's review type;
        // swapping the two lines would copy newConfig's own type onto itself.
        transferNotExistConfig(newConfig)
        config = newConfig
        save()
    }

    /**
     * Only reviewType carries over, so a type the user chose survives a reload; every other
     * setting comes from newConfig.
     */
    private fun transferNotExistConfig(newConfig: ReviewConfig) {
        //需要从旧的config转移的配置项
        newConfig.scheduleConfig.reviewType = config.scheduleConfig.reviewType
    }

    override fun updateReviewType(type: ReviewConfig.ReviewType) {
        // The current config is changed in place and then saved, so the new type is also kept
        // across restarts.
        config.scheduleConfig.reviewType = type
        save()
    }

    override fun getMaxStrengthenStep(question: ReviewQuestion): Int {
        // The step limit is worked out by ReviewConfig itself; this only forwards the question.
        return config.getMaxStrengthenStep(question)
    }

    override val autoLoadGap: Int
        get() = config.scheduleConfig.autoLoadGap
    override val reviewType: ReviewConfig.ReviewType
        get() = config.scheduleConfig.reviewType
    override val isAllowSingleSpell: Boolean
        get() = config.scheduleConfig.isAllowSingleSpell


    fun save() {
        // Writes the whole config under SAVE_KEY, replacing any earlier stored copy.
        Saver.save(SAVE_KEY, config, true, null)
    }

    /**
     * A default config is built on every call, even when a stored one exists, and the result is
     * cast to ReviewConfig.
     */
    fun restore(): ReviewConfig =
        Saver.get(SAVE_KEY, generateDefaultConfig(), true) as ReviewConfig

    /**
     * Used only as the fallback for restore. Each question-type config takes its own constructor
     * defaults, and the review type starts as ORIGIN.
     */
    private fun generateDefaultConfig(): ReviewConfig {
        // 10 * 60 * 1000 = 600000, ten minutes in milliseconds; the strengthen intervals are 5 to 20
        // seconds.
        return ReviewConfig(
            scheduleConfig = ReviewConfig.ScheduleConfig(
                strengthenConfigs = ReviewConfig.ScheduleConfig.StrengthenConfigManager(
                    wordStrengthenInterval = listOf(5, 10, 15, 20).map { it * 1000 },
                    wordBackStepSize = 1,
                    wordMinStrengthenStep = 2,
                    sentenceLongStrengthenInterval = listOf(5, 10, 15, 20).map { it * 1000 },
                    sentenceShortStrengthenInterval = listOf(5, 10, 15, 20).map { it * 1000 },
                    sentenceStepSize = 3,
                    sentenceMinStrengthenStep = 2,
                ),
                validStudyActionGap = ReviewConfig.ScheduleConfig.ValidStudyActionGapManager(10 * 60 * 1000, 10 * 60 * 1000),
                continuousAnimDuration = 500,
                isAllowSingleSpell = true,
                autoLoadGap = 2,
                reviewType = ReviewConfig.ReviewType.ORIGIN,
                deductExchangeRate = 50,
            ),
            combineSentenceConfig = CombineSentenceConfig(),
            viewSentenceConfig = ViewSentenceConfig(),
            groupSpellConfig = GroupSpellConfig(),
            singleSpellConfig = SingleSpellConfig(),
            readWordConfig = ReadWordConfig(),
            linkGameConfig = LinkGameConfig(),
            listenToChooseConfig = ListenToChooseConfig(),
            watchToChooseConfig = WatchToChooseConfig(),
            watchToChooseEnglishConfig = WatchToChooseEnglishConfig(),
            spellSentenceConfig = SpellSentenceConfig(),
        )
    }

    companion object {
        /**
         * Storage key for the config; renaming it would leave an already saved config unread, and
         * restore would fall back to the defaults.
         */
        private const val SAVE_KEY = "NEW_REVIEW_CONFIG"
    }
}
