/*
 * Carries one reviewed word's results for submission: the constructor fixes the word's id, text,
 * status, right and wrong counts, duration and time window, getters expose most of these, and only
 * current_start_at can change later. Extra public fields, such as question type, completion and
 * spell mode, are assigned directly by callers, and toString prints the constructor fields except
 * current_start_at.
 */
package com.pelnerex.smartword.task.word.review.reviewsubmit;

import java.io.Serializable;

public class HPWord implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds while the fields
     * stay compatible; changing it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 4273209557520907623L;

    /**
     * Every value, counts and timestamps included, is held as a string, so callers must convert
     * before doing arithmetic.
     */
    private String word_id;
    private String word;
    private String status;
    private String intensify_review_right_num;
    private String intensify_review_wrong_num;
    private String composite_spell_wrong_num;
    private String duration;
    private String review_start_at;
    private String review_end_at;
    /**
     * The only private field with a setter, so it can move forward per question while the other
     * constructor values stay fixed.
     */
    private String current_start_at; // 本题开始时间

    /**
     * None of these public fields is set by the constructor; each stays null until a caller
     * assigns it, and toString leaves them out.
     */
    public String question_type;
    public String complete_status; //完成状态
    public String know_status;
    public String actual_status; // 实际提交的状态
    public String know_duration; // 想知道时间
    public String exp; //本词获得经验
    public String spell_mode; //拼写题型
    public String review_type; //复习类型

    public HPWord(String word_id, String word, String status, String intensify_review_right_num,
                  String intensify_review_wrong_num, String composite_spell_wrong_num,
                  String duration, String review_start_at, String review_end_at,
                  String current_start_at) {
        this.word_id = word_id;
        this.word = word;
        this.status = status;
        this.intensify_review_right_num = intensify_review_right_num;
        this.intensify_review_wrong_num = intensify_review_wrong_num;
        this.composite_spell_wrong_num = composite_spell_wrong_num;
        this.duration = duration;
        this.review_start_at = review_start_at;
        this.review_end_at = review_end_at;
        this.current_start_at = current_start_at;
    }

    public String getWordId() {
        return word_id;
    }

    public String getIntensify_review_right_num() {
        return intensify_review_right_num;
    }

    public String getIntensify_review_wrong_num() {
        return intensify_review_wrong_num;
    }

    public String getComposite_spell_wrong_num() {
        return composite_spell_wrong_num;
    }

    public String getDuration() {
        return duration;
    }

    public String getReview_start_at() {
        return review_start_at;
    }

    public String getReview_end_at() {
        return review_end_at;
    }

    public String getCurrent_start_at() {
        return current_start_at;
    }

    /**
     * Replaces only the per-question start time; the review window and counts keep their
     * constructor values.
     */
    public void setCurrent_start_at(String current_start_at) {
        this.current_start_at = current_start_at;
    }

    @Override
    public String toString() {
        // The output leaves out current_start_at and all public fields, so logs show only the
        // other constructor values.
        return "HPWord{" +
                "word_id='" + word_id + '\'' +
                ", word='" + word + '\'' +
                ", status='" + status + '\'' +
                ", intensify_review_right_num='" + intensify_review_right_num + '\'' +
                ", intensify_review_wrong_num='" + intensify_review_wrong_num + '\'' +
                ", composite_spell_wrong_num='" + composite_spell_wrong_num + '\'' +
                ", duration='" + duration + '\'' +
                ", review_start_at='" + review_start_at + '\'' +
                ", review_end_at='" + review_end_at + '\'' +
                '}';
    }
}
