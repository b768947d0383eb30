/*
 * Holds the server reply for the post-study word check. getCheckWords turns the reply's word list
 * into CheckWord items and, as a side effect, writes the reply's pronunciation and part-of-speech
 * settings into the shared WordConfig. The other two getters read single fields and fall back to a
 * default when data is missing. The nested classes mirror the reply's keys by field name.
 */
package com.pelnerex.smartword.task.word.examine.examinewords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.checkafterstudy.wordlist.CheckWord;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class HRCheckAfterStudyWords extends HttpResult {

    private HRData data;

    public ArrayList<CheckWord> getCheckWords() {
        ArrayList<CheckWord> checkWords = new ArrayList<>();
        if(DS.isNotNull(data)){
            // A sound_type of 1 selects American pronunciation and any other number selects
            // British; because this writes to WordConfig, each call to getCheckWords changes an
            // app-wide setting.
            WordConfig.get().setPronunciation((DS.toInt(data.sound_type) == 1)?
                    Pronunciation.AmericanPronunciation:Pronunciation.BritishPronunciation);
            // Meanings are shown with part of speech only when is_need_pos equals 1.
            WordConfig.get().setShowMeaningWithPos((DS.toInt(data.is_need_pos) == 1),true);
            if(DS.isNotEmpty(data.list)){
                for(HRWord hrWord : data.list){
                    if(DS.isNotNull(hrWord)){
                        Word word = new Word();
                        word.setEnglish(DS.toString(hrWord.word));
                        // DS.toStringList is given "|" as the separator for both meaning strings.
                        word.setMeaning(DS.toStringList(hrWord.word_meaning,"|"));
                        word.setMeaningWithPos(DS.toStringList(hrWord.word_meaning_pos,"|"));
                        // Without an audio resource the word gets neither audio nor a word id;
                        // otherwise the id is the audio resource's id turned into text.
                        if (DS.isNotNull(hrWord.audio_resource)) {
                            word.setAudioResource(hrWord.audio_resource.getModel());
                            word.setWordId("" + word.getAudioResource().getId());
                        }
                        // Null entries are skipped, so the result can be shorter than the reply's
                        // list; with no data an empty list is returned.
                        checkWords.add(new CheckWord(word));
                    }
                }
            }
        }
        return checkWords;
    }

    public int getNextStudentUnitId() {
        if(DS.isNotNull(data)){
            return DS.toInt(data.next_student_unit_id);
        }
        // -1 stands for "no data in the reply".
        return -1;
    }

    public String getUnitName() {
        if(DS.isNotNull(data)){
            return DS.toString(data.unit_name);
        }
        return "";
    }

    static class HRData {
        private List<HRWord> list;
        private String next_student_unit_id;
        private String unit_name;
        private String sound_type;
        private String is_need_pos;
    }

    static class HRWord {
        private String word;
        private String word_meaning;
        private String word_meaning_pos;
        private HRAudioResource audio_resource;
    }
}
