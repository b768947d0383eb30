/*
 * Groups the homepage objects for a student: the course package, the student, the current unit,
 * and the daily sentence with the flag that controls whether it is shown.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

public class DataV1_5_5 {
    public Student_wordset student_wordset = new Student_wordset();  //课程包对象
    public Student student = new Student(); //学生对象
    public Student_unit student_unit = new Student_unit(); //学生单元对象
    public Daily_sentence daily_sentence = new Daily_sentence(); //每日一句对象
    public String show_daily_sentence; //每日一句标识
    public Student_unit getStudent_unit() {
        return student_unit;
    }
}
