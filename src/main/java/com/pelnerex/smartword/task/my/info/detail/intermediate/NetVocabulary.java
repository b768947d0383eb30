/*
 * Plain holder for one vocabulary_list entry, read only through its two getters. Both fields stay
 * null unless the reply sets them.
 */
package com.pelnerex.smartword.task.my.info.detail.intermediate;

/**
 * One day of the personal-info reply's vocabulary_list: the student's vocabulary size on that day.
 * Date and number stay raw strings.
 */
public class NetVocabulary {
    private String date; //日期
    private String number; //当日词汇量

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
