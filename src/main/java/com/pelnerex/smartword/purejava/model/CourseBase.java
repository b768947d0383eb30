/*
 * Holds the data shared by course tree nodes: name, parent name, a level from the LEVEL_ constants
 * defaulting to top, word-set ids and unit counts kept as strings. It is Parcelable with a fixed
 * field order. Course extends that order by calling this class's Parcel constructor and
 * writeToParcel before handling its own fields.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBase implements Parcelable {

    /**
     * Has no setter in this class and is left out of toString, but it is the first value parceled.
     */
    protected String studiedUnitNum;

    protected String totalUnitNum = "";
    private String parentName;
    private int level = LEVEL_TOP;
    private String name = "";
    private String wordSetId;
    private String studentWordSetId;
    public static final int LEVEL_TOP = 1;
    public static final int LEVEL_SECOND = 2;
    public static final int LEVEL_THIRD = 3;

    public CourseBase() {
    }

    /**
     * Reads level with readInt between the strings, matching writeInt in writeToParcel; the seven
     * reads must keep the same order and types as the writes.
     */
    protected CourseBase(Parcel in) {
        studiedUnitNum = in.readString();
        totalUnitNum = in.readString();
        level = in.readInt();
        parentName = in.readString();
        name = in.readString();
        wordSetId = in.readString();
        studentWordSetId=in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWordSetId(String wordSetId) {
        this.wordSetId = wordSetId;
    }

    public String getWordSetId() {
        return wordSetId;
    }

    public String getStudentWordSetId() {
        return studentWordSetId;
    }

    public void setStudentWordSetId(String studentWordSetId) {
        this.studentWordSetId = studentWordSetId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }


    @Override
    public String toString() {
        return "CourseBase{" +
                "totalUnitNum='" + totalUnitNum + '\'' +
                ", level=" + level +
                ", parentName='" + parentName + '\'' +
                ", name='" + name + '\'' +
                ", wordSetId='" + wordSetId + '\'' +
                ", studentWordSetId='" + studentWordSetId + '\'' +
                '}';
    }

    public void setTotalUnitNum(String totalUnitNum) {
        this.totalUnitNum = totalUnitNum;
    }

    public static final Creator<CourseBase> CREATOR = new Creator<CourseBase>() {
        @Override
        public CourseBase createFromParcel(Parcel in) {
            return new CourseBase(in);
        }

        @Override
        public CourseBase[] newArray(int size) {
            return new CourseBase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor, or
     * every subclass field read after it will be misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studiedUnitNum);
        dest.writeString(totalUnitNum);
        dest.writeInt(level);
        dest.writeString(parentName);
        dest.writeString(name);
        dest.writeString(wordSetId);
        dest.writeString(studentWordSetId);
    }
}
