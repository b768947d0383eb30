package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

/**
 * Copied field by field into ShortSentenceUnit; scores, ids and star count stay strings.
 */
public class Short_sentence {
    public String student_ssunit_id;//短句单元内部ID',
    public String total_ssnum;//短句单元总数',
    public String shorthand_ssnum;//短句单元已学数',
    public String short_status;//短句单元当前学习状态 1=待学习 2=短句在学中 3=短句单元模式本单元学习时间超过1小时（语音） 20=短句单元待复习 30=短句单元已掌握',
    public String is_sschecked_success;//是否闯关过 0=没有 1=有',
    public String last_sscheck_score;//上次闯关分数',
    public String last_unit_sscheck_id;//最后闯关id',
    public String sscheck_star;//闯关星数',
}
