/*
 * Plain option bean with setters for filling it and a Parcel round trip for passing it between
 * components. writeToParcel and the protected Parcel constructor must handle the four fields in
 * the same order. CREATOR is the static field Android looks up to rebuild instances.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer option of a vocabulary-test question: the word it belongs to, the option flag the
 * server knows it by (VocabularyTestHelper uses "0" and "-1" for its two no-choice options), the
 * text shown and whether it is the right answer. Parcelable so it travels inside Question and
 * Lexicon.
 */
@Deprecated
public class Option implements Parcelable {
    private String question; //所属单词
    private String option; //选项标识
    private String description; //选项内容
    private boolean correct; //是否正确答案

    public Option() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The flag set by setOption, sent back as the chosen option.
     */
    public String getFlag() {
        // Returns the field named option; there is no getOption.
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Write order must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.question);
        dest.writeString(this.option);
        dest.writeString(this.description);
        // The boolean is stored as one byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.correct ? (byte) 1 : (byte) 0);
    }

    protected Option(Parcel in) {
        this.question = in.readString();
        this.option = in.readString();
        this.description = in.readString();
        this.correct = in.readByte() != 0;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            // Array factory used when a typed array of options is unparcelled.
            return new Option[size];
        }
    };
}
