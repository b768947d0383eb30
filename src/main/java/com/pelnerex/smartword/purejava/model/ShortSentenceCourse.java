/*
 * Adds nothing to SubBaseCourse. It parcels exactly the parent's fields, and its CREATOR restores
 * objects as this subtype rather than as SubBaseCourse. Construction and parcel layout therefore
 * come from the parent.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortSentenceCourse extends SubBaseCourse {
    public static final Parcelable.Creator<ShortSentenceCourse> CREATOR = new Parcelable.Creator<ShortSentenceCourse>() {
        public ShortSentenceCourse createFromParcel(Parcel in) {
            return new ShortSentenceCourse(in);
        }

        public ShortSentenceCourse[] newArray(int size) {
            return new ShortSentenceCourse[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public ShortSentenceCourse() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Delegates entirely, so the parent decides the field order.
        super.writeToParcel(dest, flags);
    }

    protected ShortSentenceCourse(Parcel in) {
        super(in);
    }
}
