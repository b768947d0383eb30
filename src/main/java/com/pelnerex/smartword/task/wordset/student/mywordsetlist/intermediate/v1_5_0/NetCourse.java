/*
 * One course record in the list reply. A null word_info or sentence_info means that sub-course is
 * skipped.
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0;

public class NetCourse {
    public String student_lwordset_id;
    public String wordset_name;
    public String wordset_id;
    public Word_info word_info;
    public Sentence_info sentence_info;
}
