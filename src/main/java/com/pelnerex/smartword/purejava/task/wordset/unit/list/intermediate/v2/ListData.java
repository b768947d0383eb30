/*
 * One unit entry in data.list; parse skips word_info or sentence_info when either is null.
 */
package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

public class ListData {
    public String student_lunit_id;
    public String unit_no;
    public String unit_name;
    public String subhead;
    public Word_info word_info;
    public Sentence_info sentence_info;
}
