/*
 * Adds no fields or behaviour to SubBaseCourse. Its parcel layout is exactly the parent's. Its own
 * CREATOR makes unparcelled objects come back as this subtype rather than as SubBaseCourse.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LongSentenceCourse extends SubBaseCourse {
    public static final Parcelable.Creator<LongSentenceCourse> CREATOR = new Parcelable.Creator<LongSentenceCourse>() {
        public LongSentenceCourse createFromParcel(Parcel in) {
            return new LongSentenceCourse(in);
        }

        public LongSentenceCourse[] newArray(int size) {
            return new LongSentenceCourse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Only delegates, so the parent's field order is the whole format.
        super.writeToParcel(dest, flags);
    }

    public LongSentenceCourse() {
    }

    protected LongSentenceCourse(Parcel in) {
        super(in);
    }
}
