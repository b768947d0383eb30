/*
 * Short-sentence progress for one course; every value is a string, and completion means exactly
 * "1".
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0;

public class Short_sentence {
    public String study_unit_num;
    public String total_unit_num;
    public String is_ssentence_completed;
    public String student_sswordset_status;
}
