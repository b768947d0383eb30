/*
 * Course summary shared by the word, short-sentence and long-sentence course types. Counts,
 * duration and dates are held as strings and turned into numbers only in the getters, through
 * parse helpers given 0 as the default. Status and type codes are compared against string
 * constants to answer state questions. It is Parcelable: the superclass data is written first,
 * then this class's fields in a fixed order that the Parcel constructor reads back. Subclasses
 * reuse that layout without change.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.purejava.util.Utils;

public class SubBaseCourse extends CourseBase implements Parcelable {
    public static final String EXTRA_COURSE = "EXTRA_COURSE";

    //00- 默认课程
    public static final String STATUS_DEFAULT = "0";
    //01- 体验卡已激活，且在体验期内
    public static final String STATUS_EXPERIENCE_ACTIVE = "1";
    //02-正课已激活，且有效期内
    public static final String STATUS_NORMAL_CARD_ACTIVING = "2";
    //03-正课提前有效期过期
    public static final String STATUS_NORMAL_CARD_EXPIRE = "3";
    //04-正课体验序列课有效期结束,正课未激活
    public static final String STATUS_EXPERIECE_EXPIRED = "4";
    //05-套餐已取消
    public static final String STATUS_CANCELED = "5";

    /**
     * Numeric fields start as empty strings rather than null; getters pass 0 as the default when
     * parsing them.
     */
    protected String totalWordNum = "";
    protected String studiedWordNum = "";
    protected String studyDuration = "";
    public String familiarWordNum = "";
    public String toFamiliarWordNum = "";
    protected String nowReviewWordNum = "";
    public String unStudyWordNum = "";
    protected String dueDate = "";
    protected boolean compelted;
    protected String courseType = "";
    protected String courseStatus = "";

    public SubBaseCourse() {
    }

    /**
     * Reads in the same order writeToParcel writes; the boolean travels as one byte.
     */
    protected SubBaseCourse(Parcel in) {
        super(in);
        totalWordNum = in.readString();
        studiedWordNum = in.readString();
        studyDuration = in.readString();
        familiarWordNum = in.readString();
        toFamiliarWordNum = in.readString();
        nowReviewWordNum = in.readString();
        unStudyWordNum = in.readString();
        dueDate = in.readString();
        compelted = in.readByte() != 0;
        courseType = in.readString();
        courseStatus = in.readString();
    }

    public boolean isValidCourse() {
        // Any non-empty status counts as valid, including STATUS_DEFAULT "0".
        return !TextUtils.isEmpty(courseStatus);
    }

    public void setDueDate(String dueDate, String courseId) {
        this.dueDate = dueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setCompelted(boolean compelted) {
        this.compelted = compelted;
    }

    public boolean isCompelted() {
        return compelted;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public boolean isExpired() {
        // Only status "3" counts as expired here; "4" and "5" do not.
        return STATUS_NORMAL_CARD_EXPIRE.equals(courseStatus);
    }

    public boolean isActiving() {
        return STATUS_NORMAL_CARD_ACTIVING.equals(courseStatus);
    }

    public int getUnStudyWordNum() {
        return Utils.parseInt(unStudyWordNum, 0);
    }

    public void setUnStudyWordNum(String unStudyWordNum) {
        this.unStudyWordNum = unStudyWordNum;
    }

    public int getFamiliarWordNum() {
        // Uses DS.toInt with default 0 instead of Utils.parseInt.
        return DS.toInt(familiarWordNum,0);
    }

    public int getNowReviewWordNum() {
        return Utils.parseInt(nowReviewWordNum, 0);
    }

    public int getToFamiliarWordNum() {
        return DS.toInt(toFamiliarWordNum, 0, true);
    }

    public int getStudiedUnitNum() {
        // studiedUnitNum and totalUnitNum are not declared in this class; they come from a
        // superclass and are parsed with 0 as the default.
        return Utils.parseInt(studiedUnitNum, 0);
    }

    public int getTotalUnitNum() {
        return Utils.parseInt(totalUnitNum, 0);
    }

    public void setStudiedUnitNum(String studiedUnitNum) {
        this.studiedUnitNum = studiedUnitNum;
    }


    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public boolean isExperience() {
        // Compares courseType, not courseStatus: type "3" marks an experience course, even though
        // status "3" means something else.
        return "3".equals(courseType);
    }

    public int getTotalWordNum() {
        return Utils.parseInt(totalWordNum, 0);
    }

    public void setTotalWordNum(String totalWordNum) {
        this.totalWordNum = totalWordNum;
    }

    public int getStudiedWordNum() {
        return Utils.parseInt(studiedWordNum, 0);
    }

    public void setStudiedWordNum(String studiedWordNum) {
        this.studiedWordNum = studiedWordNum;
    }

    public long getStudyDuration() {
        // Parsed as a long with default 0L, unlike the int counts.
        return Utils.parseLong(studyDuration, 0L);
    }

    public void setStudyDuration(String studyDuration) {
        this.studyDuration = studyDuration;
    }

    public void setNowReviewWordNum(String nowReviewWordNum) {
        this.nowReviewWordNum = nowReviewWordNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data first, then this class's fields; keep this in step with the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(totalWordNum);
        dest.writeString(studiedWordNum);
        dest.writeString(studyDuration);
        dest.writeString(familiarWordNum);
        dest.writeString(toFamiliarWordNum);
        dest.writeString(nowReviewWordNum);
        dest.writeString(unStudyWordNum);
        dest.writeString(dueDate);
        // Written as 1 or 0; the constructor reads any non-zero byte as true.
        dest.writeByte(compelted ? (byte) 1 : (byte) 0);
        dest.writeString(courseType);
        dest.writeString(courseStatus);
    }
    
    /**
     * Builds plain SubBaseCourse instances; each subclass declares its own CREATOR so that it
     * comes back as its own type.
     */
    public static final Creator<SubBaseCourse> CREATOR = new Creator<SubBaseCourse>() {
        @Override
        public SubBaseCourse createFromParcel(Parcel in) {
            return new SubBaseCourse(in);
        }

        @Override
        public SubBaseCourse[] newArray(int size) {
            return new SubBaseCourse[size];
        }
    };
}
