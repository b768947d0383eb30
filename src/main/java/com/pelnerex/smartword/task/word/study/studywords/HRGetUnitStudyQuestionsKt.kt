/*
 * Holds the server response for unit word study and turns it into the objects the study screens
 * use. parseConfig reads button_time, arithmetic and base_config into one StudyWordConfig, and
 * also writes pronunciation and the meaning-with-part-of-speech flag into the shared WordConfig
 * singleton. parseWordUnit builds every word group, sorts the groups and picks the current one
 * from study_group_no. It then adds unfinished words from earlier groups and drops those earlier
 * groups. All methods read the data field. The private helpers use data!! because parseWordUnit
 * only reaches them after finding at least one group in data.list.
 */
package com.pelnerex.smartword.task.word.study.studywords

import com.pelnerex.core.model.SafeArrayList
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.study.wordstudy.model.WordStudyModel
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWordConfig
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordUnit
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model.ReadWordConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.config.WordConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.readword.model.ReadWordCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StrengthenConfigCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.model.word.HRSentence
import com.pelnerex.smartword.model.word.Pronunciation
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.EnhanceIntervalAdjuster
import com.pelnerex.smartword.util.errorcanary.toSInt

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import kotlin.Pair

/**
 * 单元背单词
 */
class HRGetUnitStudyQuestionsKt : HttpResult() {

    /**
     * Root payload. When it is null, parseConfig and parseWordUnit return null,
     * getEnhanceIntervalConfig returns an unset config, and the getters return 0, an empty list or
     * null.
     */
    var data: HRData? = null

    /**
     * parseConfig needs button_time, arithmetic and base_config all present. parseWordUnit only
     * needs list, and it reads base_config and unfinished_list if they are there.
     */
    class HRData {
        var button_time: HRButtonTime? = null

        var arithmetic: HRArithmetic? = null

        var base_config: HRBaseConfig? = null

        /**
         * parseWordUnit skips a group whose words are null or empty.
         */
        var list: List<HRWordGroup>? = null

        /**
         * parseWordUnit only uses entries whose group number is lower than the current study
         * group.
         */
        var unfinished_list: List<HRUnFinishWord>? = null

        var unit_shorthand_id: String? = null
    }

    /**
     * Every field here except continuous_cartoon_time is read by parseConfig through toSInt with
     * an early return. One missing or unparsable value makes the whole config null.
     */
    class HRButtonTime {
        var no_operate_max_time: String? = null              //空闲自动点赞时间(学生未操作作答最大等待时间)
        var continuous_cartoon_time: String? = null            //连续点赞时间(每连续答对n个单词给一次奖励)

        var know_button_time: String? = null                  //认识按钮停留时间
        var countdown: String? = null                         //朗读页显示上一个单词倒计时时间
        var not_choice_time: String? = null                   //朗读页 不会按钮停留时间
        var judge_button_time: String? = null                 //朗读页 认识或不会按钮停留时间
        var read_window_time: String? = null                  //朗读页 单词展示停留时间
        var read_again_window_time: String? = null            //朗读页 读音展示停留时间
        var train_window_time: String? = null                 //练习页 单词展示停留时间
        var wrong_option_disappear_time: String? = null       //朗读页 点击认识,错误过程(闪烁)结束后等待时间
        var after_disappear_stay_time: String? = null         //朗读页 点击认识,错误选项消失后停留时间
        var composite_spell_stay_time: String? = null         //拼读页 多音节/单词模式, 拼对一个音节的停留时间
        var whole_spell_stay_time: String? = null             //多音节拼读 整词拼读模式将一个单词拼对后的停留时间
        var sentence_next_stay_time: String? = null           //多音节/单词学习页 拼写句子模式下 自动切换下一个句子的时间
        var read_word_stay_time: String? = null               //朗读页-单词展示后的停留时长
        var read_to_choose_countdown: String? = null          //朗读页选择读音正误倒计时时长
    }

    /**
     * Fields split between two consumers. parseConfig takes study_interval_min, both
     * wrong-interval times, decay_factor, min_phi and intensify_time_interval.
     * getEnhanceIntervalConfig takes the rest.
     */
    class HRArithmetic {
        var composite_wrong_interval_time: String? = null    //拼写答错队列间隔时常
        var whole_wrong_interval_time: String? = null        //整词拼读拼写队列第三遍出现时机(第一遍出现时机)
        var accuracy: String? = null                         //首次答对的正确率
        var low_multy: String? = null                        //首次答对的低乘子
        var up_multy: String? = null                         //首次答对的高乘子
        var gama: String? = null                             //首次答错的乘子
        var words_num_statistics: String? = null             //进入增强复习的单词数量统计
        var t0_max: String? = null                           //增强复习， 初始间隔的最大值(秒)
        var t0_min: String? = null                           //增强复习， 初始间隔的最小值(秒)
        var alpha: String? = null                            //增强复习， 遗忘曲线拟合， 独占权重
        /**
         * parseConfig multiplies each entry by 1000, so "5,20" becomes [5000, 20000].
         */
        var intensify_time_interval: String? = null          //列表强化时间, 用','分隔的字符串
        var study_interval_min: String? = null
        var decay_factor: String? = null
        var min_phi: String? = null
    }

    /**
     * Flags arrive as strings and are compared with fixed numbers. Any other value, including a
     * missing one, counts as off.
     */
    class HRBaseConfig {
        var question_type: String? = null                    //单元背单词题目风格
        /**
         * Only the value 2 sets isSpellPeriodTwo in parseConfig.
         */
        var spell_mode: String? = null                       //单元背单词拼写方式(1-拼整词,2-多音节/单词)
        var unit_study_duration_before: String? = null       //单元背单词每单元学习时间(min)
        var is_restudy: String? = null                       //是否允许重新背原先已背单词
        /**
         * getCurrentStudyGroup aims for this number plus one.
         */
        var study_group_no: String? = null                   //上次学习到的组
        var coin_factor: String? = null                      //同伴，小奖杯金币系数
        var coin_rule: String? = null                        //同伴，小奖杯金币发放规则(1-过程分,2-结果分)
        var is_show_pronounce_window: String? = null         //拼写单词时是否显示读音框
        var group_num: String? = null                        //单词总组数
        var default_pos_switch: String? = null               //教师端给到游戏的第二个状态-默认词性开关(即单词末尾的中文括号词性)
        var sound_type: String? = null                       //音标类型(1-美音 2-英音)
        var word_num: String? = null                         //单词总数
        var spell_pos_switch: String? = null                 //拼写展示词性开关(游戏端自定义开关的状态)
    }

    class HRWordGroup {
        var group_no: String? = null

        var words: List<HRWords>? = null
    }

    /**
     * Each entry becomes one StudyWord in parseWordUnit.
     */
    class HRWords {
        var word_id: String? = null

        var word: String? = null                             //单词
        var word_meaning_pos: String? = null                 //释义(包含词性)
        var chinese_option_pos: String? = null
        var word_meaning: String? = null                     //释义(不包含词性)
        var chinese_option: String? = null
        var phonetic_en: String? = null                      //英式音标(例如：/ˈmænɪpjuleɪt/)
        var phonetic_am: String? = null                      //美式音标(例如：/ˈmænɪpjuleɪt/)
        var syllable: String? = null                         //音节分隔，中间用-分隔；不同音节表示的单词拼写模式不相同(单音节单词表示整词拼读，多音节单词表示多音节拼读model)
        var attribute: String? = null                        //单词属性(1-未学新词,2-已学旧词)
        var type: String? = null                             //单词属性(0-未学,1-不认识,2-会拼写(发音也会),3-不会拼写,4-发音不会但会拼写)

        /**
         * Split on "|" into the correct pieces for GroupSpellCore.
         */
        var right_split: String? = null                      //单词音节分隔，不同音节之间用|分隔
        /**
         * Split on "|", then shuffled, so the distractor order changes on every parse.
         */
        var disturb_split: String? = null                    //干扰项，每一项之间用|隔开
        var is_writing_word: String? = null                  //是否考写单词(1-考写,0-不考写)
        /**
         * The meaning is inverted against is_writing_word: parseWordUnit treats 0 as true.
         */
        var is_given: String? = null                         //是否考看词拼写(0-是,1-否)

        var mnemonic: String? = null                         //助记

        var audio_resource: HRAudioResource? = null

        var sentence: HRSentence? = null
    }

    /**
     * Matched against built groups by group_no, then by word_id through the read period.
     */
    class HRUnFinishWord {
        var word_id: String? = null

        var group_no: String? = null
    }

    /**
     * Builds the schedule, read-word and three spelling configs from the three config sections,
     * returning null as soon as a required value fails to parse. The WordConfig writes happen
     * before those checks, so they still take effect when the method returns null.
     */
    fun parseConfig(isExperienceStudent: Boolean): StudyWordConfig? {
        val data = data ?: return null
        val hrBtnTime = data.button_time ?: return null
        val hrArithmetic = data.arithmetic ?: return null
        val hrBaseConfig = data.base_config ?: return null

        // A value of 1 selects American pronunciation. Any other value, or none, selects British.
        val sound_type = DS.toInt(hrBaseConfig.sound_type) == 1
        WordConfig.get().pronunciation = if (sound_type) Pronunciation.AmericanPronunciation else Pronunciation.BritishPronunciation
        WordConfig.get().setShowMeaningWithPos(DS.toInt(hrBaseConfig.default_pos_switch) == 1, true)

        // The string given to toSInt is only a label for that field, and a null result ends the
        // method.
        val maxCompanionTime = hrBtnTime.no_operate_max_time.toSInt("maxValidTime") ?: return null
        // The mode is 2 only for multi-syllable spelling. Every other value leaves
        // isSpellPeriodTwo false.
        val isSpellPeriodTwo = hrBaseConfig.spell_mode.toSInt("spell_mode") == 2
        val unitStudyDurationBefore = hrBaseConfig.unit_study_duration_before.toSInt("unit_study_duration_before") ?: return null
        val isRestudy = hrBaseConfig.is_restudy.toSInt("is_restudy") == 1
        val companionCoinRuleType = hrBaseConfig.coin_rule.toSInt("coin_rule") ?: return null
        val studyIntervalMinute = hrArithmetic.study_interval_min.toSInt("study_interval_min") ?: return null
        val compositeWrongIntervalSentence = hrArithmetic.composite_wrong_interval_time.toSInt("composite_wrong_interval_time") ?: return null
        val wholeWrongIntervalWord = hrArithmetic.whole_wrong_interval_time.toSInt("whole_wrong_interval_time") ?: return null
        // These floats are not null-checked, unlike the toSInt values above.
        val baseCoinRatio = DS.toFloat(hrBaseConfig.coin_factor)
        val hrCurveK = DS.toFloat(hrArithmetic.decay_factor)
        val hrCurveDeltaLnPhi = DS.toFloat(hrArithmetic.min_phi)
        // SafeArrayList collects the parsed list before mapping; the example is on
        // intensify_time_interval.
        val strengthenInterval = SafeArrayList<Int>().addAllSafe(DS.toIntList(hrArithmetic.intensify_time_interval, ",")).map { it * 1000 }
        val strengthenConfigCore = StrengthenConfigCore(strengthenInterval, true, 1, 2)
        val scheduleConfig = StudyWordConfig.ScheduleConfig(
                maxCompanionTime,
                strengthenConfigCore,
                isExperienceStudent,
                isSpellPeriodTwo,
                unitStudyDurationBefore,
                isRestudy,
                companionCoinRuleType,
                baseCoinRatio,
                hrCurveK,
                hrCurveDeltaLnPhi,
                studyIntervalMinute,
                compositeWrongIntervalSentence,
                wholeWrongIntervalWord)

        // Read-page timings, all required.
        val knowButtonTime = hrBtnTime.know_button_time.toSInt("kb_time") ?: return null
        val notChoiceButtonTime = hrBtnTime.not_choice_time.toSInt("nc_time") ?: return null
        val countdown = hrBtnTime.countdown.toSInt("countdown") ?: return null
        val judgeButtonTime = hrBtnTime.judge_button_time.toSInt("j_button_time") ?: return null
        val readWindowTime = hrBtnTime.read_window_time.toSInt("r_window_time") ?: return null
        val readAgainWindowTime = hrBtnTime.read_again_window_time.toSInt("ra_window_time") ?: return null
        val trainWindowTime = hrBtnTime.train_window_time.toSInt("t_window_time") ?: return null
        val readWordStayTime = hrBtnTime.read_word_stay_time.toSInt("rw_stay_time") ?: return null
        // Both flags are true only for the value 1.
        val showPronounceWindow = hrBaseConfig.is_show_pronounce_window.toSInt("is_spw") == 1
        val enhanceModeType = hrBaseConfig.question_type.toSInt("question_type") == 1

        val readToChooseCountdown = hrBtnTime.read_to_choose_countdown.toSInt("rtc_countdown") ?: return null
        val wrongOptionDisappearTime = hrBtnTime.wrong_option_disappear_time.toSInt("wod_time") ?: return null
        val afterDisappearStayTime = hrBtnTime.after_disappear_stay_time.toSInt("ad_stay_time") ?: return null
        val readWordConfig = ReadWordConfig(
                readWordStayTime,
                knowButtonTime,
                countdown,
                notChoiceButtonTime,
                judgeButtonTime,
                readWindowTime,
                readAgainWindowTime,
                trainWindowTime,
                showPronounceWindow,
                enhanceModeType,
                readToChooseCountdown,
                wrongOptionDisappearTime,
                afterDisappearStayTime)

        val compositeSpellStayTime = hrBtnTime.composite_spell_stay_time.toSInt("composite_spell_stay_time") ?: return null
        // spell_pos_switch is parsed here and again for the next two configs. All three spelling
        // configs get the same value.
        val isSpellPosSwitch = hrBaseConfig.spell_pos_switch.toSInt("spell_pos_switch") == 1
        val groupSpellConfig = GroupSpellConfig(compositeSpellStayTime, isSpellPosSwitch)

        val wholeSpellStayTime = hrBtnTime.whole_spell_stay_time.toSInt("whole_spell_stay_time") ?: return null
        val isSpellPosSwitch2 = hrBaseConfig.spell_pos_switch.toSInt("spell_pos_switch") == 1
        val singleSpellConfig = SingleSpellConfig(wholeSpellStayTime, isSpellPosSwitch2)

        val sentenceNextStayTime = hrBtnTime.sentence_next_stay_time.toSInt("sentence_next_stay_time") ?: return null
        val isSpellPosSwitch3 = hrBaseConfig.spell_pos_switch.toSInt("spell_pos_switch") == 1
        val spellSentenceConfig = SpellSentenceConfig(sentenceNextStayTime, isSpellPosSwitch3)
        // Configs are passed in the order the StudyWordConfig constructor expects.
        return StudyWordConfig(scheduleConfig, readWordConfig, groupSpellConfig, singleSpellConfig, spellSentenceConfig)
    }

    /**
     * Returns the built WordUnit together with a per-group cache of every word, or null when no
     * group has words. isRemoveSpellPeriod goes to every WordGroup. isExperienceStudent goes to
     * every StudyWord's control params.
     */
    fun parseWordUnit(isRemoveSpellPeriod: Boolean, isExperienceStudent: Boolean): Pair<WordUnit, WordStudyModel.UnitWordSimpleCache>? {
        val groupNo_words: HashMap<Int, MutableList<WordStudyModel.UnitWordSimpleCache.CacheWord>> = HashMap()
        val groups: MutableList<WordGroup> = ArrayList()
        // A null data or list leaves groups empty, which leads to the null return below.
        data?.list?.forEach { hrWordGroup ->
            if (hrWordGroup.words?.isNotEmpty() == true) {
                // The group number comes from the group, not from its words, and is shared by each
                // StudyWord built below.
                val groupNo = DS.toInt(hrWordGroup.group_no)
                val studyWords = ArrayList<StudyWord>()
                hrWordGroup.words?.forEach { hrWords ->
                    val word = Word()
                    word.wordId = DS.toString(hrWords.word_id)
                    word.english = DS.toString(hrWords.word)
                    word.setBritishSoundMark(hrWords.phonetic_en)
                    word.setAmericanSoundMark(hrWords.phonetic_am)
                    // Meanings with and without part of speech are both split on "|" into lists.
                    word.setMeaningWithPos(DS.toStringList(hrWords.word_meaning_pos, true, "|"))
                    word.meaning = DS.toStringList(hrWords.word_meaning, true, "|")
                    if (DS.isNotNull(hrWords.audio_resource)) {
                        word.audioResource = hrWords.audio_resource!!.model
                    }

                    // Arguments in order: writing required (is_writing_word 1), already learned
                    // (attribute 2), syllable text, and is_given 0.
                    val enhancePool = StudyWord.SelectPool(
                            DS.toInt(hrWords.is_writing_word) == 1,
                            DS.toInt(hrWords.attribute) == 2,
                            DS.toString(hrWords.syllable, true),
                            DS.toInt(hrWords.is_given) == 0)

                    val mnemonic = DS.toString(hrWords.mnemonic, true)
                    val readWordCore = ReadWordCore(mnemonic)
                    val rightSplit = DS.toStringList(hrWords.right_split, true, "|")
                    // The split result is copied into an ArrayList so that it can be shuffled.
                    val _disturbSplit = DS.toStringList(hrWords.disturb_split, true, "|")
                    val disturbSplit = ArrayList<String>()
                    disturbSplit.addAll(_disturbSplit)
                    disturbSplit.shuffle()
                    val groupSpellCore = GroupSpellCore(rightSplit, disturbSplit)

                    val sentences = ArrayList<WordSentence>()
                    // The response carries at most one sentence per word, so this list has zero or
                    // one item.
                    if (DS.isNotNull(hrWords.sentence)) {
                        val wordSentence = hrWords.sentence!!.model
                        if (wordSentence != null) {
                            sentences.add(wordSentence)
                        }
                    }
                    val _sentenceSpellCore = SentenceSpellCore(sentences)
                    // Null marks a word without sentence-spelling content.
                    val sentenceSpellCore = if (_sentenceSpellCore.isEmpty()) null else _sentenceSpellCore
                    val question = StudyWord.Content(word, enhancePool, readWordCore, groupSpellCore, sentenceSpellCore)

                    // Every word starts as a READ_WORD question in the READ period. Later periods
                    // are driven by WordGroup.
                    val qType = QType.READ_WORD
                    val period = WordGroup.Period.READ
                    // The numeric type (0 to 4 per the field note) selects the FamiliarType.
                    val familiarType = FamiliarType(FamiliarType.Type.valueOf(DS.toInt(hrWords.type)))
                    val studyWord = StudyWord(question, StudyWord.StudyControlParam(qType, period, groupNo, familiarType, isExperienceStudent, false))
                    studyWords.add(studyWord)
                }
                val wordGroup = WordGroup(groupNo, studyWords, isRemoveSpellPeriod)
                groups.add(wordGroup)
            }
        }
        // Null here also covers a null data, since nothing was added.
        if (groups.isEmpty()) {
            return null
        }
        // The cache is built before sorting and before earlier groups are removed, so it holds
        // every group in the unit. Words are taken from queue(1) of each group's read period.
        groups.forEach { wordGroup ->
            val groupNo = wordGroup.groupNo
            val words = LinkedList<WordStudyModel.UnitWordSimpleCache.CacheWord>()
            wordGroup.readPeriod.queueSet.queue(1).src.forEach {
                val word = it.content.word
                val familiarType = it.familiarType
                words.add(WordStudyModel.UnitWordSimpleCache.CacheWord(word, familiarType))
            }

            // Keyed by group number, so two groups with the same number leave only the later one's
            // words.
            groupNo_words[groupNo] = words
        }

        // Ascending order is required: getCurrentStudyGroup takes the first group at or above its
        // target, and removeBeforeGroups drops everything before that group's index.
        if (groups.size > 1) {
            groups.sortBy {
                it.groupNo
            }
        }
        val realCurrentGroup = getCurrentStudyGroup(groups)
        // Unfinished words are collected before earlier groups are removed, because the lookup
        // searches those groups.
        realCurrentGroup.addUnFinishQuestions(getUnFinishQuestions(groups, realCurrentGroup.groupNo))
        removeBeforeGroups(groups, realCurrentGroup)
        // Only the current group and the groups after it remain in groups at this point.
        val wordUnit = WordUnit(groups)
        val cache = WordStudyModel.UnitWordSimpleCache(groupNo_words)
        return Pair(wordUnit, cache)
    }

    /**
     * Picks the first group whose number is at least study_group_no + 1. For example,
     * study_group_no "2" gives target 3, and groups [1, 2, 4] give group 4. If no group reaches
     * the target, the first group is used, so target 5 on [1, 2, 4] gives group 1.
     */
    private fun getCurrentStudyGroup(questionGroups: List<WordGroup>): WordGroup {
        var currentStudyGroupNo = 0
        // Without base_config the target stays 0, so the first group numbered 0 or higher is
        // chosen.
        if (DS.isNotNull(data!!.base_config)) {
            currentStudyGroupNo = DS.toInt(data!!.base_config!!.study_group_no) + 1
        }
        var currentStudyGroup = questionGroups[0]
        for (wg in questionGroups) {
            if (wg.groupNo >= currentStudyGroupNo) {
                currentStudyGroup = wg
                break
            }
        }
        return currentStudyGroup
    }

    /**
     * Looks up each unfinished entry from a group before the current one and returns the matching
     * StudyWords in list order. Entries whose group or word id cannot be found are skipped.
     */
    private fun getUnFinishQuestions(questionGroups: List<WordGroup>, realCurrentStudyGroupNo: Int): List<StudyWord> {
        val unFinishQuestions = ArrayList<StudyWord>()
        if (DS.isNotEmpty(data!!.unfinished_list, true)) {
            for (unWord in data!!.unfinished_list!!) {
                if (DS.isNotNull(unWord)) {
                    val unGroupNo = DS.toInt(unWord.group_no)
                    // Words from the current group or later ones are already in their own groups,
                    // so they are skipped.
                    if (unGroupNo >= realCurrentStudyGroupNo) {
                        continue
                    }
                    val unWordId = DS.toString(unWord.word_id)
                    var group: WordGroup? = null
                    for (wg in questionGroups) {
                        if (wg.groupNo == unGroupNo) {
                            group = wg
                            break
                        }
                    }
                    if (group == null) {
                        continue
                    }
                    // findWord searches only the read period of that group.
                    val question = group.readPeriod.findWord(unWordId) ?: continue
                    unFinishQuestions.add(question)
                }
            }
        }
        return unFinishQuestions
    }

    /**
     * Repeatedly removes the head of the list, once per group before the current one, which leaves
     * the current group at index 0. This relies on the list being sorted and containing
     * currentStudyGroup.
     */
    private fun removeBeforeGroups(questionGroups: MutableList<WordGroup>, currentStudyGroup: WordGroup) {
        val index = questionGroups.indexOf(currentStudyGroup)
        for (i in 0 until index) {
            questionGroups.removeAt(0)
        }
    }

    /**
     * Copies the arithmetic tuning values into a new EnhanceIntervalConfig. Without data or
     * arithmetic, the config is returned with none of its setters called.
     */
    fun getEnhanceIntervalConfig(): EnhanceIntervalAdjuster.EnhanceIntervalConfig {
        val config = EnhanceIntervalAdjuster.EnhanceIntervalConfig()
        if (DS.isNotNull(data)) {
            if (DS.isNotNull(data!!.arithmetic)) {
                config.setCorrectThreshold(DS.toFloat(data!!.arithmetic!!.accuracy))
                config.setLowMultiple(DS.toFloat(data!!.arithmetic!!.low_multy))
                config.setHighMultiple(DS.toFloat(data!!.arithmetic!!.up_multy))
                config.setGama(DS.toFloat(data!!.arithmetic!!.gama))
                config.setStatisticThreshold(DS.toInt(data!!.arithmetic!!.words_num_statistics))
                config.setMaxT0(DS.toInt(data!!.arithmetic!!.t0_max))
                config.setMinT0(DS.toInt(data!!.arithmetic!!.t0_min))
                config.setAlpha(DS.toFloat(data!!.arithmetic!!.alpha))
            }
        }
        return config
    }

    /**
     * Taken from base_config.word_num, not counted from list, and 0 when data or base_config is
     * missing.
     */
    val totalCount: Int
        get() {
            if (DS.isNotNull(data)) {
                if (DS.isNotNull(data!!.base_config)) {
                    return DS.toInt(data!!.base_config!!.word_num)
                }
            }
            return 0
        }

    /**
     * Taken from base_config.group_num, so it can differ from the number of groups parseWordUnit
     * builds, which skips empty groups.
     */
    val groupCount: Int
        get() {
            if (DS.isNotNull(data)) {
                if (DS.isNotNull(data!!.base_config)) {
                    return DS.toInt(data!!.base_config!!.group_num)
                }
            }
            return 0
        }

    /**
     * The raw response groups, including empty ones, or an empty list when missing.
     */
    val wordGroup: List<HRWordGroup>
        get() = data?.list ?: listOf()

    /**
     * Passed through unchanged from data, and null whenever data is null.
     */
    val unitShortHandId: String?
        get() = data?.unit_shorthand_id
}
