/*
 * Holds a parsed exercise-questions response and turns it into app models. Every numeric setting
 * arrives as a string and is converted through DS before use. getConfig reads the timing and
 * switch fields of data, sets the global pronunciation as a side effect, and returns one
 * ExerciseConfig. parseQuestions turns each question into one ExerciseWord that carries the word,
 * the data for each question type and its QType.
 */
package com.pelnerex.smartword.task.word.exercise.composite.spell.words

import com.pelnerex.core.model.SafeArrayList
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseConfig
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.groupspell.model.GroupSpellConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.model.LinkGameConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchsentence.model.SpellSentenceConfig
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.model.SingleSpellConfig
import com.pelnerex.smartword.config.WordConfig
import com.pelnerex.smartword.function.questionstudy.questionviews.word.groupspell.model.GroupSpellCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.model.LinkGameCore
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence.model.SentenceSpellCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.model.word.HRSentence
import com.pelnerex.smartword.model.word.Pronunciation
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class HRExerciseQuestions : HttpResult() {
	class HRData {
		/**
		 * A value of 1 selects American pronunciation in getConfig, and any other value, including
		 * null, selects British.
		 */
		var sound_type: String? = null
		var button_time: HRButtonTime? = null


		var list: List<HRQuestion>? = null // 题目列表
		var intensify_time_interval: String? = null //强化等待时间，逗号分隔
		var back_up_step: String? = null //初始回退时间间隔
		/**
		 * Read as a flag that is true only when it equals 1; the same flag is passed to all four
		 * question-type configs.
		 */
		var spell_pos_switch: String? = null
	}

	class HRQuestion {
		/**
		 * 题目数据集
		 */
		var words: List<HRWord>? = null

		/**
		 * 题型
		 */
		var type: String? = null
	}

	class HRWord {
		/**
		 * id
		 */
		var word_id: String? = null

		/**
		 * 单词
		 */
		var word: String? = null

		/**
		 * 英式音标
		 */
		var phonetic_en: String? = null

		/**
		 * 美式音标
		 */
		var phonetic_am: String? = null

		/**
		 * 单词释义
		 */
		var word_meaning: String? = null

		/**
		 * 带词性单词释义
		 */
		var word_meaning_pos: String? = null

		/**
		 * 单词音频
		 */
		var audio_resource: HRAudioResource? = null

		/**
		 * 例句
		 */
		var sentence: List<HRSentence>? = null

		/**
		 * 1:默认 2:标红
		 */
		var attribute: String? = null
		/**
		 * 连连看题型数据
		 */
		/**
		 * 连连看题型 意思干扰项
		 */
		var disturb_word_meaning: String? = null

		/**
		 * 连连看题型 词性干扰项
		 */
		var disturb_word_meaning_pos: String? = null

		/**
		 * 合成拼写题型数据
		 */
		/**
		 * 合成拼写正确的结果
		 */
		var right_split: String? = null
		var disturb_split: String? = null // 合成拼写 干扰项

		/**
		 * 四字父题型字段
		 */
		var word_en_gan: String? = null // 四字词

		/**
		 * 音节
		 */
		var syllable: String? = null
	}

	class HRButtonTime {
		/**
		 * 题目等待时间
		 */
		var noper_max_time: String? = null

		/**
		 * 合成拼写题型中间停留时间
		 */
		var cs_stay_time: String? = null

		/**
		 * 单词拼写题型中间停留时间
		 */
		var ws_stay_time: String? = null

		/**
		 * 句子拼写题型中间停留时间
		 */
		var sn_stay_time: String? = null

		/**
		 * 连连看题型中间停留时间
		 */
		var lg_stay_time: String? = null

		/**
		 * 连连看第一题停留时间
		 */
		var lgp_duration: String? = null

		/**
		 * 连连看第一关游戏时间
		 */
		var l_game_time: String? = null
	}

	/**
	 * Shared input for getConfig, which requires it to be non-null, and parseQuestions, which
	 * returns an empty list when it is null.
	 */
	internal var data: HRData? = null
	fun getConfig(): ExerciseConfig {
		//根据发音设置全局变量
		val config = WordConfig.get()
		// Both data and button_time are asserted with !!, so calling this before the response is
		// filled throws a NullPointerException.
		val d = data!!
		config.pronunciation =
			if (DS.toInt(d.sound_type) == 1) Pronunciation.AmericanPronunciation else Pronunciation.BritishPronunciation

		//生成練習配置
		val btn = d.button_time!!

		// The comma-separated intensify intervals, the no-operation wait time and the back-up step
		// together form the schedule.
		val schedule = ExerciseConfig.ScheduleConfig(
			SafeArrayList<Int>().addAllSafe(
				DS.toIntList(
					d.intensify_time_interval,
					","
				)
			),
			DS.toInt(btn.noper_max_time),
			DS.toInt(d.back_up_step)
		)
		// Each type-specific config takes its own stay time from button_time together with the
		// shared spell_pos_switch flag.
		val groupSpellConfig = GroupSpellConfig(
			DS.toInt(btn.cs_stay_time),
			DS.toInt(d.spell_pos_switch) == 1
		)
		val spellConfig = SingleSpellConfig(
			DS.toInt(btn.ws_stay_time),
			DS.toInt(d.spell_pos_switch) == 1
		)
		val spellSentenceConfig =
			SpellSentenceConfig(DS.toInt(btn.sn_stay_time), DS.toInt(d.spell_pos_switch) == 1)
		// Arguments go in order: link game time, first-question duration, stay time, then the
		// switch flag.
		val linkGameConfig = LinkGameConfig(
			DS.toInt(btn.l_game_time),
			DS.toInt(btn.lgp_duration),
			DS.toInt(btn.lg_stay_time),
			DS.toInt(d.spell_pos_switch) == 1
		)

		return ExerciseConfig(schedule, groupSpellConfig, spellConfig, spellSentenceConfig, linkGameConfig)
	}

	/**
	 * 解析服务器返回的题目list，返回练习单词数据集
	 */
	fun parseQuestions(): List<ExerciseWord> {
		val result = ArrayList<ExerciseWord>()

		// A null data or list returns the still-empty result at once. Only the first entry of each
		// question's words is used, and a question with no words is skipped.
		for (question in data?.list ?: return result) {
			//取word
			val word = question.words?.getOrNull(0) ?: continue

			//word model
			val w = Word().apply {
				wordId = DS.toString(word.word_id)
				english = DS.toString(word.word)
				setBritishSoundMark(word.phonetic_en)
				setAmericanSoundMark(word.phonetic_am)
				setMeaningWithPos(DS.toStringList(word.word_meaning_pos, true, "|"))
				meaning = DS.toStringList(word.word_meaning, true, "|")
				// The audio resource is set only when one is present; otherwise the Word keeps its
				// default.
				if (DS.isNotNull(word.audio_resource)) {
					audioResource = word.audio_resource!!.model
				}
			}


			//单词属性
			val isHighlight = DS.toInt(word.attribute) == 2


			// The content bundles the same Word with data for each question type. Attribute 2
			// marks the word as highlighted in the select pool, and any other value leaves it
			// unmarked.
			val content = ExerciseWord.Content(w,
				// words
				ExerciseWord.SelectPool(
					isHighlight,
					separateTips = DS.toString(word.syllable, true),
					familiarEnglishTags = DS.toStringList(word.word_en_gan, "|")
				),
				LinkGameCore(
					DS.toStringList(word.disturb_word_meaning, "|"),
					DS.toStringList(word.disturb_word_meaning_pos, "|")),
				GroupSpellCore(
					rightSections = DS.toStringList(word.right_split, true, "|"),
					mixedSections = ArrayList<String>().apply {
						addAll(DS.toStringList(word.disturb_split, true, "|"))
						// Only the distractor sections are shuffled, so their order differs from
						// the server's, while rightSections keeps the server order needed to check
						// the answer.
						shuffle()
					}
				),
				// sentences
				SentenceSpellCore(ArrayList<WordSentence>().apply {
					// Null sentences and sentences without a model are dropped, so the sentence
					// list can end up empty.
					if (DS.isNotEmpty(word.sentence, true)) {
						for (s in word.sentence!!) {
							if (DS.isNotNull(s)) {
								s.model?.let {
									add(it)
								}
							}
						}
					}
				})
			)

			//问题
			val q = QType.getByServerId(DS.toInt(question.type)).let {
				// The numeric server type is mapped to a QType, which drives how this word is
				// studied.
				ExerciseWord.StudyControlParam(it)
			}
			//一个单词
			result.add(ExerciseWord(content = content, controlParam = q))
		}

		// Holds at most one ExerciseWord per question, in server order.
		return result
	}
}
