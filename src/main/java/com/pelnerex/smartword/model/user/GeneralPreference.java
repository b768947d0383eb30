/*
 * Parcelable holder for the user's preferred pronunciation, which falls back to American when none
 * is set.
 */
package com.pelnerex.smartword.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.model.word.Pronunciation;

public class GeneralPreference implements Parcelable {

    private Pronunciation pronunciation;

    public void setPronunciation(Pronunciation pronunciation) {
        this.pronunciation = pronunciation;
    }

    /**
     * Lazily replaces null with AmericanPronunciation and stores it. After the first call the
     * field is no longer null, so a later writeToParcel writes its ordinal instead of -1.
     */
    public Pronunciation getPronunciation() {
        if (pronunciation == null) {
            this.pronunciation = Pronunciation.AmericanPronunciation; //默认美国音
        }
        return pronunciation;
    }

    public GeneralPreference() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal, or -1 for null, and the Parcel constructor maps -1 back to
        // null. Reordering the Pronunciation constants would make a written index decode to a
        // different constant.
        dest.writeInt(this.pronunciation == null ? -1 : this.pronunciation.ordinal());
    }

    protected GeneralPreference(Parcel in) {
        int tmpPronunciation = in.readInt();
        this.pronunciation = tmpPronunciation == -1 ? null : Pronunciation.values()[tmpPronunciation];
    }

    public static final Parcelable.Creator<GeneralPreference> CREATOR = new Parcelable.Creator<GeneralPreference>() {
        @Override
        public GeneralPreference createFromParcel(Parcel source) {
            return new GeneralPreference(source);
        }

        @Override
        public GeneralPreference[] newArray(int size) {
            return new GeneralPreference[size];
        }
    };
}
