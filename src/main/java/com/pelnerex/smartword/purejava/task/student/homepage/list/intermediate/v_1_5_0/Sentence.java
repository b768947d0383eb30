/*
 * Holds the sentence-side progress for a course package as strings: a status code, sentence counts
 * by learning stage, study duration, invalid_at, and separate pad and phone study modes.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

public class Sentence {
    //课程包学习状态 0=完全可用（可以拍照、语音评测） 2=待审核 21=仅可查看（只能使用手动审题） 4=待学习（欠费） 5=阅读-在学中 6=阅读-待复习 10=系统更新中
    public String status;
    public String total_sentence_num;
    public String familiar_sentence_num;
    public String wait_familiar_sentence_num;
    public String no_study_sentence_num;
    public String study_sentence_num;
    public String need_review_sentence_num;
    public String sentence_study_duration;
    public String invalid_at;
    public String pad_mode; //平板学习模式
    public String phone_mode;
}
