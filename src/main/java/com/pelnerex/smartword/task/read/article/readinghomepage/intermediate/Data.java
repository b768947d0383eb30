/*
 * Top level of the home-page response: a status, two flag strings, and the Summary and Plan
 * sections. Summary and Plan start as empty objects, so ReadingHomeTaskResult can read into them
 * without null checks unless a setter stores null.
 */
package com.pelnerex.smartword.task.read.article.readinghomepage.intermediate;

public class Data {
    private String status = "";
    public String is_vocabulary = "";
    public String study_mode = "";
    private Summary summary = new Summary();
    private Plan plan = new Plan();

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }
    public void setSummary(Summary summary) {
        this.summary = summary;
    }
    public Summary getSummary() {
        return summary;
    }
    public void setPlan(Plan plan) {
        this.plan = plan;
    }
    public Plan getPlan() {
        return plan;
    }
}
