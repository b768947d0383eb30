/*
 * Parses a wrong-words review response into StudiedWordVM objects. getWrongWordList first applies
 * the response's pronunciation and part-of-speech settings to the shared WordConfig. It then
 * builds a Word and view model for each non-null entry, turning second timestamps into
 * milliseconds and computing Word.masterDegree from response-wide constants and per-word review
 * data. Results pass through a HashSet, so entries equal under StudiedWordVM's equality are
 * dropped and the output order need not match the input.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongwords;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.model.word.HRAudioResource;
import com.pelnerex.smartword.model.word.Pronunciation;
import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HRReviewWrongWords extends HttpResult {
    private HRData data;

    public ArrayList<StudiedWordVM> getWrongWordList() {
        ArrayList<StudiedWordVM> list = new ArrayList<>();

        HashSet<StudiedWordVM> hashSet = new HashSet<>();

        // With null data, WordConfig is left unchanged and an empty list is returned.
        if (DS.isNotNull(data)) {
            // A sound_type of 1 selects American pronunciation; any other value selects British.
            WordConfig.get().setPronunciation(
                    DS.toInt(data.sound_type) == 1 ? Pronunciation.AmericanPronunciation :
                            Pronunciation.BritishPronunciation
            );
            WordConfig.get().setShowMeaningWithPos(DS.toInt(data.is_need_pos) == 1, true);

            if (DS.isNotEmpty(data.list)) {
                for (HRWord word : data.list) {
                    if (DS.isNotNull(word)) {
                        StudiedWordVM studiedWordVM = new StudiedWordVM();

                        Word entity = new Word();
                        entity.setEnglish(DS.toString(word.word));
                        entity.setMeaning(DS.toStringList(word.word_meaning,"|"));
                        entity.setMeaningWithPos(DS.toStringList(word.word_meaning_pos,"|"));
                        if (DS.isNotNull(word.audio_resource)) {
                            entity.setAudioResource(word.audio_resource.getModel());
                        }

                        studiedWordVM.setWord(entity);

                        // The response's getErrorTime value serves as the current time. Both it
                        // and next_review_at arrive in seconds, and multiplying by 1000 gives
                        // milliseconds, so 1500 becomes 1500000.
                        studiedWordVM.setCurrentTime(DS.toLong(this.getErrorTime()) * 1000);
                        studiedWordVM.setNextReviewTime(DS.toLong(word.next_review_at) * 1000);

                        // last_review_at and the current time are passed here in seconds, unlike
                        // the millisecond values set just above.
                        studiedWordVM.setMasterDegree(Word.masterDegree(
                                DS.toFloat(data.ratio),
                                DS.toFloat(word.word_review_frequency),
                                DS.toLong(word.last_review_at),
                                DS.toLong(this.getErrorTime()),
                                DS.toFloat(data.bias),
                                DS.toFloat(data.grasp_constant)
                        ));

                        hashSet.add(studiedWordVM);

                    }
                }
            }
        }
        // Copying the set gives the caller a list in the set's iteration order.
        list.addAll(hashSet);
        return list;
    }

    /**
     * Fields mirror response keys and are all strings, converted through DS when read.
     */
    static class HRData {
        private String sound_type;
        private String ratio;
        private String bias;
        private String grasp_constant;
        private String is_need_pos;

        private List<HRWord> list;
    }

    /**
     * One word entry; word_meaning and word_meaning_pos hold '|'-separated values that are split
     * into lists.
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
