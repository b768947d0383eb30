/*
 * Groups the home page payload sections: flags, student, word set, current unit, sentence counts
 * and daily sentence. Each section is created up front, so a new Data has no null section.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

public class Data {
    public String show_daily_sentence = "";
    public String review_type = "";
    public Student_wordset student_wordset = new Student_wordset();
    public Student student = new Student();
    public Student_unit student_unit = new Student_unit();
    public Sentence sentence = new Sentence();
    public DailySentence daily_sentence = new DailySentence();

    public Student_unit getStudent_unit() {
        return student_unit;
    }
}
