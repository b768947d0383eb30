/*
 * Holds one test word with its options, right-answer flag, lexicon level and wrong-answer limit,
 * and parcels them in a fixed field order. The option list is parcelled as a typed list read with
 * Option.CREATOR, so Option's own write and read order governs the nested bytes.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One word of the vocabulary test: the word shown, its options, the right answer, the lexicon
 * (wordset level) it belongs to and how many wrong answers that lexicon allows. Parcelable, since
 * Lexicon parcels its question list with CREATOR.
 */
@Deprecated
public class Question implements Parcelable {
    private String description; //单词
    /**
     * Starts as an empty list, but setOptionList may replace it with null.
     */
    private List<Option> optionList = new ArrayList<>(); //选项
    private String rightAnswer; //正确选项标识
    private int lexiconId; //词库等级
    private int maxWrongCount; //本词库允许的最大错误数

    public Question() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Never null: a question without options gives an empty list, so the option list view can
     * show it.
     */
    public List<Option> getOptionList() {
        // The fallback list is not stored, so items added to it are lost; a null list comes only
        // from setOptionList(null) or from a parcel that held null.
        return optionList == null ? new ArrayList<Option>() : optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public int getLexiconId() {
        return lexiconId;
    }

    public void setLexiconId(int lexiconId) {
        this.lexiconId = lexiconId;
    }

    public int getMaxWrongCount() {
        return maxWrongCount;
    }

    public void setMaxWrongCount(int maxWrongCount) {
        this.maxWrongCount = maxWrongCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        // A null list is written as a -1 length marker, which createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.optionList);
        dest.writeString(this.rightAnswer);
        dest.writeInt(this.lexiconId);
        dest.writeInt(this.maxWrongCount);
    }

    protected Question(Parcel in) {
        this.description = in.readString();
        // Must mirror writeTypedList above, with the same CREATOR type.
        this.optionList = in.createTypedArrayList(Option.CREATOR);
        this.rightAnswer = in.readString();
        this.lexiconId = in.readInt();
        this.maxWrongCount = in.readInt();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
