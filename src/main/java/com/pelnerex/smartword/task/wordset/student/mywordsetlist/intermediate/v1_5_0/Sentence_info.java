/*
 * Groups a course's long and short sentence progress blocks; either one may be null.
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0;

public class Sentence_info {
    public Long_sentence long_sentence;
    public Short_sentence short_sentence;
}
