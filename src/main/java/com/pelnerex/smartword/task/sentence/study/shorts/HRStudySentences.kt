/*
 * Turns a parsed HTTP response for sentence study into the app's study models. The `config` getter
 * builds a SentenceStudyConfig and copies into it the scheduler, preview and sentence-combine
 * settings held as strings in HRData, skipping any section that is absent. getQuestions walks
 * `data.list` and turns each HRSentence into a StudySentence. Each one carries a SentenceCore, a
 * CombineSentenceCore and its strengthen state, and entries missing required pieces are skipped.
 * Both read `data`, which must be filled before either is called.
 */
package com.pelnerex.smartword.task.sentence.study.shorts

import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.SentenceStudyConfig
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getEndStrengthenStep
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.util.data.isNotEmpty
import com.pelnerex.smartword.util.data.isNotNull
import com.pelnerex.smartword.util.data.toInt
import com.pelnerex.smartword.util.data.toString
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.LEVEL
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.toSIntList
import com.pelnerex.smartword.util.errorcanary.toSSIntList
import com.pelnerex.smartword.util.errorcanary.toSStringList

/**
 * 通用句子学习接口。
 */
class HRStudySentences : HttpResult() {
    var data: HRData? = null

    /**
     * Computed on every read, so each access returns a new SentenceStudyConfig; changes made to
     * one returned object are not seen by the next read.
     */
    val config: SentenceStudyConfig
        get() {
            val config = SentenceStudyConfig()
            // Copied into a local val so the null checks below apply to one stable value, not the
            // mutable property.
            val data = data
            if (data.isNotNull()) {
                val arithmetic = data.arithmetic
                if (arithmetic.isNotNull()) {
                    //初始化调度器参数
                    config.scheduleConfig.also {
                        // Each parsed interval is scaled by 1000, so a server value of "5,30"
                        // becomes 5000 and 30000.
                        it.enhanceInterval = arithmetic.si_time_interval.toSSIntList("si_time_interval", ",", level = LEVEL.NULLABLE).map { it * 1000 }
                        it.backStepSize = arithmetic.back_up_step.toInt(4)  //向后分配题目的步长, 默认4
                        it.minStrengthenStep = arithmetic.min_intensify_num.toInt(2) //学习栈里至少有几个单词才允许强化
                    }
                }
                // Preview and combine settings are read independently of arithmetic, so either
                // section can be present without the other.
                val dataConfig = data.config
                if (dataConfig.isNotNull()) {
                    //初始化一句话组句的参数
                    val previewRecall = dataConfig.preview_recall
                    if (previewRecall.isNotNull()) {
                        config.viewSentenceConfig.also {
                            it.notClickMiddleTime = previewRecall.not_click_middle_time.toInt()
                            it.notClickTime = previewRecall.not_click_time.toInt()
                        }
                    }
                    val sentenceCombine = dataConfig.sentence_combine
                    if (sentenceCombine.isNotNull()) {
                        config.combineSentenceConfig.also {
                            it.wordFlyTime = sentenceCombine.word_fly_time.toInt()
                            it.splitFactorCountdown = sentenceCombine.split_factor_countdown.toInt()
                            it.disturbFactorCountdown = sentenceCombine.disturb_factor_countdown.toInt()
                        }
                    }
                }
            }
            return config
        }

    /**
     * Returns one StudySentence per usable entry in the order of data.list. It returns an empty
     * list when data or its list is missing.
     */
    fun getQuestions(studyScene: StudyScene): List<StudySentence> {
        val list = ArrayList<StudySentence>()
        val data = data
        // endStrengthenStep depends on how many comma-separated intervals si_time_interval holds,
        // and falls back to a count of 1 when arithmetic or the field is absent. It is computed
        // once and reused for every completed sentence.
        if (data.isNotNull()) {
            //根据si_time_interval计算调度完成步长.
            var endStrengthenStep = getEndStrengthenStep(data.arithmetic?.si_time_interval?.toSIntList("si_time_interval", ",", level = LEVEL.NULLABLE)?.size ?: 1)
            val htSentences = data.list
            if (htSentences.isNotEmpty()) {
                for (htSentence in htSentences) {
                    val hrSentence = htSentence.sentence
                    if (hrSentence.isNotNull()) {
                        hrSentence.apply {
                            // Only the long and short scenes map directly; any other scene is
                            // reported and treated as SHORT so the entry is still built.
                            val type = when (studyScene) {
                                StudyScene.LONG_SENTENCE_STUDY -> {
                                    SentenceCore.SentenceType.LONG
                                }
                                StudyScene.SHORT_SENTENCE_STUDY -> {
                                    SentenceCore.SentenceType.SHORT
                                }
                                else -> {
                                    ErrorCanary.alertError("HRSentenceResultDetail wrong studyScene")
                                    SentenceCore.SentenceType.SHORT
                                }
                            }
                            val sentenceId = sentence_id.toString()
                            // A null split result ends only this apply block through return@apply,
                            // so the loop moves on to the next sentence instead of leaving
                            // getQuestions.
                            val sentences = sentence.toSStringList("sentence", "&&", level = LEVEL.IMPORTANT)
                            if (sentences == null) return@apply
                            val meanings = meaning.toSStringList("meaning", "&&", level = LEVEL.IMPORTANT)
                            if (meanings == null) return@apply
                            // A missing audio resource is reported and the sentence is dropped,
                            // because SentenceCore is built with a non-null resource.
                            val audioResource = audio_resource?.model.alertNull("HRStudiedSentence.audio_resource")
                            if (audioResource == null) return@apply
                            val sentenceCore = SentenceCore(type, sentenceId, sentences, meanings, audioResource)
                            val combineSentenceCore = CombineSentenceCore()
                            // Inside this block, sentence and answer refer to the HRDigSentence
                            // fields and not the outer ones. A null dig_sentence makes the elvis
                            // branch skip the whole entry.
                            dig_sentence?.apply {
                                combineSentenceCore.also {
                                    it.sentence = sentence.toString()
                                    it.answer = answer.toString()
                                    it.confuseSplit = confuse_split.toString(nullable = true)
                                }
                            } ?: return@apply
                            val sentenceContent = StudySentence.SentenceContent(sentenceCore, combineSentenceCore)
                            val studySentence = StudySentence(sentenceContent)
                            //填充强化状态
                            studySentence.controlParam.also {
                                //注意这个次数, 完成后应该是最大, 但不一定>=调度步长完成的情况, 可能最后一次是手动完成的.
                                it.strengthenStep = Math.max(intensify_num.toInt(), 1)
                                // A completed sentence overrides the count with endStrengthenStep.
                                // For example, intensify_num "0" first gives max(0, 1) = 1, and if
                                // is_completed is "1" the step becomes the scheduler's end step.
                                if (is_completed.toInt(0) == 1) {
                                    it.strengthenStep = endStrengthenStep
                                }
                                // Listening is switched off only when is_listen parses to 0, which
                                // is also the fallback passed to toInt. Any other value leaves
                                // isAllowListen as StudySentence set it.
                                if (is_listen.toInt(0) == 0) {
                                    it.isAllowListen = false
                                }
                            }
                            list.add(studySentence)
                        }
                    }
                }
            }
        }

        // The returned list is never null, but it may be empty.
        return list
    }

    /**
     * Mirrors the response payload. Numeric settings arrive as strings and are parsed only in the
     * config getter and getQuestions.
     */
    class HRData {
        var config : Config? = null
        var arithmetic: Arithmetic? = null
        var list: List<HTSentence>? = null

        /**
         * Holds the preview and sentence-combine timing values read by the config getter.
         */
        class Config {
            class PreviewRecall {
                var not_click_middle_time : String? = null
                var not_click_time : String? = null
            }
            class SentenceCombine {
                var word_fly_time : String? = null
                var split_factor_countdown : String? = null
                var disturb_factor_countdown : String? = null
            }
            var preview_recall : PreviewRecall? = null
            var sentence_combine : SentenceCombine? = null
        }

        /**
         * si_time_interval is a comma-separated list. It feeds both the enhance intervals and the
         * end strengthen step, so changing its format affects scheduling in two places.
         */
        class Arithmetic {
            var si_time_interval : String? = null
            var back_up_step : String? = null
            var min_intensify_num : String? = null
        }

        /**
         * The setter is private, so code outside this class can read the wrapped sentence but not
         * replace it.
         */
        class HTSentence {
            var sentence: HRSentence? = null
                private set
        }

        class HRSentence {
            var sentence_id: String? = null
            var sentence: String? = null
            var meaning: String? = null
            var intensify_num: String? = null
            var is_completed: String? = null
            var is_listen: String? = null
            var audio_resource: HRAudioResource? = null
            var dig_sentence: HRDigSentence? = null

            /**
             * Supplies the text, answer and optional confusing split used to build the
             * CombineSentenceCore. Without it the sentence is left out of the study list.
             */
            class HRDigSentence {
                var sentence: String? = null
                var answer: String? = null
                var confuse_split: String? = null
            }
        }
    }
}
