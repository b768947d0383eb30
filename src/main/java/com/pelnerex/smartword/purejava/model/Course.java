/*
 * Models a course made of three parts: a word course, a long-sentence course and a short-sentence
 * course, on top of the CourseBase fields. Almost all getters and setters delegate to the word
 * course alone and fall back to a default such as "", false, 0 or -1 when it is null. Completion
 * is the only state combined across all three parts. Parceling writes the CourseBase fields first
 * and then the three nested parts, and the Parcel constructor reads them back in the same order.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Course extends CourseBase implements Parcelable {

    public static final String EXTRA_COURSE = "EXTRA_COURSE";
    public static final String STATUS_DEFAULT = "0";
    public static final String STATUS_EXPERIENCE_ACTIVE = "1";
    public static final String STATUS_NORMAL_CARD_ACTIVING = "2";
    public static final String STATUS_NORMAL_CARD_EXPIRE = "3";
    public static final String STATUS_EXPERIECE_EXPIRED = "4";
    public static final String STATUS_CANCELED = "5";

    public WordCourse wordCourse = new WordCourse();
    public LongSentenceCourse longSentenceCourse = new LongSentenceCourse();
    public ShortSentenceCourse shortSentenceCourse = new ShortSentenceCourse();

    public Course() {
    }

    public void setDueDate(String dueDate, String userNowDate) {
        if (null != wordCourse) {
            wordCourse.setDueDate(dueDate, userNowDate);
        }
    }

    public String getDueDate() {
        return null != wordCourse ? wordCourse.getDueDate() : "";
    }

    /**
     * Sets completion only on the word course, while isCompelted also considers valid sentence
     * parts, so this call alone may not make isCompelted return true.
     */
    public void setCompelted(boolean completed) {
        if (null != wordCourse) {
            wordCourse.setCompelted(completed);
        }
    }

    /**
     * Starts at true and ANDs in each part whose isValidCourse holds, so invalid parts are ignored
     * and a course with no valid part counts as complete. Example: a complete valid word course,
     * an incomplete valid long-sentence course and an invalid short-sentence course give true &
     * true & false = false.
     */
    public boolean isCompelted() {
        boolean completed = true;
        if (hasWordCourse()) {
            completed &= wordCourse.isCompelted();
        }
        if (hasLongSentenceCourse()) {
            completed &= longSentenceCourse.isCompelted();
        }
        if (hasShortSentenceCourse()) {
            completed &= shortSentenceCourse.isCompelted();
        }
        return completed;
    }

    public void setWordCourseStatus(String wordCourseStatus) {
        if (null != wordCourse) {
            wordCourse.setCourseStatus(wordCourseStatus);
        }
    }

    public boolean isExpired() {
        return null != wordCourse && wordCourse.isExpired();
    }

    public boolean isActiving() {
        return null != wordCourse && wordCourse.isActiving();
    }

    public int getUnStudyWordNum() {
        return null != wordCourse ? wordCourse.getUnStudyWordNum() : 0;
    }

    public int getFamiliarWordNum() {
        return null != wordCourse ? wordCourse.getFamiliarWordNum() : 0;
    }

    public int getToFamiliarWordNum() {
        return null != wordCourse ? wordCourse.getToFamiliarWordNum() : 0;
    }

    public void setStudiedCourseProgress(String studiedUnitNum){
        if (wordCourse != null){
            wordCourse.setStudiedUnitNum(studiedUnitNum);
        }
    }

    public void setCourseType(String courseType){
        if (wordCourse != null){
            wordCourse.setCourseType(courseType);
        }
    }

    public boolean isExperience(){
        return wordCourse != null && wordCourse.isExperience();
    }

    public void setTotalWordNum(String totalCount) {
        if (null != wordCourse) {
            wordCourse.setTotalWordNum(totalCount);
        }
    }

    public void setStudiedWordNum(String finishedCount) {
        if (null != wordCourse) {
            wordCourse.setStudiedWordNum(finishedCount);
        }
    }

    public long getStudyDuration() {
        return null != wordCourse ? wordCourse.getStudyDuration() : 0;
    }

    public void setStudyDuration(String studyDuration) {
        if (null != wordCourse) {
            wordCourse.setStudyDuration(studyDuration);
        }
    }

    /**
     * Falls back to -1 when the word course is null, not 0 like the other counters.
     */
    public int getNowReviewWordNum() {
        return null != wordCourse ? wordCourse.getNowReviewWordNum() : -1;
    }

    public void setNowReviewWordNum(String reviewNum) {
        if (null != wordCourse) {
            wordCourse.setNowReviewWordNum(reviewNum);
        }
    }

    /**
     * Unlike the delegating accessors, these dereference their part without a null check, so each
     * requires its part to be non-null; isCompelted calls all three.
     */
    public boolean hasWordCourse() {
        return wordCourse.isValidCourse();
    }

    public boolean hasLongSentenceCourse() {
        return longSentenceCourse.isValidCourse();
    }

    public boolean hasShortSentenceCourse() {
        return shortSentenceCourse.isValidCourse();
    }

    /**
     * Applies one status to both sentence parts, each null-checked separately.
     */
    public void setLongAndShortSenteceStatus(String senteceStatus) {
        if (null != shortSentenceCourse) {
            shortSentenceCourse.setCourseStatus(senteceStatus);
        }
        if (null != longSentenceCourse) {
            longSentenceCourse.setCourseStatus(senteceStatus);
        }
    }

    /****************************以下是Parcelable的实现******************************/
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    /**
     * Reads the CourseBase fields through super(in) first, then the three parts in the order
     * writeToParcel writes them, each with its own class's loader.
     */
    protected Course(Parcel in) {
        super(in);
        wordCourse = in.readParcelable(WordCourse.class.getClassLoader());
        longSentenceCourse = in.readParcelable(LongSentenceCourse.class.getClassLoader());
        shortSentenceCourse = in.readParcelable(ShortSentenceCourse.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(wordCourse, flags);
        dest.writeParcelable(longSentenceCourse, flags);
        dest.writeParcelable(shortSentenceCourse, flags);
    }
}
