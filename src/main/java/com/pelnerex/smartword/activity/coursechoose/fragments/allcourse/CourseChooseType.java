/*
 * A Parcelable argument that tells the all-course screen which mode it runs in, normal or active,
 * and carries a Bundle of extra Parcelable parameters such as a course card. Outside code gets a
 * typed instance only from the two factory methods, because the setter is private. writeToParcel
 * and the Parcel constructor must keep the same order: type first, then extras.
 */
package com.pelnerex.smartword.activity.coursechoose.fragments.allcourse;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CourseChooseType implements Parcelable {

    public static final  String EXTRA_COURSE_CHOOSE_TYPE = "EXTRA_COURSE_CHOOSE_TYPE";

    /**
     * Private tags; callers test the mode with isActiveCourseChoose and isNormalCourseChoose
     * instead of comparing strings.
     */
    private static final String NORMAL_COURSE_CHOOSE = "NORMAL_COURSE_CHOOSE",
                                ACTIVE_COURSE_CHOOSE = "ACTIVE_COURSE_CHOOSE";

    private                     String type;

    /**
     * Starts empty so putTypeParams works on a new instance; when unparcelling, it is replaced by
     * the Bundle read back.
     */
    private Bundle extras = new Bundle();

    protected CourseChooseType(Parcel in) {
        type = in.readString();
        extras = in.readBundle(CourseChooseType.class.getClassLoader());
    }

    /**
     * Leaves type null, so both mode checks return false.
     */
    public CourseChooseType() {
    }

    public static final Creator<CourseChooseType> CREATOR = new Creator<CourseChooseType>() {
        @Override
        public CourseChooseType createFromParcel(Parcel in) {
            return new CourseChooseType(in);
        }

        @Override
        public CourseChooseType[] newArray(int size) {
            return new CourseChooseType[size];
        }
    };

    public static CourseChooseType chooseCourse() {
        CourseChooseType courseChooseType = new CourseChooseType();
        courseChooseType.setType(NORMAL_COURSE_CHOOSE);
        return courseChooseType;
    }

    public static CourseChooseType activeCourse() {
        CourseChooseType courseChooseType = new CourseChooseType();
        courseChooseType.setType(ACTIVE_COURSE_CHOOSE);
        return courseChooseType;
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isActiveCourseChoose() {
        // Putting the constant first returns false instead of throwing when type is null.
        return ACTIVE_COURSE_CHOOSE.equals(type);
    }

    public boolean isNormalCourseChoose() {
        return NORMAL_COURSE_CHOOSE.equals(type);
    }

    /**
     * 额外的传递参数，可以考虑把所有的参数都定义成实现Parcelable接口的对象
     */
    public void putTypeParams(String key, Parcelable obj) {
        extras.putParcelable(key, obj);
    }

    /**
     * 获得传递过来的参数
     */
    public Bundle getParams() {
        // Returns the live Bundle, so callers that read or add keys work on this instance's
        // extras.
        return extras;
    }


    @Override
    public String toString() {
        return "CourseChooseType{" +
                "type='" + type + '\'' + ", extras=" + extras.toString() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeBundle(extras);
    }

}
