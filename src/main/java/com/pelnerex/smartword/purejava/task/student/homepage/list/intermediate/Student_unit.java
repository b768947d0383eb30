/*
 * Holds one course unit's progress as strings: word counts, the latest result of each of three
 * unit checks (pass flag, accuracy and record id), whether words still need choosing, and the
 * unit's number, status and titles. Some fields are public and read directly, while others are
 * private behind getters and setters, so callers must go through the accessors for those.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

public class Student_unit {
    // unit_check
    private String total_word_num;
    /**
     * Private like total_word_num, so it can be reached only through getShorthand_word_num and its
     * setter.
     */
    private String shorthand_word_num;
    private String last_check_accuracy;
    public String last_unit_check_id;
    /**
     * 是否过关通过
     */
    public String is_checked_success;

    //听写过关
    public String is_dictate_success;
    /**
     * Reachable only through getLast_dictate_check_accuracy and setLast_dictate_check_accuracy,
     * whose names do not match this field, so a search by field name will not find them.
     */
    private String last_dictate_accuracy;
    public String last_unit_dictate_id;

    //默写过关
    public String is_write_success;
    /**
     * Reachable only through getLast_memory_write_check_accuracy and its setter, whose names
     * differ from this field.
     */
    private String last_write_accuracy;
    public String last_unit_memory_write_id;


    /**
     * 单元复习的时候，是否还需要练习  0-不需要  1-需要
     */
    public String is_need_choose_words;
    /**
     * 课程单元ID
     */
    private String student_unit_id;

    /**
     * 单元序号
     */
    private String unit_no;

    /**
     * No status values are defined in this class; the string is stored and returned unchanged.
     */
    private String status;

    /**
     * 课程单元名
     */
    public String unit_name;
    public String subhead;//副标题

    /**
     * 本单元熟词数量
     */
    public String familiar_word_num;
    /**
     * 本单元待熟词数量
     */
    public String wait_familiar_word_num;
    /**
     * 本单元待复习词汇数
     */
    public String need_review_word_num;

    /**
     * 本单元未操作词汇数量
     */
    public String no_study_word_num;

    public void setStudent_unit_id(String student_unit_id) {
        this.student_unit_id = student_unit_id;
    }

    public String getStudent_unit_id() {
        return student_unit_id;
    }

    public void setUnit_no(String unit_no) {
        this.unit_no = unit_no;
    }

    public String getUnit_no() {
        return unit_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTotal_word_num(String total_word_num) {
        this.total_word_num = total_word_num;
    }

    public String getTotal_word_num() {
        return total_word_num;
    }

    public void setShorthand_word_num(String shorthand_word_num) {
        this.shorthand_word_num = shorthand_word_num;
    }

    public String getShorthand_word_num() {
        return shorthand_word_num;
    }

    public void setLast_check_accuracy(String last_check_accuracy) {
        this.last_check_accuracy = last_check_accuracy;
    }

    public String getLast_check_accuracy() {
        return last_check_accuracy;
    }

    public void setLast_dictate_check_accuracy(String last_dictate_accuracy) {
        this.last_dictate_accuracy = last_dictate_accuracy;
    }

    public String getLast_dictate_check_accuracy() {
        return last_dictate_accuracy;
    }

    public void setLast_memory_write_check_accuracy(String last_write_accuracy) {
        this.last_write_accuracy = last_write_accuracy;
    }

    public String getLast_memory_write_check_accuracy() {
        return last_write_accuracy;
    }
}
