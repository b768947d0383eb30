/*
 * Holds one row of the class ranking as strings, counts and durations included.
 * ClassRankResult.getClassRank reads each field through its getter and copies it unconverted into
 * a ClassRankEntry. The setters and getters only store and return.
 */
package com.pelnerex.smartword.task.student.classes.ranklist.intermediate;

public class Rank {

    /**
     * Kept as text; nothing in this class parses it, so whatever format the value has is passed
     * through unchanged.
     */
    private String rank;            // 排名
    private String student_name;    // 学生名字
    private String coin;            // 金币
    private String total_duration;    // 学习时长
    /**
     * Copied into the entry's studyNum field.
     */
    private String new_words;        // 新词数量
    /**
     * Copied into newWordsDuration, not into a field named after study.
     */
    private String study_duration;    // 新词时长
    private String review_words;    // 复习单词数量
    private String review_duration;    // 复习单词时长

    /**
     * Copied unchanged into isPresentUser; it is not converted to a boolean here.
     */
    private String is_present_user; // 当前同学标识

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setNew_words(String new_words) {
        this.new_words = new_words;
    }

    public String getNew_words() {
        return new_words;
    }

    public void setStudy_duration(String study_duration) {
        this.study_duration = study_duration;
    }

    public String getStudy_duration() {
        return study_duration;
    }

    public void setReview_words(String review_words) {
        this.review_words = review_words;
    }

    public String getReview_words() {
        return review_words;
    }

    public void setReview_duration(String review_duration) {
        this.review_duration = review_duration;
    }

    public String getReview_duration() {
        return review_duration;
    }

    public void setIs_present_user(String is_present_user) {
        this.is_present_user = is_present_user;
    }

    public String getIs_present_user() {
        return is_present_user;
    }
}
