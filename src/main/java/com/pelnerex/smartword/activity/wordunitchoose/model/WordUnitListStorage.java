/*
 * Holds the course and the experience counts for one WordUnitListModel, with counts at 0 and the
 * course null until they are set.
 */
package com.pelnerex.smartword.activity.wordunitchoose.model;

import com.pelnerex.smartword.purejava.model.Course;

class WordUnitListStorage {
    /**
     * Remaining experience count from the latest list response, written through the model's
     * setLeftExperienceNum.
     */
    private int leftExperienceNum;
    private Course course;
    private int totalExperienceNum;

    public void saveLeftExperienceNum(int leftExperienceNum) {
        this.leftExperienceNum = leftExperienceNum;
    }

    public int getLeftExperienceNum() {
        return leftExperienceNum;
    }

    public Course getCourse() {
        return course;
    }

    public void saveCourse(Course course) {
        this.course = course;
    }

    public int getTotalExperienceNum() {
        return totalExperienceNum;
    }

    public void setTotalExperienceNum(int totalExperienceNum) {
        this.totalExperienceNum = totalExperienceNum;
    }
}
