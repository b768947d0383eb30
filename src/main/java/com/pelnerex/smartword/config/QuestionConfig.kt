/*
 * Holds the settings for word questions: a schedule section plus one config object per question
 * kind, each defaulting to its own no-arg constructor. The whole object is stored and read back
 * through Saver under a key the caller chooses. restore loads it, or builds and saves defaults
 * when nothing comes back.
 */
package com.pelnerex.smartword.config

import android.os.Parcelable
import com.pelnerex.core.model.SafeArrayList
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.util.Saver
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlinx.android.parcel.Parcelize

@Parcelize
class QuestionConfig(
        var scheduleConfig: ScheduleConfig = ScheduleConfig(),
        var groupSpellConfig: GroupSpellConfig = GroupSpellConfig(),
        var singleSpellConfig: SingleSpellConfig = SingleSpellConfig(),
        var readWordConfig: ReadWordConfig = ReadWordConfig(),
        var linkGameConfig: LinkGameConfig = LinkGameConfig(),
        var listenToChooseConfig: ListenToChooseConfig = ListenToChooseConfig(),
        var watchToChooseConfig: WatchToChooseConfig = WatchToChooseConfig(),
        var watchToChooseEnglishConfig: WatchToChooseEnglishConfig = WatchToChooseEnglishConfig(),
        var spellSentenceConfig: SpellSentenceConfig = SpellSentenceConfig()
) : Serializable, Parcelable {

    /**
     * Time-like fields are given as products such as 10 * 1000 and 1000 * 60 * 60. Several
     * defaults depend on USE_DEBUG_CONFIG; for example, maxValidTime is 30000 when it is true and
     * 10000 otherwise.
     */
    @Parcelize
    class ScheduleConfig(
            var enhanceInterval: ArrayList<Int> = SafeArrayList<Int>(),

            var maxValidTime: Int = if (USE_DEBUG_CONFIG) 1000 * 30 else 10 * 1000,

            var continuousAnimDuration: Int = 500,

            var decayFactor: Float = .9f,

            var minEnhanceIntervalScale: Float = .5f,

            var coinExchangeRate: Int = 1,

            var totalToCoinRate: Float = .1f,

            var minEnhanceInterval: Int =
                    if (USE_DEBUG_CONFIG) 1000 * 60
                    else 5 * 1000,

            var groupSpellWrongInterval: Int =
                    if (USE_DEBUG_CONFIG) 1000 * 10
                    else 10 * 1000,

            var singleSpellWrongInterval: Int = 20 * 1000,

            var isRemoveSpellPeriod: Boolean = true,

            var reviewType: ReviewType = ReviewType.ORIGIN,

            var allowAssignSpellQuestionSize: Int =
                    if (USE_DEBUG_CONFIG) 100
                    else 10,

            var autoLoadGap: Int =
                    if (USE_DEBUG_CONFIG) 1000 * 60
                    else 1000 * 60 * 60,

            var deductExchangeRate: Int = 50, // 扩大50倍

            var isAllowSingleSpell: Boolean = true, // 降级的单词是否可以拼写

            var testGapLimit: String = "2小时" // 允许的测试间隔时间

    ) : Serializable, Parcelable {

        /**
         * Each review type carries the number in serverId: ORIGIN is 1 and NUMERIC is 2.
         */
        enum class ReviewType(var serverId: Int) : Serializable {
            ORIGIN(1),
            NUMERIC(2);
        }

        /**
         * Computed from enhanceInterval on every read, so it is 0 for the default empty list and
         * tracks later additions without separate storage.
         */
        val maxEnhanceTimes: Int get() = enhanceInterval.size
    }

    companion object {

        /**
         * Because this is false, every conditional default above takes its second branch, e.g.
         * autoLoadGap is 3600000 and allowAssignSpellQuestionSize is 10.
         */
        private const val USE_DEBUG_CONFIG: Boolean = false

        /**
         * A fixed value keeps Java serialization of this class from relying on a computed class
         * hash.
         */
        private const val serialVersionUID: Long = -267608759579687090L

        /**
         * Reads with the same true flag that save passes. A null result yields a fresh default
         * config, which is written under storeKey before it is returned.
         */
        @JvmStatic
        fun restore(storeKey: String): QuestionConfig {
            return Saver.get<QuestionConfig>(storeKey, true) ?: QuestionConfig().apply { save(storeKey) }
        }
    }

    /**
     * Configs kept under different keys are stored independently of one another.
     */
    fun save(storeKey: String) {
        Saver.save(storeKey, this, true, null)
    }
}
