/*
 * Parcelable session state for click study: the word groups with their current index, the server's
 * max valid time, the unit short-hand id, the course, the unit and the reading identity. Group
 * navigation and word queries are delegated to wordUnit, while the other values are plain fields.
 * The object travels both as the launch parameter and inside saved instance state, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.reading.ReadingIdentity;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.ClickStudyWordUnit;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.WordGroup;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

import java.util.List;
import java.util.Set;

/**
 * @description:  点读学习，VM
 */
public class VMClickStudy implements Parcelable {
    /**
     * Set only by the two-argument and Parcel constructors; after the no-argument constructor it
     * is null, so the group methods need one of the other two.
     */
    private ClickStudyWordUnit wordUnit;

    private long maxValidTime;  // 服务器返回
    private String unitShortHandId = "";
    private CourseUnit unit;
    private Course course;
    /**
     * Starts as an identity of two empty strings; the reading flow replaces it, and parcel
     * restoring overwrites it.
     */
    public ReadingIdentity readingIdentity = new ReadingIdentity("", "");

    public VMClickStudy() {
    }

    public VMClickStudy(List<WordGroup> wordGroups, int currentIndex) {
        wordUnit = new ClickStudyWordUnit(wordGroups, currentIndex);
    }

    public String getUnitName() {
        // unit must be set first; the reading flow's empty CourseUnit gives whatever name that
        // object holds.
        return unit.getUnitName();
    }

    public WordGroup getCurrentGroup() {
        return wordUnit.getCurrentGroup();
    }

    public void nextGroup() {
        wordUnit.nextGroup();
    }

    public boolean isHaveRemainGroup() {
        return wordUnit.isHaveRemainGroup();
    }

    public Set<ClickStudyWord> getAllWords() {
        return wordUnit.getAllWords();
    }

    public void mergeMixGroupStudyRecord(WordGroup mixGroup) {
        wordUnit.mergeMixGroupStudyRecord(mixGroup);
    }

    public long getMaxValidTime() {
        return maxValidTime;
    }

    public void setMaxValidTime(long maxValidTime) {
        this.maxValidTime = maxValidTime;
    }

    public void setUnit(CourseUnit unit) {
        this.unit = unit;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getUnitShortHandId() {
        return unitShortHandId;
    }

    public void setUnitShortHandId(String unitShortHandId) {
        this.unitShortHandId = unitShortHandId;
    }

    public CourseUnit getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with writeParcelable, which records each class so the reader
        // can rebuild it with the matching loader.
        dest.writeParcelable(this.wordUnit, flags);
        dest.writeLong(this.maxValidTime);
        dest.writeString(this.unitShortHandId);
        dest.writeParcelable(this.unit, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.readingIdentity, flags);
    }

    protected VMClickStudy(Parcel in) {
        // Reads in exactly the order writeToParcel writes: unit holder, time, id, unit, course,
        // identity; a mismatch would misread every field after it.
        this.wordUnit = in.readParcelable(ClickStudyWordUnit.class.getClassLoader());
        this.maxValidTime = in.readLong();
        this.unitShortHandId = in.readString();
        this.unit = in.readParcelable(CourseUnit.class.getClassLoader());
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.readingIdentity = in.readParcelable(ReadingIdentity.class.getClassLoader());
    }

    /**
     * Parcelable requires this creator so that readParcelable and Bundle.getParcelable can rebuild
     * the VM.
     */
    public static final Parcelable.Creator<VMClickStudy> CREATOR = new Parcelable.Creator<VMClickStudy>() {
        @Override
        public VMClickStudy createFromParcel(Parcel source) {
            return new VMClickStudy(source);
        }

        @Override
        public VMClickStudy[] newArray(int size) {
            return new VMClickStudy[size];
        }
    };
}
