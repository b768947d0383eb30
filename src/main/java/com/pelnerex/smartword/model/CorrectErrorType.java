/*
 * Parcelable pair of a name and a code describing one kind of error, with the no-argument
 * constructor leaving the defaults "name" and "1".
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectErrorType implements Parcelable {
    public String name = "name";
    public String code = "1";

    public CorrectErrorType() {
    }

    public CorrectErrorType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads name then code, matching the order writeToParcel uses; changing one order without the
     * other swaps the two fields.
     */
    protected CorrectErrorType(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<CorrectErrorType> CREATOR = new Parcelable.Creator<CorrectErrorType>() {
        @Override
        public CorrectErrorType createFromParcel(Parcel source) {
            return new CorrectErrorType(source);
        }

        @Override
        public CorrectErrorType[] newArray(int size) {
            return new CorrectErrorType[size];
        }
    };
}
