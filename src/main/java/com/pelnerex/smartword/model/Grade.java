/*
 * Maps each school grade to a numeric id string and a display name, with UNKNOWN as the fallback.
 * getEnum matches incoming text against either field, and toString returns the id.
 */
package com.pelnerex.smartword.model;

import android.text.TextUtils;

/**
 * 学生的年级。声明顺序就是年级选择页按钮的顺序（GradeSettingActivity 按下标对应），未知放在最后。
 * 与服务端之间用年级编号（gradeId）往来：getEnum 解析服务端给的值，toString 是发给服务端的值
 * （资料修改接口把枚举直接放进 JSON）。
 */
public enum Grade {
    GRADE_1("1", "一年级"),
    GRADE_2("2", "二年级"),
    GRADE_3("3", "三年级"),
    GRADE_4("4", "四年级"),
    GRADE_5("5", "五年级"),
    GRADE_6("6", "六年级"),
    JUNIOR_1("7", "初一"),
    JUNIOR_2("8", "初二"),
    JUNIOR_3("9", "初三"),
    JUNIOR_4("10", "初四"),
    HIGH_1("11", "高一"),
    HIGH_2("12", "高二"),
    HIGH_3("13", "高三"),
    UNKNOWN("0", "未知");

    public final String gradeId;
    public final String gradeName;

    Grade(String gradeId, String gradeName) {
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public boolean isUnKnow() {
        return this == UNKNOWN;
    }

    /**
     * The grade for the server's value: the grade id ("7"), or the grade name ("初一") as some
     * replies carry. Null, empty or unknown values give UNKNOWN.
     */
    public static Grade getEnum(String value) {
        if (TextUtils.isEmpty(value)) {
            return UNKNOWN;
        }
        // Surrounding spaces are dropped first: " 7 " matches JUNIOR_1 by id, and "初一" matches it
        // by name.
        String trimmed = value.trim();
        // values() includes UNKNOWN, so "0" also resolves here, and the first match in declaration
        // order wins.
        for (Grade grade : values()) {
            if (grade.gradeId.equals(trimmed) || grade.gradeName.equals(trimmed)) {
                return grade;
            }
        }
        return UNKNOWN;
    }

    /**
     * The grade id, which is what the server takes.
     */
    @Override
    public String toString() {
        return gradeId;
    }
}
