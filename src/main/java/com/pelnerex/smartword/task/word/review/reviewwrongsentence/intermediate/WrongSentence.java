/*
 * Holds one sentence entry with its meaning and audio details, read by ReviewSentenceResult to
 * build display items. audio_resource starts as an empty object, so its getters can be called
 * before any set.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate;

public class WrongSentence {
    private String sentence;
    private String meaning;
    private Audio_resource audio_resource = new Audio_resource();

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSentence() {
        return sentence;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setAudio_resource(Audio_resource audio_resource) {
        this.audio_resource = audio_resource;
    }

    public Audio_resource getAudio_resource() {
        return audio_resource;
    }
}
