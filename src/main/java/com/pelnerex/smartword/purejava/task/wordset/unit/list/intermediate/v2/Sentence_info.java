/*
 * Pairs a unit's short and long sentence blocks; either one may be null.
 */
package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

public class Sentence_info {
    public Short_sentence short_sentence;
    public Long_sentence long_sentence;
}
