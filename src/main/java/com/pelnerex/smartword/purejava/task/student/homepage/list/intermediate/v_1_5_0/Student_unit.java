/*
 * Describes one student unit: its id, number, name and subtitle, plus separate word,
 * short-sentence and long-sentence progress objects.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

public class Student_unit {
    public String student_lunit_id; //学生单元内部ID
    public String unit_no;
    public String unit_name;
    public String subhead;  //单元副标题
    public WordUnit word_info;
    public Short_sentence short_sentence; //无短句业务返回 short_sentence:[]
    public Long_sentence long_sentence;
}
