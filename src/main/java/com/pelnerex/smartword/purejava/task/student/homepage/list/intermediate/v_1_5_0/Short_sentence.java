package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

/**
 * State of one short-sentence unit. Codes and counts are strings, so "1" is compared as text.
 */
public class Short_sentence {
    public String student_sunit_id;	//短句单元内部ID
    public String shorthand_snum;
    public String short_status;	//短句单元当前学习状态 1=待学习 2=短句在学中 3=短句单元模式本单元学习时间超过1小时（语音） 20=短句单元待复习 30=短句单元已掌握
    public String is_schecked_success;	//短句单元最近一次闯关成功 0=短句单元最近一次未闯关成功 1=短句单元最近一次闯关成功
    public String last_scheck_score;	//短句单元上一次闯关分数
    public String last_unit_scheck_id;	//短句单元上一次闯关id
    public String total_snum;	//短句单元总数
    public String history_is_scheck; //历史是否闯关成功标识 0=没有 1=有
}
