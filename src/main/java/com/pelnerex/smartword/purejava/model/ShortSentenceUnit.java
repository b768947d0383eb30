/*
 * Extends BaseUnit with the same four last-attempt strings and the same accessor logic as
 * LongSentenceUnit. Raw strings are kept, and getters convert them to boolean and int. The four
 * values are parcelled after the parent's data, in declaration order. CREATOR is initialized
 * inline.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.purejava.util.Utils;

public class ShortSentenceUnit extends BaseUnit {
    public static final Parcelable.Creator<ShortSentenceUnit> CREATOR = new Parcelable.Creator<ShortSentenceUnit>() {
        public ShortSentenceUnit createFromParcel(Parcel in) {
            return new ShortSentenceUnit(in);
        }

        public ShortSentenceUnit[] newArray(int size) {
            return new ShortSentenceUnit[size];
        }
    };

    public String isLastChuangGuanSuccess;
    public String lastChuangGuanScore;
    public String lastChuangGuanId;
    public String chuangGuanStar;

    public boolean isLastChuangGuanSuccess() {
        // True only for the exact string "1"; null or any other value gives false.
        return "1".equals(isLastChuangGuanSuccess);
    }

    public int getLastChuangGuanScore() {
        // -1 is the default passed to parseInt and marks that no attempt happened;
        // isChuangGuanHappened checks for a result of 0 or more.
        return Utils.parseInt(lastChuangGuanScore, -1);
    }

    public boolean isChuangGuanHappened() {
        return getLastChuangGuanScore() >= 0;
    }

    public int getChuangGuanStar() {
        return Utils.parseInt(chuangGuanStar, 0);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The four strings follow the parent's data; this order must match the Parcel
        // constructor's reads.
        super.writeToParcel(dest, flags);
        dest.writeString(isLastChuangGuanSuccess);
        dest.writeString(lastChuangGuanScore);
        dest.writeString(lastChuangGuanId);
        dest.writeString(chuangGuanStar);
    }

    public ShortSentenceUnit() {
    }

    protected ShortSentenceUnit(Parcel in) {
        super(in);
        isLastChuangGuanSuccess = in.readString();
        lastChuangGuanScore = in.readString();
        lastChuangGuanId = in.readString();
        chuangGuanStar = in.readString();
    }
}
