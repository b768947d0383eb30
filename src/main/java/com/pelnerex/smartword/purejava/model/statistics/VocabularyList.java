/*
 * Wraps a list of VocabularyEveryDay entries so the whole list can travel as one Parcelable, and
 * offers a constant key string.
 */
package com.pelnerex.smartword.purejava.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VocabularyList implements Parcelable {
    public static final String EXTRA_VOCABULARY_LIST = "EXTRA_VOCABULARY_LIST";
    public List<VocabularyEveryDay> list = new ArrayList<>();

    public VocabularyList() {
    }

    /**
     * Starts from a fresh list and lets readList fill it, using VocabularyEveryDay's class loader
     * so each element is rebuilt through its CREATOR.
     */
    protected VocabularyList(Parcel in) {
        list = new ArrayList<>();
        in.readList(list, VocabularyEveryDay.class.getClassLoader());
    }

    /**
     * Appends without checks, so null or duplicate entries are kept.
     */
    public void add(VocabularyEveryDay newly){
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

    public static final Creator<VocabularyList> CREATOR = new Creator<VocabularyList>() {
        @Override
        public VocabularyList createFromParcel(Parcel source) {
            return new VocabularyList(source);
        }

        @Override
        public VocabularyList[] newArray(int size) {
            return new VocabularyList[size];
        }
    };
}
