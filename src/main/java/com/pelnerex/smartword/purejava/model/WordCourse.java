/*
 * Adds nothing to SubBaseCourse: the fields, accessors and parcel layout are the parent's. Its own
 * CREATOR only makes unparcelled objects come back as WordCourse.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WordCourse extends SubBaseCourse {
    public static final Parcelable.Creator<WordCourse> CREATOR = new Parcelable.Creator<WordCourse>() {
        public WordCourse createFromParcel(Parcel in) {
            return new WordCourse(in);
        }

        public WordCourse[] newArray(int size) {
            return new WordCourse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Pure delegation; the parent defines the full write order.
        super.writeToParcel(dest, flags);
    }

    public WordCourse() {
    }

    protected WordCourse(Parcel in) {
        super(in);
    }
}
