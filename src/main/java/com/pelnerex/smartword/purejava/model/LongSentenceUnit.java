/*
 * Extends BaseUnit with four strings describing the last attempt: a success flag, score, id and
 * star count. They stay raw as strings, and the accessors turn them into boolean or int values.
 * They are parcelled after the parent's data. CREATOR is assigned in a static initializer block.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.purejava.util.Utils;

public class LongSentenceUnit extends BaseUnit {
    public static final Parcelable.Creator<LongSentenceUnit> CREATOR;

    public String isLastChuangGuanSuccess;
    public String lastChuangGuanScore;
    public String lastChuangGuanId;
    public String chuangGuanStar;

    public boolean isLastChuangGuanSuccess() {
        // Only the exact string "1" counts as success; null, "0" or any other value gives false.
        return "1".equals(isLastChuangGuanSuccess);
    }

    public int getLastChuangGuanScore() {
        // Passes -1 as the default. isChuangGuanHappened treats a negative result as no attempt: a
        // result of 0 counts as happened, a result of -1 does not.
        return Utils.parseInt(this.lastChuangGuanScore, -1);
    }

    public int getChuangGuanStar() {
        // Star count is parsed with 0 as the default.
        return Utils.parseInt(this.chuangGuanStar, 0);
    }

    public boolean isChuangGuanHappened() {
        return getLastChuangGuanScore() >= 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, then these four strings in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.isLastChuangGuanSuccess);
        dest.writeString(this.lastChuangGuanScore);
        dest.writeString(this.lastChuangGuanId);
        dest.writeString(this.chuangGuanStar);
    }

    public LongSentenceUnit() {
    }

    protected LongSentenceUnit(Parcel in) {
        super(in);
        this.isLastChuangGuanSuccess = in.readString();
        this.lastChuangGuanScore = in.readString();
        this.lastChuangGuanId = in.readString();
        this.chuangGuanStar = in.readString();
    }

    static {
        // The static block runs once at class initialization, so CREATOR is set before any outside
        // code can read it.
        CREATOR = new Parcelable.Creator<LongSentenceUnit>() {

            public LongSentenceUnit createFromParcel(Parcel in) {
                return new LongSentenceUnit(in);
            }

            public LongSentenceUnit[] newArray(int size) {
                return new LongSentenceUnit[size];
            }
        };
    }
}
