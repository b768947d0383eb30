/*
 * Holds the raw force-review flag string that the result compares to "1".
 */
package com.pelnerex.smartword.task.student.clickreviewcheck.intermediate;

public class Data {
    public String is_click_need_review;   // 1是  单词学习结束是否需要单词强制复习
}
