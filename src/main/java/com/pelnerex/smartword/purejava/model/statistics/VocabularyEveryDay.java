/*
 * Pairs a date with a count, both kept as raw strings, and carries the pair between Android
 * components as a Parcelable. writeToParcel writes date and then count, and the Parcel constructor
 * reads them back in that same order.
 */
package com.pelnerex.smartword.purejava.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

public class VocabularyEveryDay implements Parcelable {
    /**
     * Both values stay strings, so setting them checks neither the format nor whether the count is
     * a number.
     */
    private String date;
    private String count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "VocabularyEveryDay{" +
                "date='" + date + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.count);
    }

    public VocabularyEveryDay() {
    }

    /**
     * Reads date before count, so changing the order on only one side would swap the two values on
     * arrival.
     */
    protected VocabularyEveryDay(Parcel in) {
        this.date = in.readString();
        this.count = in.readString();
    }

    public static final Creator<VocabularyEveryDay> CREATOR = new Creator<VocabularyEveryDay>() {
        @Override
        public VocabularyEveryDay createFromParcel(Parcel source) {
            return new VocabularyEveryDay(source);
        }

        @Override
        public VocabularyEveryDay[] newArray(int size) {
            return new VocabularyEveryDay[size];
        }
    };
}
