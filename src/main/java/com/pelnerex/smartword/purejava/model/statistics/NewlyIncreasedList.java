/*
 * Wraps a list of NewlyIncreasedEveryDay entries so the whole list can travel as one Parcelable,
 * and offers a constant key string.
 */
package com.pelnerex.smartword.purejava.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewlyIncreasedList implements Parcelable {
    public static final String EXTRA_NEWLY_INCREASED_LIST = "EXTRA_NEWLY_INCREASED_LIST";
    public List<NewlyIncreasedEveryDay> list = new ArrayList<>();

    public NewlyIncreasedList() {
    }

    /**
     * Starts from a fresh list and lets readList fill it, using NewlyIncreasedEveryDay's class
     * loader so each element is rebuilt through its CREATOR.
     */
    protected NewlyIncreasedList(Parcel in) {
        list = new ArrayList<>();
        in.readList(list, NewlyIncreasedEveryDay.class.getClassLoader());
    }

    /**
     * Appends without checks, so null or duplicate entries are kept.
     */
    public void add(NewlyIncreasedEveryDay newly){
        list.add(newly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each entry's class along with its data.
        dest.writeList(list);
    }

    public static final Creator<NewlyIncreasedList> CREATOR = new Creator<NewlyIncreasedList>() {
        @Override
        public NewlyIncreasedList createFromParcel(Parcel source) {
            return new NewlyIncreasedList(source);
        }

        @Override
        public NewlyIncreasedList[] newArray(int size) {
            return new NewlyIncreasedList[size];
        }
    };
}
