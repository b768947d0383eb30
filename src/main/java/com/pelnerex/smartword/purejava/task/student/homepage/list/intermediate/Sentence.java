/*
 * Holds four sentence counts as strings, a total and a shorthand number each for dictation and for
 * translation, each read and written through its own getter and setter with no parsing or checks.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

public class Sentence {

    /**
     * No field has an initializer, so each count stays null until its setter runs, unlike the
     * empty-string defaults in Data.
     */
    private String total_dictate_sentence_num;
    private String shorthand_dictate_sentence_num;
    private String total_translate_sentence_num;
    private String shorthand_translate_sentence_num;

    /**
     * Setters store the value as given, so a null or non-numeric string is kept and only matters
     * where a caller parses it.
     */
    public void setTotal_dictate_sentence_num(String total_dictate_sentence_num) {
        this.total_dictate_sentence_num = total_dictate_sentence_num;
    }

    public String getTotal_dictate_sentence_num() {
        return total_dictate_sentence_num;
    }

    public void setShorthand_dictate_sentence_num(String shorthand_dictate_sentence_num) {
        this.shorthand_dictate_sentence_num = shorthand_dictate_sentence_num;
    }

    public String getShorthand_dictate_sentence_num() {
        return shorthand_dictate_sentence_num;
    }

    public void setTotal_translate_sentence_num(String total_translate_sentence_num) {
        this.total_translate_sentence_num = total_translate_sentence_num;
    }

    public String getTotal_translate_sentence_num() {
        return total_translate_sentence_num;
    }

    public void setShorthand_translate_sentence_num(String shorthand_translate_sentence_num) {
        this.shorthand_translate_sentence_num = shorthand_translate_sentence_num;
    }

    public String getShorthand_translate_sentence_num() {
        return shorthand_translate_sentence_num;
    }

}
