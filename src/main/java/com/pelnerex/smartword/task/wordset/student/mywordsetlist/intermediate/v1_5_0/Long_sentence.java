/*
 * Long-sentence progress for one course; every value is a string, and completion means exactly
 * "1".
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0;

public class Long_sentence {
    public String study_unit_num;
    public String total_unit_num;
    public String is_lsentence_completed;
    public String student_lswordset_status;
}
