/*
 * Holds word-learning counts and status for a course package as strings, and picks a study mode
 * based on the device type.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

import com.pelnerex.smartword.purejava.util.Utils;

public class Word_info {
    public String status;// 课程包单词学习状态 0=完全可用（可以拍照、语音评测） 2=待审核 21=仅可查看（只能使用手动审题） 4=待学习（欠费） 5=单词学习-在学中 11=已学完当前批次单词，待添加
    public String total_word_num;//'	课程包总词汇量',
    public String study_word_num; //学过单词数
    public String familiar_word_num;//'已掌握词数',
    public String wait_familiar_word_num;//'词数已达到可评测标准，但未达到已掌握标准的词数',
    public String no_study_word_num; //未学单词数
    public String need_review_word_num; //待复习单词数
    public String study_duration;//学习时长
    public String invalid_at;//学习结束时间
    public String phone_mode;
    public String pad_mode;

    /**
     * Returns pad_mode when Utils.isPad() is true and phone_mode otherwise, so the result is null
     * if the chosen field was never set.
     */
    public String getStudyMode() {
        if (Utils.isPad()) {
            return pad_mode;
        } else {
            return phone_mode;
        }
    }
}
