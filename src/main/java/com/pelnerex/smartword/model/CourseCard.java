/*
 * Carries one course card's id, name, validity days, password and expiry date, and passes them
 * between components as a Parcelable. The id and name are final and set once by either
 * constructor.
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程卡，存储课程信息
 */
public class CourseCard implements Parcelable{
    /** 课程卡ID */
    public final String courseCardId;
    /** 课程卡名字 */
    public final String name;
    /** 课程有效天数 */
    public String validDays;

    /**
     * Held privately behind setPwd and getPwd but still written to the parcel.
     */
    private String pwd;

    public String expirationDate; //有效期

    /**
     * Intent extra key under which a card is passed.
     */
    public static final String EXTRA_COURSE_CARD = "EXTRA_COURSE_CARD";

    public CourseCard(String courseCardId, String name, String validDays) {
        this.validDays = validDays;
        this.courseCardId = courseCardId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CourseCard{" +
                "courseCardId='" + courseCardId + '\'' +
                ", name='" + name + '\'' +
                ", validDays='" + validDays + '\'' +
                ", pwd='" + pwd + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                '}';
    }

    public void setPwd(String pwd){
        this.pwd = pwd;
    }

    public String getPwd(){
        return pwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, validDays, pwd in that order; the parcel constructor must read them
        // back in the same order.
        dest.writeString(this.courseCardId);
        dest.writeString(this.name);
        dest.writeString(this.validDays);
        dest.writeString(this.pwd);
    }

    /**
     * Assigns the final id and name from the parcel, which Java allows only inside a constructor.
     */
    protected CourseCard(Parcel in) {
        this.courseCardId = in.readString();
        this.name = in.readString();
        this.validDays = in.readString();
        this.pwd = in.readString();
    }

    public static final Parcelable.Creator<CourseCard> CREATOR = new Parcelable.Creator<CourseCard>() {
        @Override
        public CourseCard createFromParcel(Parcel source) {
            return new CourseCard(source);
        }

        @Override
        public CourseCard[] newArray(int size) {
            return new CourseCard[size];
        }
    };
}
