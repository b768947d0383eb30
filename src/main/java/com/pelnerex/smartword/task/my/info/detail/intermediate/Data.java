/*
 * Parsed data object of the personal-info reply. Private fields are read through getters, while
 * gold, the flags, the distances, the review count and store are public fields read directly. Only
 * the two statistics lists have a non-null fallback, and only store is created up front, so every
 * other string field stays null unless the reply sets it.
 */
package com.pelnerex.smartword.task.my.info.detail.intermediate;

import java.util.ArrayList;
import java.util.List;

/**
 * The data object of the personal-info (my/info detail) reply: profile, coins and gold, the
 * daily statistics lists, the store the student belongs to and the study-distance limits. Every
 * scalar arrives as a string; PersonalResult converts them.
 */
public class Data {
    private String name; //姓名
    private String gender; //性别编号
    private String grade; //年级编号
    private String school; //学校
    private String mobile; //手机号
    private String coin; //成长值
    private List<NetIncrease> word_list; //每日新增单词数
    private List<NetVocabulary> vocabulary_list; //每日词汇量

    /**
     * The public fields have no getters; the parser fills them like the private ones, and callers
     * read them as they are.
     */
    public String gold; //金币
    /**
     * Per the inline note, 1 means yes.
     */
    public String is_entrance_test; //是否做过入学测试 1=是
    public String is_bind_global_top; //是否已加入环球 1=是
    public String wisdom_distance; //智能学习距离限制
    public String single_distance; //点选学习距离限制
    public String today_review_num; //今日已复习数
    public String review_type; //复习类型 2=数字复习，其它=原复习方式
    /**
     * Created up front so that reading the store position does not fail when the reply leaves the
     * store out.
     */
    public Store store = new Store(); //所属门店

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public String getSchool() {
        return school;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Never null: a missing list reads as empty, so callers can iterate it directly.
     */
    public List<NetIncrease> getWord_list() {
        // The fallback is a new list on each call, so adding to it changes neither the stored data
        // nor a later result.
        return word_list == null ? new ArrayList<NetIncrease>() : word_list;
    }

    /**
     * Never null: a missing list reads as empty, so callers can iterate it directly.
     */
    public List<NetVocabulary> getVocabulary_list() {
        // As with word_list, the empty fallback is a fresh list each time and is not kept.
        return vocabulary_list == null ? new ArrayList<NetVocabulary>() : vocabulary_list;
    }

    /**
     * Position of the student's store; latitude and longitude stay strings.
     */
    public static class Store {
        private String latitude; //纬度
        private String longitude; //经度

        /**
         * Returned as sent, possibly null when the store has no position.
         */
        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
