package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0;

/**
 * Per-unit word progress. Numbers arrive as strings; parse them before comparing, because as text
 * "10" sorts before "9".
 */
public class WordUnit {
    public String student_wunit_id;// 学生单元内部ID
    public String total_word_num;//'单元总词数',
    public String shorthand_word_num;//'已学词数',
    public String familiar_word_num;//'已掌握词数',
    public String wait_familiar_word_num;//'词数已达到可评测标准，但未达到已掌握标准的词数',
    public String no_study_word_num;//'未学词数',
    public String need_review_word_num;//'待复习词数',
    public String status;//'单元当前学习状态 1=待学习 2=单词在学中 20=单词单元待复习 30=单词单元已掌握 40=新词单元',
    public String is_checked_success;//'最近一次闯关是否成功 0=最近一次未闯关成功 1=最近一次闯关成功',
    public String is_need_choose_words;//选词标识
    public String  is_dictate_success; //  最近一次听写是否成功 0=最近一次未听写成功 1=最近一次听写成功
    public String  is_write_success;//'最近一次默写是否成功 0=最近一次未默写成功 1=最近一次默写成功',
    public String  last_check_score; // 最近一次闯关分数
    public String  last_write_score; // 最近一次默写分数
    public String  last_dictate_score;//'最近一次听写分数',
    public String  last_unit_check_id;//'最近一次闯关id',
    public String  last_unit_memory_write_id; //'最近一次默写id',
    public String  last_unit_dictate_id;//'最近一次听写id',
}
