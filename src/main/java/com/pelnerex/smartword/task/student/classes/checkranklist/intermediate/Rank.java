/*
 * One row of the rank list, with rank, score and duration all kept as text; every field starts
 * null.
 */
package com.pelnerex.smartword.task.student.classes.checkranklist.intermediate;

public class Rank {
    private String rank;
    private String student_name;
    private String student_score;
    private String study_duration;
    private String is_present_user;

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudy_duration(String study_duration) {
        this.study_duration = study_duration;
    }

    public String getStudy_duration() {
        return study_duration;
    }

    public void setIs_present_user(String is_present_user) {
        this.is_present_user = is_present_user;
    }

    public String getIs_present_user() {
        return is_present_user;
    }

    /**
     * TestRankResult copies this unchanged into the entry's testScore.
     */
    public String getStudent_score() {
        return student_score;
    }

    public void setStudent_score(String student_score) {
        this.student_score = student_score;
    }
}
