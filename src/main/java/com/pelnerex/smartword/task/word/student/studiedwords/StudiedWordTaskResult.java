/*
 * Parses a studied-words response into StudiedWordVM objects. Before building any item,
 * getWrongWordList writes the response's pronunciation and part-of-speech flags into the shared
 * WordConfig. Each non-null entry then becomes a Word with split meanings, millisecond timestamps
 * and a value from Word.masterDegree. Items keep input order, and each word with audio also gets a
 * word ID.
 */
package com.pelnerex.smartword.task.word.student.studiedwords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class StudiedWordTaskResult extends HttpResult {
	private HRData data;


	public ArrayList<StudiedWordVM> getWrongWordList() {
		ArrayList<StudiedWordVM> list = new ArrayList<>();

		if (DS.isNotNull(data)) {
			WordConfig.get().setPronunciation(
					DS.toInt(data.sound_type) == 1 ? Pronunciation.AmericanPronunciation :
							Pronunciation.BritishPronunciation
			);
			// An is_need_pos of 1 turns on meanings shown with part of speech; any other value
			// turns them off.
			WordConfig.get().setShowMeaningWithPos(DS.toInt(data.is_need_pos) == 1, true);

			if (DS.isNotEmpty(data.list)) {
				for (HRWord word : data.list) {
					if (DS.isNotNull(word)) {
						StudiedWordVM studiedWordVM = new StudiedWordVM();

						Word entity = new Word();
						entity.setEnglish(DS.toString(word.word));
						// Meanings are split on '|', so "a|b" becomes two entries.
						entity.setMeaning(DS.toStringList(word.word_meaning, "|"));
						entity.setMeaningWithPos(DS.toStringList(word.word_meaning_pos, "|"));
						if (DS.isNotNull(word.audio_resource)) {
							entity.setAudioResource(word.audio_resource.getModel());
							// The word ID is taken from the audio resource's ID, so words without
							// audio get no ID set here.
							entity.setWordId(entity.getAudioResource().getId()+"");
						}

						studiedWordVM.setWord(entity);

						// The response's getErrorTime value serves as the current time and is
						// converted from seconds, so 1500 becomes 1500000.
						studiedWordVM.setCurrentTime(DS.toLong(this.getErrorTime()) * 1000);
						studiedWordVM.setNextReviewTime(DS.toLong(word.next_review_at) * 1000);

						studiedWordVM.setMasterDegree(Word.masterDegree(
								DS.toFloat(data.ratio),
								DS.toFloat(word.word_review_frequency),
								DS.toLong(word.last_review_at),
								DS.toLong(this.getErrorTime()),
								DS.toFloat(data.bias),
								DS.toFloat(data.grasp_constant)
						));

						// Items go straight into the list with no set, so duplicate entries are
						// all kept.
						list.add(studiedWordVM);

					}
				}
			}
		}

		return list;
	}

	static class HRData {
		private String sound_type;
		private String ratio;
		private String bias;
		private String grasp_constant;
		private String is_need_pos;

		private List<HRWord> list;
	}

	static class HRWord {
		private String word;
		private String word_meaning;
		private String word_meaning_pos;
		private String word_review_frequency;
		private String last_review_at;
		private String next_review_at;

		private HRAudioResource audio_resource;
	}
}
