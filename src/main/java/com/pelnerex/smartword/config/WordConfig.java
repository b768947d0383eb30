/*
 * Holds word lookup settings, persisted under the key "WORD_CONFIG" through SharedPrefPersistence.
 * The two settings are whether meanings show with a part of speech and which Pronunciation to use.
 * get() returns the loaded instance, or a new one (meanings without part of speech,
 * AmericanPronunciation) when the lookup returns null. Each two-argument setter changes the field
 * and saves only when isUpdate is true. Parceling writes the flag as one byte and then the
 * pronunciation as a Serializable.
 */
package com.pelnerex.smartword.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.core.util.datapersistence.SharedPrefPersistence;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.model.word.Pronunciation;

/**
 * 跟word查词相关的配置
 */

public class WordConfig implements Parcelable {

    private boolean isShowMeaningWithPos = false; /// 是否显示中文加词性释义, 如 n.president
    private Pronunciation pronunciation = Pronunciation.AmericanPronunciation;

    private WordConfig(){ }
    public static WordConfig get() {
        WordConfig config = SharedPrefPersistence.get("WORD_CONFIG",
                WordConfig.class,
                GSApplication.getContext());
        if(config == null) {
            config = new WordConfig();
        }
        return config;
    }
    public void save(){
        SharedPrefPersistence.save("WORD_CONFIG", this, GSApplication.getContext());
    }

    public boolean isShowMeaningWithPos() {
        return isShowMeaningWithPos;
    }
    /**
     * With isUpdate false only the in-memory value changes, so several setters can run before a
     * single save().
     */
    public void setShowMeaningWithPos(boolean showMeaningWithPos, boolean isUpdate) {
        isShowMeaningWithPos = showMeaningWithPos;
        if(isUpdate){
            save();
        }
    }

    public Pronunciation getPronunciation() {
        return pronunciation;
    }
    public void setPronunciation(Pronunciation pronunciation, boolean isUpdate) {
        this.pronunciation = pronunciation;
        if(isUpdate){
            save();
        }
    }
    /**
     * Always persists at once.
     */
    public void setPronunciation(Pronunciation pronunciation) {
        setPronunciation(pronunciation, true/*isUpdate*/);
    }

    /////////////////////////// Parcelable ////////////////////////////
    protected WordConfig(Parcel in) {
        // Reads in the same order writeToParcel writes: first one byte, where any nonzero value
        // means true, then the Serializable pronunciation.
        isShowMeaningWithPos = in.readByte() != 0;
        pronunciation = (Pronunciation) in.readSerializable();
    }

    public static final Creator<WordConfig> CREATOR = new Creator<WordConfig>() {
        @Override
        public WordConfig createFromParcel(Parcel in) {
            return new WordConfig(in);
        }

        @Override
        public WordConfig[] newArray(int size) {
            return new WordConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isShowMeaningWithPos ? 1 : 0));
        dest.writeSerializable(pronunciation);
    }
}
