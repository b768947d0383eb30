package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

/**
 * State of one long-sentence unit. Every field is a string, so status and flag codes are compared
 * as text.
 */
public class Long_sentence {
    public String student_lunit_id;//长难句单元内部ID
    public String shorthand_lnum;
    // 长难句单元当前学习状态 1=待学习 2=长难句在学中 3=长难句单元模式本单元学习时间超过1小时（语音） 20=长难句单元待复习 30=长难句单元已掌握
    public String long_status;
    // 长难句单元最近一次闯关成功 0=长难句单元最近一次未闯关成功 1=长难句单元最近一次闯关成功
    public String is_lchecked_success;
    // 长难句单元上一次闯关分数
    public String last_lcheck_score;
    // 长难句单元上一次闯关id
    public String last_unit_lcheck_id;
    public String history_is_lcheck; //历史是否闯关成功标识 0=没有 1=有
    public String total_lnum;	// 长难句总数
}
