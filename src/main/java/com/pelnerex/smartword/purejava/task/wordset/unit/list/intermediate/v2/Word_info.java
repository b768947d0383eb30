package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2;

/**
 * Word part of one unit in the list response. All values are strings and are copied unchanged,
 * except is_need_choose_words.
 */
public class Word_info {
    public String student_wunit_id;// 学生单元内部ID
    public String total_word_num;//'单元总词数',
    /**
     * Becomes the learned count of the unit's WordUnit.
     */
    public String shorthand_word_num;//'已速记词数',
    public String status;//'单元当前学习状态 1=待学习 2=单词在学中 20=单词单元待复习 30=单词单元已掌握 40=新词单元',
    public String is_write_success;//是否默写闯关过 0=否 1=是',
    public String is_dictate_success;//是否听写闯关过 0=否 1=是',
    public String is_checked_success;//'最近一次闯关是否成功 0=最近一次未闯关成功 1=最近一次闯关成功',
    public String is_need_choose_words;//选词标识
    public String  last_check_score; // 最近一次闯关分数
    public String  last_write_score; // 最近一次默写分数
    public String  last_dictate_score;//'最近一次听写分数',
    public String last_unit_check_id;//初上次闯关记录id',
    public String last_unit_write_id;//初上次默写记录id',
    public String last_unit_dictate_id;//初上次听写记录id',
    public String check_star;//释义闯关星数',
    public String write_star;//默写闯关',
    public String dictate_star;//听写闯关',
    public String last_examine_score;//上一次审题正确率',
}
