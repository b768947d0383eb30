/*
 * Describes a student's course package: its ids, name and type code, plus separate word and
 * sentence progress objects.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

public class Student_wordset {
    public String student_lwordset_id;	 //学生课程包内部ID
    public String wordset_id;
    public String name;
    public String wordset_type;	//课程包类型 1=单词和短句 2=单词和长难句 3=单词短句和长难句
    public Word_info word_info; // 课程包单词次数对象
    public Sentence sentence;
}
