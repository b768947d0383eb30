/*
 * Models one class's ranking: a named list of per-student entries kept in insertion order, a flag
 * for the default class, and a lookup for the current user's own row. Entry values stay as
 * strings, with "0" or empty defaults until filled.
 */
package com.pelnerex.smartword.model;

import java.util.ArrayList;
import java.util.List;

public class ClassRank {
    private List<ClassRankEntry> classRankList = new ArrayList<>();
    private String className;
    private boolean defaultClass;

    /**
     * Appends without checking for duplicates, so list order is the order entries were added.
     */
    public void addClasRankEntry(ClassRankEntry entry) {
        classRankList.add(entry);
    }

    /**
     * Scans in list order and returns the first entry flagged as the present user, or null when
     * none is, including on an empty list.
     */
    public ClassRank.ClassRankEntry getPersonalRankEntry() {
        for (ClassRank.ClassRankEntry entry : classRankList) {
            if (entry.isPresentUser()) {
                return entry;
            }
        }
        return null;
    }

    public List<ClassRankEntry> getRankList() {
        return classRankList;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean isDefaultClass() {
        return defaultClass;
    }

    public void setDefaultClass(boolean defaultClass) {
        this.defaultClass = defaultClass;
    }

    public static class ClassRankEntry {
        public String rank = "";//排名
        public String studentName = "";//学生名字
        public String studentCoin = "0";//学豆数
        public String totalDuration = "0";//类型为学豆排行显示全天总时长
        public String reviewNum = "0";//复习单词数量
        public String reviewDuration = "0";//复习总时长
        public String studyNum = "0";//学习单词总量
        public String newWordsDuration = "0";//新词词汇量
        public String testScore = "0";//全天测试成绩
        public String testDuration = "0";//全天竞技时长
        /**
         * Raw flag string, read through isPresentUser() rather than directly.
         */
        public String isPresentUser = "";

        /**
         * True only for the exact string "1"; the default empty string, null or any other value
         * gives false.
         */
        public boolean isPresentUser() {
            return "1".equals(isPresentUser);
        }

        @Override
        public String toString() {
            return "ClassRankEntry{" +
                    "rank='" + rank + '\'' +
                    ", studentName='" + studentName + '\'' +
                    ", studentCoin='" + studentCoin + '\'' +
                    ", totalDuration='" + totalDuration + '\'' +
                    ", reviewNum='" + reviewNum + '\'' +
                    ", reviewDuration='" + reviewDuration + '\'' +
                    ", isPresentUser='" + isPresentUser + '\'' +
                    ", studyNum='" + studyNum + '\'' +
                    ", newWordsDuration='" + newWordsDuration + '\'' +
                    ", testScore='" + testScore + '\'' +
                    '}';
        }
    }
}
