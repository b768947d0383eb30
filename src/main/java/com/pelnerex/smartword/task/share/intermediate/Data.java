/*
 * Holds the review share detail as received, with every value stored as a string: text for the
 * card's back, names, study and review figures, and a footer style choice.
 * ReviewShareInfoHttpResult copies these into its view model. It reads most values through the
 * getters but reads student_grade and share_success_hint directly as public fields.
 */
package com.pelnerex.smartword.task.share.intermediate;

public class Data {
    /**
     * These private values have no default, so they stay null until set, unlike the two public
     * fields below.
     */
    private String back_content_CH;
    private String back_content_EN;
    private String store_short_name;
    private String student_name;
    private String study_num;
    private String review_num;

    // punch_days 对应 连续打卡天数
    private String punch_days;

    private String review_duration;
    /**
     * Only the value "1" makes ReviewShareInfoHttpResult read footer_style1. For any other value,
     * footer_style1 is ignored.
     */
    private String footer_style_type;
    /**
     * Must not be null whenever footer_style_type is "1", because the result class uses it without
     * a null check.
     */
    private Footer_style1 footer_style1;
    // 默认为空字符串，防止后台没数据的时候前端需要判空
    public String student_grade = "";
    public String share_success_hint = "";

    public void setBack_content_CH(String back_content_CH) {
        this.back_content_CH = back_content_CH;
    }

    public String getBack_content_CH() {
        return back_content_CH;
    }

    public void setBack_content_EN(String back_content_EN) {
        this.back_content_EN = back_content_EN;
    }

    public String getBack_content_EN() {
        return back_content_EN;
    }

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

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getStudy_num() {
        return study_num;
    }

    public void setReview_num(String review_num) {
        this.review_num = review_num;
    }

    public String getReview_num() {
        return review_num;
    }

    public void setPunch_days(String punch_days) {
        this.punch_days = punch_days;
    }

    public String getPunch_days() {
        return punch_days;
    }

    public void setReview_duration(String review_duration) {
        this.review_duration = review_duration;
    }

    public String getReview_duration() {
        return review_duration;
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
}
