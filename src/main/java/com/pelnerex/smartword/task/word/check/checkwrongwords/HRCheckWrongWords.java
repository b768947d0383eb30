/*
 * Turns the wrong-words response into StudiedWordVM items, in the same way as
 * WordBookListResult.convert. It first writes the pronunciation and part-of-speech settings into
 * WordConfig. It then builds a Word and view model for each non-null entry, converting times from
 * seconds to milliseconds. The mastery degree is computed from the shared ratio, bias and
 * grasp_constant plus each word's review data.
 */
package com.pelnerex.smartword.task.word.check.checkwrongwords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class HRCheckWrongWords extends HttpResult {
    private HRData data;

    public ArrayList<StudiedWordVM> getWrongWordList() {
        ArrayList<StudiedWordVM> wrongWordList = new ArrayList<>();
        // Unlike the word-book list, the settings are applied whenever data exists, so an empty
        // list still updates WordConfig.
        if (DS.isNotNull(data)) {
            // 配置发音方式
            WordConfig wordConfig = WordConfig.get();
            // Only a converted sound_type of 1 gives American; every other value, including 2,
            // gives British.
            wordConfig.setPronunciation(DS.toInt(data.sound_type) == 1 ? Pronunciation.AmericanPronunciation : Pronunciation.BritishPronunciation, true);
            wordConfig.setShowMeaningWithPos(DS.toInt(data.is_need_pos) == 1, true);
            // An empty list returns right after the config update, with no items.
            if (!DS.isNotEmpty(data.list)) {
                return wrongWordList;
            }
            for (HRWord item : data.list) {
                if (!DS.isNotNull(item)) {
                    continue;
                }

                StudiedWordVM studiedWord = new StudiedWordVM();

                Word word = new Word();
                word.setEnglish(DS.toString(item.word));
                // Both meaning fields pass '|' as the delimiter.
                word.setMeaning(DS.toStringList(item.word_meaning, "|"));
                word.setMeaningWithPos(DS.toStringList(item.word_meaning_pos, "|"));
                if (DS.isNotNull(item.audio_resource)) {
                    word.setAudioResource(item.audio_resource.getModel());
                }

                studiedWord.setWord(word);
                // The current time from getErrorTime() is in seconds; multiplying by 1000 turns
                // 12345 into 12345000 ms.
                studiedWord.setCurrentTime(DS.toLong(getErrorTime()) * 1000);
                studiedWord.setNextReviewTime(DS.toLong(item.next_review_at) * 1000);
                // last_review_at and the current time go in as raw seconds here, not milliseconds.
                studiedWord.setMasterDegree(Word.masterDegree(DS.toFloat(data.ratio), DS.toFloat(item.word_review_frequency), DS.toLong(item.last_review_at), DS.toLong(getErrorTime()), DS.toFloat(data.bias), DS.toFloat(data.grasp_constant)));

                wrongWordList.add(studiedWord);
            }
        }
        return wrongWordList;
    }


    /**
     * All values arrive as strings and are converted with DS helpers when used.
     */
    static class HRData {
        private String ratio;
        private String bias;
        private String grasp_constant;
        private String sound_type;
        private String is_need_pos;
        private List<HRWord> list;
    }

    /**
     * One wrong word; the timestamps are seconds strings, and audio_resource may be null, in which
     * case no audio is set.
     */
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
