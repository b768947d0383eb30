/*
 * Parcelable holder for an experience card's valid days, count and expiry time, all kept as public
 * strings.
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExperienceCard implements Parcelable{

    public String validDays;
    public String experienceCount;
    public String experienceExpireTime;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public ExperienceCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // validDays is written first and experienceCount second, and the parcel constructor reads
        // them back in that order.
        dest.writeString(this.validDays);
        dest.writeString(this.experienceCount);
    }

    protected ExperienceCard(Parcel in) {
        this.validDays = in.readString();
        this.experienceCount = in.readString();
    }

    public static final Parcelable.Creator<ExperienceCard> CREATOR = new Parcelable.Creator<ExperienceCard>() {
        @Override
        public ExperienceCard createFromParcel(Parcel source) {
            return new ExperienceCard(source);
        }

        @Override
        public ExperienceCard[] newArray(int size) {
            return new ExperienceCard[size];
        }
    };
}
