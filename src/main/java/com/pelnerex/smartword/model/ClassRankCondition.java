/*
 * Holds the two choices that filter a class ranking, a sort metric code in the 11 to 18 range and
 * a time span code in the 21 to 23 range, and turns the time span into a localized label.
 */
package com.pelnerex.smartword.model;

import android.content.Context;

import com.pelnerex.smartword.R;

public class ClassRankCondition {
    public int sort;                       //排序类型
    public int timeBucket;                 //过去周期类型
    public static final int XUEDOU_RANK = 11;           //学豆总数
    public static final int NEW_WORDS_RANK = 12;        //积累词汇量
    public static final int REVIEW_COUNT_RANK = 13;     //复习单词数量
    public static final int UNIT_TEST_RANK = 14;        //单元测试成绩
    public static final int DICTATION_TEST_RANK = 15;   //听写测试成绩
    public static final int WRITE_TEST_RANK = 16;       //默写测试成绩
    public static final int SHORT_SENTENCE_TEST_RANK = 17;  //短句测试成绩
    public static final int LONG_SENTENCE_TEST_RANK = 18;   //长句测试成绩

    public static final int DAY_RANK = 21;           //今日排行
    public static final int WEEKLY_RANK = 22;        //周排行
    public static final int ALL_RANK = 23;           //总排行

    /**
     * Sets sort to XUEDOU_RANK (11) and timeBucket to ALL_RANK (23).
     */
    public void setDefaultValue() {
        sort = XUEDOU_RANK;
        timeBucket = ALL_RANK;
    }

    public String getTimeConditionName(Context context) {
        switch (timeBucket) {
            case DAY_RANK:
                return context.getResources().getString(R.string.day_rank);
            case WEEKLY_RANK:
                return context.getResources().getString(R.string.week_rank);
            case ALL_RANK:
                return context.getResources().getString(R.string.all_rank);
        }

        // Any timeBucket outside 21 to 23, such as 0 before setDefaultValue runs, yields an empty
        // label.
        return "";
    }
}
