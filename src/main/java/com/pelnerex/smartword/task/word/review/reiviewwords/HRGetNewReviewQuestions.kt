/*
 * Parses the smart review question reply and converts it into the review module's models. The raw
 * shape is the nested HR classes, all nullable strings, lists or objects filled by the parser, and
 * three public functions read it. getConfig merges the base, arithmetic, button-time and sentence
 * settings over each question config's defaults and sets the global WordConfig switches.
 * getQuestions maps each server question through toReviewWord or toReviewSentence.
 * getForceReviewConfig merges force_wait over the stored force-wait config. isForType is the guard
 * that getConfig and getQuestions both apply first.
 */
package com.pelnerex.smartword.task.word.review.reiviewwords

import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewAtomicQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewSentence
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.activity.reviewnew.study.model.utils.QuestionTypeStrategy
import com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait.ReviewForceWaitConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceCore
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.config.WordConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.model.ChooseChineseCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.model.ChooseEnglishCore
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.model.word.HRSentence
import com.pelnerex.smartword.model.word.Pronunciation
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.CombineSentence
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.LEVEL
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.toSIntList
import com.pelnerex.smartword.util.errorcanary.toSStringList

/**
 * 智能复习拉题（word/review v1.5.0 reviewWords）的返回。
 * getConfig 把 base_config / arithmetic / button_time 转成 ReviewConfig，getQuestions 把 list 转成
 * ReviewQuestion（单词题一题可含多个单词，如连连看；句子题一题一个句子），getForceReviewConfig 给出单选题
 * 强制停留配置。一份返回只属于请求时的复习类型：服务器回带的 review_type 与 loadType 不同时，配置为 null、题目为空。
 */
class HRGetNewReviewQuestions : HttpResult() {

    /**
     * Null when the reply carries no data; each public function handles that case itself.
     */
    var data: HRData? = null

    /**
     * Every field is optional. getConfig replaces a missing base_config, arithmetic or button_time
     * with an empty instance, so each setting falls back to its own default.
     */
    class HRData {
        var review_type: String? = null             //本次题目所属的复习类型 1=原复习 2=数字复习
        var base_config: HRBaseConfig? = null
        var arithmetic: HRArithmetic? = null
        var button_time: HRButtonTime? = null
        var config: HRSentenceConfig? = null        //句子题型配置
        var force_wait: HRForceWait? = null         //单选题强制停留配置
        var list: List<HRQuestion>? = null          //复习题目列表
    }

    class HRBaseConfig {
        var sound_type: String? = null              //音标类型(1-美音 2-英音)
        var default_pos_switch: String? = null      //默认词性开关
        var spell_pos_switch: String? = null        //拼写展示词性开关
        var cte_pos_switch: String? = null          //看中选英展示词性开关
        var spell_mode: String? = null              //降级的单词是否可以拼写(1-可以,2-不可以)
    }

    class HRArithmetic {
        var intensify_time_interval: String? = null         //单词强化时间间隔(秒)，逗号分隔
        var back_up_step: String? = null                    //单词答错回退步数
        var min_intensify_num: String? = null               //单词最小强化步数
        var long_si_time_interval: String? = null           //长难句强化时间间隔(秒)，逗号分隔
        var short_si_time_interval: String? = null          //短句强化时间间隔(秒)，逗号分隔
        var sentence_back_up_step: String? = null           //句子答错回退步数
        var sentence_min_intensify_num: String? = null      //句子最小强化步数
        var word_valid_interval: String? = null             //单词有效学习动作间隔(秒)
        var sentence_valid_interval: String? = null         //句子有效学习动作间隔(秒)
        var auto_load_interval: String? = null              //自动重新拉题间隔(秒)
        var deduct_exchange_rate: String? = null            //扣分换算倍率
    }

    class HRButtonTime {
        var continuous_cartoon_time: String? = null         //连续答对动画时长
        var read_word_switch_time: String? = null           //朗读页 选好后切换延迟
        var read_word_countdown: String? = null             //朗读页 选择倒计时
        var composite_spell_stay_time: String? = null       //组合拼写答对停留时间
        var whole_spell_stay_time: String? = null           //单词拼写答对停留时间
        var sentence_next_stay_time: String? = null         //句子拼写切换下一题时间
        var listen_to_choose_stay_time: String? = null      //听音选择答对停留时间
        var listen_to_choose_wrong_stay_time: String? = null //听音选择答错停留时间
        var listen_to_choose_countdown: String? = null      //听音选择倒计时
        var read_to_choose_stay_time: String? = null        //看词选择答对停留时间
        var read_to_choose_wrong_stay_time: String? = null  //看词选择答错停留时间
        var read_to_choose_countdown: String? = null        //看词选择倒计时
        var chinese_to_english_stay_time: String? = null    //看中选英答对停留时间
        var chinese_to_english_wrong_stay_time: String? = null //看中选英答错停留时间
        var chinese_to_english_countdown: String? = null    //看中选英倒计时
        var l_game_time: String? = null                     //连连看游戏时间
        var lgp_duration: String? = null                    //连连看准备时间
        var lg_stay_time: String? = null                    //连连看切换停留时间
    }

    /**
     * Durations for the view-sentence and combine-sentence questions. A value left out keeps the
     * default already set in ViewSentenceConfig or CombineSentenceConfig.
     */
    class HRSentenceConfig {
        var preview_recall: PreviewRecall? = null
        var sentence_combine: SentenceCombine? = null

        class PreviewRecall {
            var not_click_middle_time: String? = null
            var not_click_time: String? = null
        }

        class SentenceCombine {
            var word_fly_time: String? = null
            var split_factor_countdown: String? = null
            var disturb_factor_countdown: String? = null
        }
    }

    /**
     * All values are strings. getForceReviewConfig reads the two wait times as Long milliseconds,
     * min_q_beta as Float and the rest as Int.
     */
    class HRForceWait {
        var max_illegal_wait_normal: String? = null         //正常作答的最短时长(毫秒)
        var min_single_choose_num: String? = null           //最小单选题答题量
        var min_single_choose_error_rate: String? = null    //最小单选错误率(%)
        var min_q_beta: String? = null                      //疑难度
        var min_q_wrong_num: String? = null                 //历史答错次数
        var max_illegal_wait_bad: String? = null            //快速且准确时的强制停留上限(毫秒)
    }

    /**
     * The type decides which half is used: a CombineSentence type reads sentence, and every other
     * type reads words.
     */
    class HRQuestion {
        var type: String? = null                    //题型(服务器题型id)
        var words: List<HRWord>? = null             //单词题的单词，连连看有多个
        var sentence: HRReviewSentence? = null      //句子题的句子
    }

    /**
     * The list fields are joined with | and split in toReviewWord. Only word_id and word are
     * required; every other field may be missing.
     */
    class HRWord {
        var word_id: String? = null
        var word: String? = null
        var phonetic_en: String? = null
        var phonetic_am: String? = null
        var word_meaning: String? = null                //释义，|分隔
        var word_meaning_pos: String? = null            //带词性释义，|分隔
        var chinese_option: String? = null             //中文选项，|分隔
        var chinese_option_pos: String? = null          //带词性中文选项，|分隔
        var english_option: String? = null              //英文选项，|分隔
        var disturb_word_meaning: String? = null        //连连看 意思干扰项
        var disturb_word_meaning_pos: String? = null    //连连看 词性干扰项
        var right_split: String? = null                 //组合拼写正确音节，|分隔
        var disturb_split: String? = null               //组合拼写干扰项，|分隔
        var syllable: String? = null                    //音节提示
        var is_writing_word: String? = null             //是否考写单词(1-考写)
        var attribute: String? = null                   //单词属性
        var mnemonic: String? = null                    //助记
        var beta: String? = null                        //疑难度
        var wrong_num: String? = null                   //历史答错次数
        var audio_resource: HRAudioResource? = null
        var sentence: List<HRSentence>? = null          //例句
    }

    /**
     * sentence and meaning are joined with "&&". toReviewSentence needs the id, both texts, the
     * audio and dig_sentence.
     */
    class HRReviewSentence {
        var sentence_id: String? = null
        var type: String? = null                        //1=短句 2=长难句
        var sentence: String? = null                    //&&分隔
        var meaning: String? = null                     //&&分隔
        var is_listen: String? = null                   //0=不可听音
        var audio_resource: HRAudioResource? = null
        var dig_sentence: HRDigSentence? = null

        /**
         * The fill-in form behind the combine-sentence question; toReviewSentence passes its three
         * strings to CombineSentenceCore.
         */
        class HRDigSentence {
            var sentence: String? = null
            var answer: String? = null
            var confuse_split: String? = null
        }
    }

    /**
     * True unless the server says the reply is for another review type; a missing review_type is
     * taken as the requested one.
     */
    private fun isForType(loadType: ReviewConfig.ReviewType): Boolean {
        val serverType = data?.review_type ?: return true
        // The requested id is the conversion's fallback. For example, review_type "2" on a load
        // whose serverId is 1 gives 2 != 1 and is rejected, while "1" is accepted.
        if (DS.toInt(serverType, loadType.serverId) == loadType.serverId) {
            return true
        }
        // Reported, not thrown; the callers turn false into a null config or an empty question
        // list.
        ErrorCanary.alertError("HRGetNewReviewQuestions", "review_type:$serverType but load:${loadType.serverId}")
        return false
    }

    /**
     * Builds the review config for loadType. Null when data is missing, the reply belongs to
     * another review type, or no word strengthen interval is given (the schedule cannot be built
     * without one). Also sets the global pronunciation and meaning-with-pos switch, as the other
     * question replies do. Seconds from the server become milliseconds; fields left out keep the
     * question configs' own defaults.
     */
    fun getConfig(loadType: ReviewConfig.ReviewType): ReviewConfig? {
        val d = data ?: return null
        if (!isForType(loadType)) return null
        // An absent section becomes an empty object, so every read below falls back to the default
        // passed with it.
        val base = d.base_config ?: HRBaseConfig()
        val arithmetic = d.arithmetic ?: HRArithmetic()
        val btn = d.button_time ?: HRButtonTime()

        // These global switches are set before the interval check below, so they change even when
        // getConfig then returns null. sound_type 1 selects American pronunciation; any other
        // value selects British.
        WordConfig.get().setPronunciation(
            if (DS.toInt(base.sound_type) == 1) Pronunciation.AmericanPronunciation else Pronunciation.BritishPronunciation
        )
        // Meanings show with their part of speech only when default_pos_switch is 1.
        WordConfig.get().setShowMeaningWithPos(DS.toInt(base.default_pos_switch) == 1, true)

        // For example, "10,60,300" becomes [10000, 60000, 300000]. An empty result aborts the
        // whole config.
        val wordInterval = secondsToMs(arithmetic.intensify_time_interval, "intensify_time_interval")
        if (wordInterval.isEmpty()) {
            ErrorCanary.alertError("HRGetNewReviewQuestions", "intensify_time_interval empty")
            return null
        }
        // Sentence intervals fall back to the word intervals when the server sends none.
        val longInterval = secondsToMs(arithmetic.long_si_time_interval, "long_si_time_interval").ifEmpty { wordInterval }
        val shortInterval = secondsToMs(arithmetic.short_si_time_interval, "short_si_time_interval").ifEmpty { wordInterval }

        // The word back step and minimum step are read first because the sentence values fall back
        // to them. With back_up_step "2" and no sentence_back_up_step, sentences also step back 2.
        val wordBackStep = DS.toInt(arithmetic.back_up_step, 1, true)
        val wordMinStep = DS.toInt(arithmetic.min_intensify_num, 2, true)
        val scheduleConfig = ReviewConfig.ScheduleConfig(
            strengthenConfigs = ReviewConfig.ScheduleConfig.StrengthenConfigManager(
                wordInterval,
                wordBackStep,
                wordMinStep,
                longInterval,
                shortInterval,
                DS.toInt(arithmetic.sentence_back_up_step, wordBackStep, true),
                DS.toInt(arithmetic.sentence_min_intensify_num, wordMinStep, true)
            ),
            validStudyActionGap = ReviewConfig.ScheduleConfig.ValidStudyActionGapManager(
                DS.toInt(arithmetic.word_valid_interval, 10 * 60, true) * 1000,
                DS.toInt(arithmetic.sentence_valid_interval, 10 * 60, true) * 1000
            ),
            continuousAnimDuration = DS.toInt(btn.continuous_cartoon_time, 500, true),
            reviewType = loadType,
            autoLoadGap = DS.toInt(arithmetic.auto_load_interval, 60 * 60, true) * 1000,
            deductExchangeRate = DS.toInt(arithmetic.deduct_exchange_rate, 50, true),
            isAllowSingleSpell = DS.toInt(base.spell_mode, 1, true) == 1
        )

        // One switch drives the part-of-speech display of group spell, single spell, sentence
        // spell and link game; choose-English has its own cte_pos_switch.
        val isSpellPos = DS.toInt(base.spell_pos_switch) == 1
        val sentenceConfig = d.config
        // Each apply block starts from a fresh config and passes the field's current value as the
        // fallback, so only the values the server sends replace the class defaults.
        val viewSentenceConfig = ViewSentenceConfig().apply {
            sentenceConfig?.preview_recall?.let {
                notClickMiddleTime = DS.toInt(it.not_click_middle_time, notClickMiddleTime, true)
                notClickTime = DS.toInt(it.not_click_time, notClickTime, true)
            }
        }
        val combineSentenceConfig = CombineSentenceConfig().apply {
            sentenceConfig?.sentence_combine?.let {
                wordFlyTime = DS.toInt(it.word_fly_time, wordFlyTime, true)
                splitFactorCountdown = DS.toInt(it.split_factor_countdown, splitFactorCountdown, true)
                disturbFactorCountdown = DS.toInt(it.disturb_factor_countdown, disturbFactorCountdown, true)
            }
        }
        // Button times are used as sent, with no multiplication, unlike the arithmetic intervals
        // above.
        val readWordConfig = ReadWordConfig().apply {
            switchDelay = DS.toInt(btn.read_word_switch_time, switchDelay, true)
            chooseCountdownTime = DS.toInt(btn.read_word_countdown, chooseCountdownTime, true)
        }
        val groupSpellConfig = GroupSpellConfig().apply {
            switchDelay = DS.toInt(btn.composite_spell_stay_time, switchDelay, true)
            isShowPos = isSpellPos
        }
        val singleSpellConfig = SingleSpellConfig().apply {
            switchDelay = DS.toInt(btn.whole_spell_stay_time, switchDelay, true)
            isShowPos = isSpellPos
        }
        val spellSentenceConfig = SpellSentenceConfig().apply {
            switchDelay = DS.toInt(btn.sentence_next_stay_time, switchDelay, true)
            isShowPos = isSpellPos
        }
        val linkGameConfig = LinkGameConfig().apply {
            timeoutDuration = DS.toInt(btn.l_game_time, timeoutDuration, true)
            prepareDuration = DS.toInt(btn.lgp_duration, prepareDuration, true)
            switchDelay = DS.toInt(btn.lg_stay_time, switchDelay, true)
            isShowPos = isSpellPos
        }
        // The countdown is both the shown and the real timeout of a choice question.
        val listenToChooseConfig = ListenToChooseConfig().apply {
            switchDelay = DS.toInt(btn.listen_to_choose_stay_time, switchDelay, true)
            wrongSwitchDelay = DS.toInt(btn.listen_to_choose_wrong_stay_time, wrongSwitchDelay, true)
            timeoutDuration = DS.toInt(btn.listen_to_choose_countdown, timeoutDuration, true)
            // Assigned after timeoutDuration so that it copies the server's countdown; placed
            // earlier, it would copy the class default.
            realTimeoutDuration = timeoutDuration
        }
        val watchToChooseConfig = WatchToChooseConfig().apply {
            switchDelay = DS.toInt(btn.read_to_choose_stay_time, switchDelay, true)
            wrongSwitchDelay = DS.toInt(btn.read_to_choose_wrong_stay_time, wrongSwitchDelay, true)
            timeoutDuration = DS.toInt(btn.read_to_choose_countdown, timeoutDuration, true)
            realTimeoutDuration = timeoutDuration
        }
        val watchToChooseEnglishConfig = WatchToChooseEnglishConfig().apply {
            // Choose-English reads cte_pos_switch instead of the spelling switch.
            isShowPos = DS.toInt(base.cte_pos_switch) == 1
            switchDelay = DS.toInt(btn.chinese_to_english_stay_time, switchDelay, true)
            wrongSwitchDelay = DS.toInt(btn.chinese_to_english_wrong_stay_time, wrongSwitchDelay, true)
            timeoutDuration = DS.toInt(btn.chinese_to_english_countdown, timeoutDuration, true)
            realTimeoutDuration = timeoutDuration
        }

        // Every config is passed by name, so the argument order does not matter.
        return ReviewConfig(
            scheduleConfig = scheduleConfig,
            combineSentenceConfig = combineSentenceConfig,
            viewSentenceConfig = viewSentenceConfig,
            groupSpellConfig = groupSpellConfig,
            singleSpellConfig = singleSpellConfig,
            readWordConfig = readWordConfig,
            linkGameConfig = linkGameConfig,
            listenToChooseConfig = listenToChooseConfig,
            watchToChooseConfig = watchToChooseConfig,
            watchToChooseEnglishConfig = watchToChooseEnglishConfig,
            spellSentenceConfig = spellSentenceConfig
        )
    }

    /**
     * "5,30" (seconds) gives [5000, 30000]; a missing or broken list gives an empty one.
     */
    private fun secondsToMs(value: String?, msg: String): List<Int> =
        (value.toSIntList(msg, ",", level = LEVEL.NULLABLE) ?: emptyList()).map { it * 1000 }

    /**
     * Turns list into review questions, in server order, each starting at strengthen step 0 with
     * a type strategy built on its own server type. A question is dropped (and reported) when its
     * type does not match its content: combine-sentence types need a complete sentence, every
     * other type needs at least one complete word. Empty when the reply belongs to another review
     * type.
     */
    fun getQuestions(loadType: ReviewConfig.ReviewType): List<ReviewQuestion> {
        // A new list is returned even when nothing qualifies, so callers never get null.
        val result = ArrayList<ReviewQuestion>()
        if (!isForType(loadType)) return result
        // Each entry is checked on its own: return@forEach skips only that entry, and the loop
        // goes on with the next one.
        data?.list?.forEach { hrQuestion ->
            val type = QType.getByServerId(
                DS.toInt(hrQuestion.type.alertNull("HRGetNewReviewQuestions.type") ?: return@forEach)
            )
            // The type alone decides which content is read; the other half of the entry is
            // ignored.
            val atomics: List<ReviewAtomicQuestion> = if (type is CombineSentence) {
                // A CombineSentence question wraps exactly one sentence, so a missing or
                // incomplete sentence drops the whole question.
                val sentence = hrQuestion.sentence?.let { toReviewSentence(it) }
                    .alertNull("HRGetNewReviewQuestions sentence of type ${type.serverId}") ?: return@forEach
                listOf(sentence)
            } else {
                // Words that fail toReviewWord are dropped one by one. A link-game entry with
                // three words, one of them without an id, keeps the other two.
                hrQuestion.words.orEmpty().mapNotNull { toReviewWord(it) }
            }
            // Reached when a word type has no usable word left.
            if (atomics.isEmpty()) {
                ErrorCanary.alertError("HRGetNewReviewQuestions", "no content for type ${type.serverId}")
                return@forEach
            }
            result.add(
                ReviewQuestion(
                    questions = atomics,
                    controlParam = ReviewQuestion.StudyControlParam(QuestionTypeStrategy(type))
                )
            )
        }
        return result
    }

    /**
     * Null (reported) when the word has no id or spelling.
     */
    private fun toReviewWord(hr: HRWord): ReviewWord? {
        // Both checks report through alertNull before giving up on the word.
        val wordId = hr.word_id.alertNull("HRGetNewReviewQuestions.word_id") ?: return null
        val english = hr.word.alertNull("HRGetNewReviewQuestions.word") ?: return null
        val word = Word().apply {
            setWordId(wordId)
            setEnglish(english)
            setBritishSoundMark(hr.phonetic_en)
            setAmericanSoundMark(hr.phonetic_am)
            setMeaningWithPos(DS.toStringList(hr.word_meaning_pos, true, "|"))
            setMeaning(DS.toStringList(hr.word_meaning, true, "|"))
            // beta and wrong_num pass 0 as the fallback.
            setBeta(DS.toFloat(hr.beta, 0f, true))
            setWordWrongCount(DS.toInt(hr.wrong_num, 0, true))
            // The audio resource is set only when the reply carries one.
            hr.audio_resource?.let { setAudioResource(it.model) }
        }
        // The distractor pieces are shuffled on every parse; the right pieces keep server order.
        val disturbSplit = ArrayList<String>(DS.toStringList(hr.disturb_split, true, "|")).apply { shuffle() }
        val sentences = ArrayList<WordSentence>()
        // Null entries, and entries whose model is null, are skipped.
        hr.sentence?.forEach { s -> s?.model?.let { sentences.add(it) } }
        // The arguments follow ReviewWord.Content's positional order; each core receives only the
        // fields its question type uses.
        return ReviewWord(
            ReviewWord.Content(
                word,
                // attribute 2 marks the word as the other parsers do; syllable is the split tip.
                ReviewWord.SelectPool(
                    DS.toInt(hr.is_writing_word) == 1,
                    DS.toInt(hr.attribute) == 2,
                    DS.toString(hr.syllable, true)
                ),
                ChooseChineseCore(
                    DS.toStringList(hr.chinese_option, true, "|"),
                    DS.toStringList(hr.chinese_option_pos, true, "|")
                ),
                ChooseEnglishCore(DS.toStringList(hr.english_option, true, "|")),
                LinkGameCore(
                    DS.toStringList(hr.disturb_word_meaning, true, "|"),
                    DS.toStringList(hr.disturb_word_meaning_pos, true, "|")
                ),
                ReadWordCore(DS.toString(hr.mnemonic, true)),
                GroupSpellCore(DS.toStringList(hr.right_split, true, "|"), disturbSplit),
                SentenceSpellCore(sentences)
            )
        )
    }

    /**
     * Null (reported) when the id, text, meaning, audio or dig sentence is missing, because the
     * view and combine questions need all of them.
     */
    private fun toReviewSentence(hr: HRReviewSentence): ReviewSentence? {
        val sentenceId = hr.sentence_id.alertNull("HRGetNewReviewQuestions.sentence_id") ?: return null
        // Both texts are split on "&&", giving one list entry per part.
        val english = hr.sentence.toSStringList("sentence", "&&", level = LEVEL.IMPORTANT) ?: return null
        val chinese = hr.meaning.toSStringList("meaning", "&&", level = LEVEL.IMPORTANT) ?: return null
        val audio = hr.audio_resource.alertNull("HRGetNewReviewQuestions.audio_resource")?.model ?: return null
        val dig = hr.dig_sentence.alertNull("HRGetNewReviewQuestions.dig_sentence") ?: return null
        // The sentence type lookup gets SHORT's server id as the fallback.
        val core = SentenceCore(
            SentenceCore.SentenceType[DS.toInt(hr.type, SentenceCore.SentenceType.SHORT.serverId)],
            sentenceId,
            english,
            chinese,
            audio,
            // Only an explicit 0 turns listening off.
            DS.toInt(hr.is_listen, 1, true) != 0
        )
        // The three dig-sentence strings are passed to CombineSentenceCore as they are, with no
        // splitting here.
        val combine = CombineSentenceCore(
            DS.toString(dig.sentence),
            DS.toString(dig.answer),
            DS.toString(dig.confuse_split, true)
        )
        return ReviewSentence(ReviewSentence.Content(core, combine))
    }

    /**
     * The single-choice force-wait config sent with the questions. Values the server leaves out
     * keep the ones stored now (or their defaults), so saving it never loses a setting.
     */
    fun getForceReviewConfig(): ReviewForceWaitConfig {
        // The stored config is read first so that both the early return and every missing field
        // use it.
        val old = ReviewForceWaitConfig.get()
        // With no force_wait, the object get() returned comes back as it is.
        val fw = data?.force_wait ?: return old
        // For example, a force_wait holding only min_single_choose_num "20" gives the stored
        // config with just that count changed.
        return ReviewForceWaitConfig(
            maxIllegalWaitDurationNormalMS = DS.toLong(fw.max_illegal_wait_normal, old.maxIllegalWaitDurationNormalMS, true),
            minSingleChooseAnsweredQuestionCount = DS.toInt(fw.min_single_choose_num, old.minSingleChooseAnsweredQuestionCount, true),
            minSingleChooseErrorRate = DS.toInt(fw.min_single_choose_error_rate, old.minSingleChooseErrorRate, true),
            minQBeta = DS.toFloat(fw.min_q_beta, old.minQBeta, true),
            minQWrongCount = DS.toInt(fw.min_q_wrong_num, old.minQWrongCount, true),
            maxIllegalWaitDurationBadMS = DS.toLong(fw.max_illegal_wait_bad, old.maxIllegalWaitDurationBadMS, true)
        )
    }
}
