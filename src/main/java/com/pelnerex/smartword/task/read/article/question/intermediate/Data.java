/*
 * Holds one article's question payload as strings: the article text, explanation, timing and count
 * fields, plus a list of Questions. Every field starts as "" or an empty list, so a field that is
 * never set reads back as that rather than null. Some fields are public and read directly, others
 * go through accessors, and new_words, use_duration and total_num have getters only.
 */
package com.pelnerex.smartword.task.read.article.question.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public String type = "";
    public String right_num = "";

    private String article = "";
    private String explain = "";
    private String expect_duration = "";
    public String title = "";
    private String use_duration = "";
    private String new_words = "";
    private String total_num = "";
    public String restrict_duration = "";

    /**
     * setQuestions replaces this list outright, and getQuestions returns the stored list itself.
     */
    private List<Questions> questions = new ArrayList<>();


    public void setArticle(String article) {
        this.article = article;
    }
    public String getArticle() {
        return article;
    }
    public void setExplain(String explain) {
        this.explain = explain;
    }
    public String getExplain() {
        return explain;
    }
    public void setExpect_duration(String expect_duration) {
        this.expect_duration = expect_duration;
    }
    public String getExpect_duration() {
        return expect_duration;
    }
    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }
    public List<Questions> getQuestions() {
        return questions;
    }

    public String getNewWords() {
        return new_words;
    }

    public String getUseduration() {
        return use_duration;
    }

    public String getTotalNum() {
        return total_num;
    }
}
