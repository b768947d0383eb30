/*
 * Holds a sentence-check server response and turns it into test questions and timing settings.
 * getQuestions first builds one sentence content per entry in data.list. It then walks
 * data.question and joins each declaration to a content by sentence_id, so the output follows
 * question order rather than list order. A null data yields an empty question list.
 */
package com.pelnerex.smartword.task.sentence.check.check.shorts

import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.SentenceTestConfig
import com.pelnerex.smartword.activity.sentenceunittest.unittest.model.model.TestSentence
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenCombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.base.WatchCombineSentence
import com.pelnerex.smartword.util.data.toInt
import com.pelnerex.smartword.util.data.toString
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.LEVEL
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.errorcanary.toSStringList

class HRCheckSentence : HttpResult() {
    var data: Data? = null

    /**
     * isLong only chooses LONG or SHORT for every built SentenceCore, and any sentence or question
     * missing a required field is skipped rather than failing the call.
     */
    fun getQuestions(isLong: Boolean): List<TestSentence> {
        val allSentenceContents = ArrayList<TestSentence.SentenceContent>()
        // Each field goes through a check helper first, and a null result ends only the current
        // entry through return@forEach; sentence and meaning are split by toSStringList on the
        // "&&" divider.
        data?.list?.forEach { sentence ->
            val sentenceCore = SentenceCore(
                type = if (isLong) SentenceCore.SentenceType.LONG else SentenceCore.SentenceType.SHORT,
                sentenceId = sentence.sentence_id.alertNull("sentence_id") ?: return@forEach,
                english = sentence.sentence.toSStringList("sentence", divider = "&&", level = LEVEL.IMPORTANT) ?: return@forEach,
                chinese = sentence.meaning.toSStringList("meaning", divider = "&&", level = LEVEL.IMPORTANT) ?: return@forEach,
                audio = sentence.audio_resource.alertNull("audio_resource")?.model ?: return@forEach
            )
            val digSentence = sentence.dig_sentence
            // A missing dig_sentence drops the whole sentence, since every content needs its
            // combine part.
            if (!digSentence.mustNotNull("dig_sentence")) return@forEach
            val combineSentenceCore = CombineSentenceCore(
                sentence = digSentence.sentence.alertNull("dig_sentence.sentence") ?: return@forEach,
                answer = digSentence.answer.alertNull("dig_sentence.answer") ?: return@forEach,
                confuseSplit = digSentence.confuse_split.alertNull("dig_sentence.confuseSplit") ?: return@forEach
            )

            allSentenceContents.add(
                TestSentence.SentenceContent(
                    core = sentenceCore,
                    combine = combineSentenceCore
                )
            )
        }

        val result = ArrayList<TestSentence>()
        data?.question?.forEach { questionDeclare ->
            val sentenceId = questionDeclare.sentence_id.alertNull("questionDeclare.sentence_id") ?: return@forEach
            // find keeps the first content with a matching id, so a duplicated sentence_id in
            // data.list leaves the later ones unused.
            val content = allSentenceContents
                .find { it.core.sentenceId == sentenceId }
                .alertNull("can not find question") ?: return@forEach
            // The type string is converted to an int and mapped through QType.getByServerId; only
            // WatchCombineSentence and ListenCombineSentence become a control parameter.
            val studyControlParam = (QType.getByServerId((questionDeclare.type.alertNull("questionDeclare.type") ?: return@forEach).toInt()))
                .let {
                    when (it) {
                        is WatchCombineSentence,
                        is ListenCombineSentence -> TestSentence.StudyControlParam(it)
                        else -> {
                            // Any other question type is reported, and that question is left out
                            // of the result.
                            ErrorCanary.alertError("HRCheckSentence Question Type Invalid")
                            return@forEach
                        }
                    }
                }
            // copy gives each question its own SentenceContent, so two questions on the same
            // sentence don't share that instance; core and combine stay shared because a data
            // class copy is shallow.
            result.add(TestSentence(content = content.copy(), controlParam = studyControlParam))
        }
        return result
    }

    /**
     * toInt receives the fallbacks 10 * 1000 for maxValidTime, 1000 for wordFlyTime and 5000 for
     * both countdowns.
     */
    fun getConfig(): SentenceTestConfig = SentenceTestConfig(
        scheduleConfig = SentenceTestConfig.ScheduleConfig(
            maxValidTime = data?.button_time?.no_operate_max_time.toInt(10 * 1000),
            testGapLimitTips = data?.submit_limit_at.toString()
        ),
        combineSentenceConfig = CombineSentenceConfig(
            wordFlyTime = data?.button_time?.word_fly_time.toInt(1000),
            splitFactorCountdown = data?.button_time?.split_factor_countdown.toInt(5000),
            disturbFactorCountdown = data?.button_time?.disturb_factor_countdown.toInt(5000)
        )
    )

    /**
     * Response fields are nullable and are only converted when getQuestions or getConfig runs.
     */
    class Data {
        var student_sunit_id: String? = null
        var unit_no: String? = null
        var submit_limit_at: String? = null

        var button_time: ButtonTime? = null
        var question: List<Question>? = null
        var list: List<HRSentence>? = null

        class ButtonTime {
            var no_operate_max_time: String? = null
            var word_fly_time: String? = null
            var split_factor_countdown: String? = null
            var disturb_factor_countdown: String? = null
        }

        // A question declaration links a sentence in list to a server type id.
        class Question {
            var sentence_id: String? = null
            var type: String? = null
        }

        class HRSentence {
            var sentence_id: String? = null
            var sentence: String? = null
            var meaning: String? = null
            var audio_resource: HRAudioResource? = null

            var dig_sentence: HRDigSentence? = null

            /**
             * Source of CombineSentenceCore; all three fields must be present, or the sentence is
             * skipped.
             */
            class HRDigSentence {
                var sentence: String? = null
                var answer: String? = null
                var confuse_split: String? = null
            }
        }
    }
}
