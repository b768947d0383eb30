/*
 * Carries the ranking payload. The two motto strings are read through getters, the class name and
 * default flag are read directly as public fields, and the list holds the Rank rows.
 */
package com.pelnerex.smartword.task.student.classes.ranklist.intermediate;

import java.util.List;

public class Data {

    private String copy_writing_en; // 排行榜宣传语en
    private String copy_writing_ch; // 排行榜宣传语ch
    public String class_name;      // 班级名
    /**
     * Compared against "1" in ClassRankResult.getClassRank.
     */
    public String is_default_class; // 是否默认的班级  1:是

    /**
     * May be null; getClassRank then treats it as empty.
     */
    private List<Rank> list;

    public void setCopy_writing_en(String copy_writing_en) {
        this.copy_writing_en = copy_writing_en;
    }

    public String getCopy_writing_en() {
        return copy_writing_en;
    }

    public void setCopy_writing_ch(String copy_writing_ch) {
        this.copy_writing_ch = copy_writing_ch;
    }

    public String getCopy_writing_ch() {
        return copy_writing_ch;
    }

    public void setList(List<Rank> list) {
        this.list = list;
    }

    public List<Rank> getList() {
        return list;
    }
}
