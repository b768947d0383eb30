/*
 * Plain holder for one word_list entry, read only through its two getters. Both fields stay null
 * unless the reply sets them.
 */
package com.pelnerex.smartword.task.my.info.detail.intermediate;

/**
 * One day of the personal-info reply's word_list: how many words were newly learned that day.
 * Date and number stay raw strings.
 */
public class NetIncrease {
    private String date; //日期
    private String number; //当日新增单词数

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }
}
