package com.pelnerex.smartword.operators.opparam.v1;

/**
 * Only LONG_SENTENCE and SHORT_SENTENCE count as sentence courses in StudyOPParam.
 */
public enum StudyCourseType {
    WORD,//单词课程
    LONG_SENTENCE,//长句课程
    SHORT_SENTENCE,//短句课程
}
