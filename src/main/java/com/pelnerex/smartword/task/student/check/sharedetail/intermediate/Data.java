/*
 * Carries the share-detail fields as strings, most defaulting to empty so readers never see null
 * from them unless a setter or the parser stores one. Duration and score stay as text and are
 * turned into numbers only when read. footer_style1 is the exception: it starts null and
 * ChuangguanShareInfoHttpResult reads it only when footer_style_type is "1".
 */
package com.pelnerex.smartword.task.student.check.sharedetail.intermediate;

import com.pelnerex.smartword.purejava.util.Utils;

public class Data {
    private String store_short_name = "";
    private String student_name = "";
    public String total_study_num = "";
    public String has_study_num = "";
    public String wordset_name = "";
    public String unit_name = "";
    public String score = "";
    public String hint = "";
    public String duration = "";

    private String footer_style_type = "";
    private Footer_style1 footer_style1;
    public String share_success_hint = "";

    public void setStore_short_name(String store_short_name) {
        this.store_short_name = store_short_name;
    }

    public String getStore_short_name() {
        return store_short_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setFooter_style_type(String footer_style_type) {
        this.footer_style_type = footer_style_type;
    }

    public String getFooter_style_type() {
        return footer_style_type;
    }

    public void setFooter_style1(Footer_style1 footer_style1) {
        this.footer_style1 = footer_style1;
    }

    public Footer_style1 getFooter_style1() {
        return footer_style1;
    }

    /**
     * Parses duration with Utils.parseLong, passing 0L as the default.
     */
    public long getDuation() {
        return Utils.parseLong(duration, 0L);
    }

    /**
     * Parses score with Utils.parseInt, passing 0 as the default.
     */
    public int getScore() {
        return Utils.parseInt(score, 0);
    }
}
