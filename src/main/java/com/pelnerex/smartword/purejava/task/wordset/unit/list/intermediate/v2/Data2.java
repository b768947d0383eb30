package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

import com.pelnerex.smartword.purejava.util.Utils;

import java.util.List;

/**
 * list has no initial value, unlike the other fields' owners; WordUnitListResult.parse needs it
 * set.
 */
public class Data2 {
    public List<ListData> list;
    public String account_status;
    public String experience_unit_num;//'流程购买体验单元个数',
    public String left_experience_num;//'剩余体验单元数',
    public String student_wwordset_status;//课程包学习状态 0=完全可用（可以拍照、语音评测） 2=待审核 21=仅可查看（只能使用手动审题） 4=待学习（欠费） 5=单词学习-在学中 11=已学完当前批次单词，待添加
    public String student_swordset_status;//课程包学习状态 0=完全可用（可以拍照、语音评测） 2=待审核 21=仅可查看（只能使用手动审题） 4=待学习（欠费） 5=阅读-在学中 6=阅读-待复习 10=系统更新中'
    public String wordset_type;	//课程包类型 1=单词和短句 2=单词和长难句 3=单词短句和长难句
    public String phone_mode;
    public String pad_mode;

    /**
     * Same device rule as Word_info.getStudyMode: a tablet reads pad_mode, otherwise phone_mode.
     */
    public String getStudyMode() {
        if (Utils.isPad()) {
            return pad_mode;
        } else {
            return phone_mode;
        }
    }
}
