/*
 * One article entry in the reading plan, with its learning id, status, title, level, accuracy,
 * tags, word count and durations all kept as strings. ReadingHomeTaskResult reads every field into
 * a ReadingArticleSummaryVM. It reads no and article_sign as public fields and the rest through
 * getters. Each field defaults to "", so a missing value is passed on as "" rather than null, and
 * no number is parsed here.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage.intermediate;

public class ArticleList {
    public String no = "";
    private String status = "";
    public String article_sign = "";
    private String article_learning_id = "";
    private String title = "";
    /**
     * Unlike Summary's read_level, this level is not parsed to an int and is handed on as a
     * string.
     */
    private String level = "";
    private String accuracy = "";
    private String tags = "";
    private String word_num = "";
    private String expect_duration = "";
    private String use_duration = "";
    /**
     * Kept as the raw string, whatever flag value it holds is passed unchanged to the summary view
     * model.
     */
    private String is_choose_word = "";

    public void setArticle_learning_id(String article_learning_id) {
        this.article_learning_id = article_learning_id;
    }
    public String getArticle_learning_id() {
        return article_learning_id;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public String getLevel() {
        return level;
    }
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
    public String getAccuracy() {
        return accuracy;
    }
    public void setTags(String tags) {
        this.tags = tags;
    }
    public String getTags() {
        return tags;
    }
    public void setWord_num(String word_num) {
        this.word_num = word_num;
    }
    public String getWord_num() {
        return word_num;
    }
    public void setExpect_duration(String expect_duration) {
        this.expect_duration = expect_duration;
    }
    public String getExpect_duration() {
        return expect_duration;
    }
    public void setUse_duration(String use_duration) {
        this.use_duration = use_duration;
    }
    public String getUse_duration() {
        return use_duration;
    }
    public void setIs_choose_word(String is_choose_word) {
        this.is_choose_word = is_choose_word;
    }
    public String getIs_choose_word() {
        return is_choose_word;
    }
}
