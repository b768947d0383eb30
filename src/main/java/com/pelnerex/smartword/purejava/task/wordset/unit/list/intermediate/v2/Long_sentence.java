package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

/**
 * Copied field by field into LongSentenceUnit; scores, ids and star count stay strings.
 */
public class Long_sentence {
    public String student_lsunit_id;//'学生单元内部ID',
    public String total_lsnum;//'长难句单元总数',
    public String shorthand_lsnum;//'长难句单元已学数',
    public String long_status;//'长难句单元当前学习状态 1=待学习 2=长难句在学中 3=长难句单元模式本单元学习时间超过1小时（语音） 20=长难句单元待复习 30=长难句单元已掌握',
    public String is_lschecked_success;//'是否闯关过 0=没有 1=有',
    public String last_lscheck_score;//'上次闯关分数',
    public String last_unit_lscheck_id;//'最后闯关id',
    public String lscheck_star;//'闯关星数',
}
