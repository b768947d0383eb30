/*
 * Describes one question: its number, stem, analysis, the given and right answers as strings, and
 * its list of Options. Fields start as "" or an empty list, so unset ones never read as null.
 */
package com.pelnerex.smartword.task.read.article.question.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Questions {
    public String right_answer = "";
    public String answer = "";
    public String no = "" ;

    private String question_stem = "";
    public String analysis = "";
    private List<Options> options = new ArrayList<>();

    public void setNo(String no) {
        this.no = no;
    }
    public void setQuestion_stem(String question_stem) {
        this.question_stem = question_stem;
    }
    public String getQuestion_stem() {
        return question_stem;
    }
    public void setOptions(List<Options> options) {
        this.options = options;
    }
    public List<Options> getOptions() {
        return options;
    }

}
