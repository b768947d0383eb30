/*
 * Holds the current word set's identity, word counts, status and expiry as strings, and picks the
 * study mode for the device in use. Only name starts as an empty string; the other fields start as
 * null.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

import com.pelnerex.smartword.purejava.util.Utils;

public class Student_wordset {
    public String name = "";
    public String wordset_id;
    public String wordset_type;
    public String student_wordset_id;
    public String total_word_num;
    public String study_word_num;
    public String study_duration;//学习时长

    public String familiar_word_num;
    /**
     * 待熟词数量
     */
    public String wait_familiar_word_num;
    /**
     * 待复习词汇数
     */
    public String need_review_word_num;

    /**
     * 未操作词汇数量
     */
    public String no_study_word_num;
    public String status;
    public String invalid_at;
    private String pad_mode;//词汇学习方式（平板）
    private String phone_mode;//词汇学习方式（手机）

    /**
     * Returns pad_mode when Utils.isPad() is true and phone_mode otherwise; neither field is
     * assigned in this class, so either may be null.
     */
    public String getStudyMode() {
        return Utils.isPad() ? pad_mode : phone_mode;
    }
}
