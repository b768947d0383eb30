/*
 * Holds the rank-list reply: Rank rows plus motto text. The motto comes either as the nested
 * copy_writing object or as the flat copy_writing_en and copy_writing_ch strings. All fields start
 * null.
 */
package com.pelnerex.smartword.task.student.classes.checkranklist.intermediate;

import java.util.List;

public class Data {
    private String copy_writing_en;
    private String copy_writing_ch;
    private List<Rank> list;

    /**
     * When non-null, TestRankResult reads the motto only from here and ignores the flat fields.
     */
    public Copy_writing copy_writing;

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
