/*
 * Turns a word-book list response into a list of StudiedWordVM items. convert() first writes the
 * pronunciation and part-of-speech display settings from the shared data block into the WordConfig
 * singleton. It then builds one Word and view model for each non-null entry, turning second-based
 * timestamps into milliseconds and computing a mastery degree from shared and per-word factors.
 * getInfo() only joins the word strings into a summary text.
 */
package com.pelnerex.smartword.task.word.book;

import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.list.baselist.BaseListResult;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class WordBookListResult extends BaseListResult {

    /**
     * When data is missing, both methods yield empty output: an empty list, or the text "empty".
     */
    private HRData data;

    static class HRData {
        private String ratio;
        private String bias;
        private String grasp_constant;
        private String sound_type; // 1美式  2:英式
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

    @Override
    public Object convert() {
        ArrayList<StudiedWordVM> studiedWordVMList = new ArrayList<>();
        // With no data or an empty list, WordConfig is left untouched and an empty list is
        // returned.
        if (DS.isNotNull(data) && DS.isNotEmpty(data.list, true)) {
            // 配置发音方式
            WordConfig wordConfig = WordConfig.get();
            // Only a sound_type that converts to exactly 1 selects American; 2 and any other
            // converted value select British.
            wordConfig.setPronunciation(DS.toInt(data.sound_type) == 1 ? Pronunciation.AmericanPronunciation : Pronunciation.BritishPronunciation);
            wordConfig.setShowMeaningWithPos(DS.toInt(data.is_need_pos) == 1, true);
            for (HRWord item : data.list) {
                if (!DS.isNotNull(item)) {
                    continue;
                }

                StudiedWordVM studiedWordVM = new StudiedWordVM();

                Word word = new Word();
                word.setEnglish(DS.toString(item.word));
                // Meaning strings are split with '|' as the delimiter, both with and without
                // part-of-speech.
                word.setMeaning((DS.toStringList(item.word_meaning, "|")));
                word.setMeaningWithPos((DS.toStringList(item.word_meaning_pos, "|")));
                if (DS.isNotNull(item.audio_resource)) {
                    word.setAudioResource(item.audio_resource.getModel());
                }

                studiedWordVM.setWord(word);
                // getErrorTime() is taken as the current time in seconds, so it is multiplied by
                // 1000, e.g. 12345 becomes 12345000 ms.
                studiedWordVM.setCurrentTime(DS.toLong(getErrorTime()) * 1000);
                studiedWordVM.setNextReviewTime(DS.toLong(item.next_review_at) * 1000);
                // Unlike the two fields above, last_review_at and the current time go in as raw
                // seconds; ratio, bias and grasp_constant are shared by every word.
                studiedWordVM.setMasterDegree(Word.masterDegree(DS.toFloat(data.ratio), DS.toFloat(item.word_review_frequency), DS.toLong(item.last_review_at), DS.toLong(getErrorTime()), DS.toFloat(data.bias), DS.toFloat(data.grasp_constant)));

                studiedWordVMList.add(studiedWordVM);
            }
        }
        return studiedWordVMList;
    }

    public String getInfo() {
        StringBuilder info = new StringBuilder();
        if (DS.isNotNull(data) && DS.isNotEmpty(data.list, true)) {
            for (HRWord item : data.list) {
                if (!DS.isNotNull(item)) {
                    continue;
                }
                // Each word is followed by ",  ", so two words give "apple,  pear,  " with the
                // separator also at the end.
                info.append(DS.toString(item.word)).append(",  ");
            }
        }
        String finalInfo = info.toString();
        // An empty builder becomes "empty", so callers never receive an empty string.
        if (TextUtils.isEmpty(finalInfo)) {
            finalInfo = "empty";
        }
        return finalInfo;
    }
}
