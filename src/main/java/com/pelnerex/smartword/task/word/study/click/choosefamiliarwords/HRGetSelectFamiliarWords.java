/*
 * Response model for the familiar-word selection list. The nested static classes mirror the JSON:
 * data.base_config holds the display settings and data.list holds the words. The two public
 * converters build the same Word from each non-null entry but wrap it for different list screens.
 * Before converting, both converters copy base_config into the global WordConfig, so calling
 * either one changes the pronunciation and part-of-speech settings as a side effect. Null data or
 * an empty list gives an empty result.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarwords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordKt;
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class HRGetSelectFamiliarWords extends HttpResult
{
	static class HRBaseConfig
	{
		String	sound_type;
		String  default_pos_switch;
	}

	/**
	 * The two meaning fields arrive as single strings and are passed to DS.toStringList with the
	 * "|" separator to become lists.
	 */
	static class HRWord
	{
		String word_id;
		String word;
		String word_meaning_pos;
		HRAudioResource audio_resource;
		String word_meaning;
	}

	static class HRData
	{
		HRBaseConfig	    base_config;
		List<HRWord>	list;
	}

	HRData data;

	/**
	 * Keeps server order and skips null entries. When audio_resource is absent, the Word's audio
	 * is left unset. resolveStudyConfig runs first, even when the list turns out to be empty.
	 */
	public List<SelectWordKt> getSelectWordKt()
	{
		resolveStudyConfig();

		List<com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordKt> result = new ArrayList<>();
		if (!DS.isNotNull(data) || !DS.isNotEmpty(data.list))
		{
			return result;
		}

		for (HRWord hrWord : data.list)
		{
			if (!DS.isNotNull(hrWord))
			{
				continue;
			}

			Word word = new Word();
			word.setWordId(DS.toString(hrWord.word_id));
			word.setEnglish(DS.toString(hrWord.word));
			word.setMeaningWithPos(DS.toStringList(hrWord.word_meaning_pos, "|"));
			word.setMeaning(DS.toStringList(hrWord.word_meaning, "|"));

			if (DS.isNotNull(hrWord.audio_resource))
				word.setAudioResource(hrWord.audio_resource.getModel());

			result.add(new SelectWordKt(word));
		}

		return result;
	}

	/**
	 * Same mapping as getSelectWordKt, except each Word is wrapped in a SelectableWord. A change
	 * to the field mapping has to be made in both methods.
	 */
	public List<SelectableWord> getSelectableWords()
	{
		resolveStudyConfig();

		List<SelectableWord> result = new ArrayList<>();
		if (!DS.isNotNull(data) || !DS.isNotEmpty(data.list))
		{
			return result;
		}

		for (HRWord hrWord : data.list)
		{
			if (!DS.isNotNull(hrWord))
			{
				continue;
			}

			Word word = new Word();
			word.setWordId(DS.toString(hrWord.word_id));
			word.setEnglish(DS.toString(hrWord.word));
			word.setMeaningWithPos(DS.toStringList(hrWord.word_meaning_pos, "|"));
			word.setMeaning(DS.toStringList(hrWord.word_meaning, "|"));

			if (DS.isNotNull(hrWord.audio_resource))
				word.setAudioResource(hrWord.audio_resource.getModel());

			result.add(new SelectableWord(word));
		}

		return result;
	}

	/**
	 * Returns without touching WordConfig when data or base_config is missing, so the earlier
	 * settings stay. A sound_type of 1 selects American pronunciation and any other value selects
	 * British. A default_pos_switch of 1 turns part-of-speech display on and anything else turns
	 * it off.
	 */
	private void resolveStudyConfig()
	{
		if (!DS.isNotNull(data) || !DS.isNotNull(data.base_config))
		{
			return;
		}

		HRBaseConfig baseConfig = data.base_config;
		//设置单词发音方式
		Pronunciation pronunciation = DS.toInt(baseConfig.sound_type) == 1 ?
				Pronunciation.AmericanPronunciation : Pronunciation.BritishPronunciation;
		WordConfig.get().setPronunciation(pronunciation, true);
		//设置默认是否显示词性
		boolean defaultShowPOS = DS.toInt(baseConfig.default_pos_switch) == 1;
		WordConfig.get().setShowMeaningWithPos(defaultShowPOS, true);
	}
}
