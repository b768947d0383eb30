/*
 * English and Chinese motto pair; when present, TestRankResult uses it instead of Data's flat
 * copy_writing fields.
 */
package com.pelnerex.smartword.task.student.classes.checkranklist.intermediate;

public class Copy_writing {
    private String en;
    private String ch;

    public void setEn(String en) {
        this.en = en;
    }

    public String getEn() {
        return en;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getCh() {
        return ch;
    }
}
