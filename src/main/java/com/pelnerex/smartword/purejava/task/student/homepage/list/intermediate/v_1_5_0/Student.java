/*
 * Bean of public string fields with no defaults: a field left unset stays null, so code checks
 * such as "2".equals(review_type) and any parsing of counts must allow for null.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

/**
 * Student object of the v1.5.x home reply. Besides the account type and experience expiry it
 * carries the review streak counters and the review mode. Every field is a string, so codes are
 * compared as text and counts must be parsed.
 */
public class Student {
    public String type; //学生类型 1=体验卡 2=套餐
    public String expire_status; //体验卡状态 1=有效 其它=已过期
    public String experience_expire_at; //体验到期时间
    public String review_type; //复习类型 2=数字复习，其它=原复习方式
    public String review_days; //连续复习天数
    public String no_review_days; //连续未复习天数
    public String punch_card; //本周复习打卡记录
}
