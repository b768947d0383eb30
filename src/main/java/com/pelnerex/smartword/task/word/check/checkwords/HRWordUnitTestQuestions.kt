/*
 * Turns a unit-test response from the server into the app's test setup. getConfig reads
 * base_config and button_time, writes pronunciation and meaning-with-part-of-speech into the
 * global WordConfig, and returns a WordUnitTestConfig. getQuestions makes two passes: it first
 * builds one TempContent for each word in data.list, then looks up each question entry's word by
 * word_id and turns it into a TestWord whose options depend on the entry's question type.
 * getConfig and getUnitShortId need data to be present, while getTotalQuestion and getQuestions do
 * not.
 */
package com.pelnerex.smartword.task.word.check.checkwords

import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.TestWord
import com.pelnerex.smartword.activity.wordunittest.unittest.model.model.WordUnitTestConfig
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.listenchoosechineseorigin.model.ListenToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchoosechineseorigin.model.WatchToChooseConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchchooseenglishorigin.model.WatchToChooseEnglishConfig
import com.pelnerex.smartword.config.WordConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchoosechinese.model.ChooseChineseCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.model.ChooseEnglishCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.model.word.HRSentence
import com.pelnerex.smartword.model.word.Pronunciation
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.ListenChooseChinese
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.util.data.toInt
import com.pelnerex.smartword.util.errorcanary.alertNull
import java.util.Collections

class HRWordUnitTestQuestions : HttpResult() {
    /**
     * When data is null, getConfig and getUnitShortId throw on the !!, while getTotalQuestion
     * returns 0 and getQuestions returns an empty list.
     */
    internal var data: HRData? = null
    class HRData {
        var student_unit_id: String? = null
        var unit_no: String? = null
        var submit_limit_at: String? = null
        var base_config: HRBaseConfig? = null
        var button_time: HRButtonTime? = null
        var list: List<HRWord>? = null //单元随时测试可用的知识点
        /**
         * Each entry points into list through word_id; getQuestions drops any entry whose word_id
         * matches no word.
         */
        var question: List<HRQuestion>? = null //根据模板，可用词汇，随机生成的问题
    }

    /**
     * getConfig treats each switch as on only when it parses to 1, and sound_type 1 selects
     * American pronunciation.
     */
    class HRBaseConfig {
        var default_pos_switch: String? = null
        var spell_pos_switch: String? = null
        var cte_pos_switch: String? = null
        var sound_type: String? = null
    }

    /**
     * Every value is kept as a string and turned into a number with DS.toInt in getConfig.
     */
    class HRButtonTime {
        var no_operate_max_time: String? = null   //无操作自动提交时间
        var animation_finish_stay_time: String? = null   //答题动画停留时长
        var composite_spell_stay_time: String? = null //组合拼写答对时停留时间
        var whole_spell_stay_time: String? = null //单词拼写答对时停留时间
        var sentence_next_stay_time: String? = null //句子拼写挖空后的下一问停留时间
        var listen_to_choose_stay_time: String? = null //听音选择答对时停留时间
        var listen_to_choose_wrong_stay_time: String? = null //答错时停留时间
        var listen_to_choose_countdown: String? = null //听音选择倒计时
        var listen_to_chinese_disappear: String? = null //听音选择中文消失时间
        var read_to_choose_stay_time: String? = null //看词选择答对时停留时间
        var read_to_choose_wrong_stay_time: String? = null //答错时停留时间
        var read_to_choose_countdown: String? = null //看词选择倒计时
        var read_to_chinese_disappear: String? = null //看词选择中文消失时间
        var chinese_to_english_stay_time: String? = null //看中选英答对时停留时间
        var chinese_to_english_wrong_stay_time: String? = null //答错时停留时间
        var chinese_to_english_countdown: String? = null //看中选英倒计时
        var chinese_to_english_disappear: String? = null //看中选英消失时间
    }

    /**
     * The meaning, option and split fields hold several values joined by "|", and getQuestions
     * splits them on that character.
     */
    class HRWord {
        var word_id: String? = null
        var word: String? = null
        var phonetic_en: String? = null
        var phonetic_am: String? = null
        var word_meaning: String? = null  //单元小测的时候显示的中文意思
        var word_meaning_pos: String? = null //模板设置中文带词性时显示的中文意思
        var english_option: String? = null //英文选项
        var chinese_option: String? = null //中文选项含意思
        var chinese_option_pos: String? = null  //中文选项含词性
        var listen_chinese_option: String? = null //听音选择的中文选项
        var listen_chinese_option_pos: String? = null //带词性听音选择的中文选项
        var attribute: String? = null //单词类型，1=普通单词，2=熟词
        var audio_resource: HRAudioResource? = null //单词的音频
        var sentence: HRSentence? = null //单词的例句
        var is_writing_word: String? = null
        var right_split: String? = null
        var disturb_split: String? = null
        var syllable: String? = null
    }

    /**
     * type holds a server template id, which getQuestions maps with QType.getByServerId.
     */
    class HRQuestion {
        var word_id: String? = null
        var type: String? = null
    }

    /**
     * Needs data, button_time and base_config to be non-null. Calling it also changes the global
     * WordConfig as a side effect, before the config object is built.
     */
    fun getConfig(): WordUnitTestConfig {
        val bt = data!!.button_time!!
        val bc = data!!.base_config!!

        // Only a sound_type of 1 gives American pronunciation; any other value gives British.
        WordConfig.get().setPronunciation(if(DS.toInt(bc.sound_type) == 1) Pronunciation.AmericanPronunciation else Pronunciation.BritishPronunciation)
        WordConfig.get().setShowMeaningWithPos(DS.toInt(bc.default_pos_switch) == 1, true)

        // spell_pos_switch feeds all three spelling configs, and cte_pos_switch feeds only the
        // English-choice config. default_pos_switch does not appear here; it was only pushed into
        // WordConfig above.
        return WordUnitTestConfig(
            WordUnitTestConfig.ScheduleConfig(
                DS.toInt(data!!.button_time!!.no_operate_max_time),
                DS.toString(data!!.submit_limit_at)
            ),
            GroupSpellConfig(
                DS.toInt(bt.composite_spell_stay_time),
                DS.toInt(bc.spell_pos_switch) == 1
            ),
            SingleSpellConfig(
                DS.toInt(bt.whole_spell_stay_time),
                DS.toInt(bc.spell_pos_switch) == 1
            ),
            SpellSentenceConfig(
                DS.toInt(bt.sentence_next_stay_time),
                DS.toInt(bc.spell_pos_switch) == 1
            ),
            ListenToChooseConfig(
                DS.toInt(bt.listen_to_choose_stay_time),
                DS.toInt(bt.listen_to_choose_wrong_stay_time),
                DS.toInt(bt.listen_to_choose_countdown),
                DS.toInt(bt.listen_to_chinese_disappear)
            ),
            WatchToChooseConfig(
                DS.toInt(bt.read_to_choose_stay_time),
                DS.toInt(bt.read_to_choose_wrong_stay_time),
                DS.toInt(bt.read_to_choose_countdown),
                DS.toInt(bt.read_to_chinese_disappear)
            ),
            WatchToChooseEnglishConfig(
                DS.toInt(bc.cte_pos_switch) == 1,
                DS.toInt(bt.chinese_to_english_stay_time),
                DS.toInt(bt.chinese_to_english_wrong_stay_time),
                DS.toInt(bt.chinese_to_english_countdown),
                DS.toInt(bt.chinese_to_english_disappear)
            )
        )
    }

    fun getUnitShortId(): String {
        return DS.toString(data!!.student_unit_id)
    }

    /**
     * This counts the question entries as received. getQuestions can return fewer, because it
     * skips entries whose type or word cannot be resolved.
     */
    fun getTotalQuestion(): Int {
        return data?.question?.size?:0
    }

    /**
     * Holds a second ChooseChineseCore built from the listen options, next to the reading options
     * kept in the base Content.
     */
    class TempContent (
        val cListenChooseChinese: ChooseChineseCore,
        word: Word,
        selectPool: TestWord.SelectPool,
        cChooseChinese: ChooseChineseCore,
        cChooseEnglish: ChooseEnglishCore,
        cGroupSpell: GroupSpellCore,
        cSentenceSpell: SentenceSpellCore
    ) : TestWord.Content(word, selectPool, cChooseChinese, cChooseEnglish, cGroupSpell, cSentenceSpell) {
        /**
         * For a ListenChooseChinese type the listen options take the Chinese-choice slot; every
         * other type gets the reading options. The other cores are passed through as the same
         * objects, so contents built for one word share them.
         */
        fun getContent(qType: QType): TestWord.Content {
            return TestWord.Content(
                word,
                selectPool,
                if (qType is ListenChooseChinese) cListenChooseChinese
                else cChooseChinese,
                cChooseEnglish,
                cGroupSpell,
                cSentenceSpell
            )
        }
    }

    /**
     * The first pass builds the word contents and the second matches questions to them, so the
     * output order follows data.question, not data.list.
     */
    fun getQuestions(): List<TestWord> {
        val knowledgePoints = mutableListOf<TempContent>()
        data?.list?.forEach {
            val w = Word()
            w.setWordId(DS.toString(it.word_id))
            w.setEnglish(DS.toString(it.word))
            w.setBritishSoundMark(it.phonetic_en)
            w.setAmericanSoundMark(it.phonetic_am)
            w.setMeaningWithPos(DS.toStringList(it.word_meaning_pos, true, "|"))
            w.setMeaning(DS.toStringList(it.word_meaning, true, "|"))
            // The audio resource is set only when the server sent one.
            if(DS.isNotNull(it.audio_resource)) {
                w.setAudioResource(it.audio_resource!!.getModel())
            }
            // Flags are true only for is_writing_word equal to 1 and attribute equal to 2.
            val sp = TestWord.SelectPool(
                DS.toInt(it.is_writing_word) == 1,
                DS.toInt(it.attribute) == 2,
                DS.toString(it.syllable, true)
            )
            val cc = ChooseChineseCore(
                DS.toStringList(it.chinese_option, "|"),
                DS.toStringList(it.chinese_option_pos, "|")
            )
            val ce = ChooseEnglishCore(
                DS.toStringList(it.english_option, "|")
            )
            // The listen-choice options are kept apart from the reading options so that getContent
            // can pick between them per question type.
            val listenCc = ChooseChineseCore(
                DS.toStringList(it.listen_chinese_option, "|"),
                DS.toStringList(it.listen_chinese_option_pos, "|")
            )
            // The right pieces keep their server order. The distractors are copied into a mutable
            // list and shuffled, so their order differs each time getQuestions runs.
            val rights = DS.toStringList(it.right_split, true, "|")
            val disturb = mutableListOf<String>()
            disturb.addAll(DS.toStringList(it.disturb_split, true, "|"))
            Collections.shuffle(disturb)
            val gsc = GroupSpellCore(rights, disturb)

            // The list holds at most one sentence. It stays empty when the word has no sentence or
            // getModel yields null.
            val ssc = SentenceSpellCore(
                mutableListOf<WordSentence>().also {target ->
                    if(DS.isNotNull(it.sentence)) {
                        it.sentence?.getModel()?.let { model -> target.add(model) }
                    }
                }
            )

            // listenCc goes first because it is TempContent's own property, and the rest go to
            // TestWord.Content.
            knowledgePoints.add(TempContent(listenCc, w, sp, cc, ce, gsc, ssc))
        }

        return mutableListOf<TestWord>().also {r ->
            data?.question?.forEach {
                // A null type, or an id that QType.getByServerId cannot map, makes the whole chain
                // null, and the return skips only this entry.
                val type = it.type.alertNull("questionDeclare.type")?.let { qTypeTemplateId ->
                    QType.getByServerId(qTypeTemplateId.toInt())
                } ?: return@forEach
                // An entry without a word_id is skipped.
                val wordId = it.word_id.alertNull("questionDeclare.word_id") ?: return@forEach
                // This is a linear scan, and the first word with an equal id wins. For example,
                // question entries {word_id "7", type X} and {word_id "7", type Y} both resolve to
                // that one word.
                knowledgePoints.find { vit ->
                    vit.word.getWordId() == wordId
                }.alertNull("can not find question")?.getContent(type)?.let { qType->
                    val studyControlParam = TestWord.StudyControlParam(type)
                    // Each question entry that resolves adds its own TestWord, so one word can
                    // appear several times with different question types.
                    r.add(TestWord(qType, studyControlParam))
                }
            }
        }
    }
}
