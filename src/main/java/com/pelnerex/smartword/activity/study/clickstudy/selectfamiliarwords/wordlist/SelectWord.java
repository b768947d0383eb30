/*
 * Holds one word on the selection list together with its UI state: whether it has ever reached the
 * first click state, whether the learner marked it as known, and a state machine that the adapter
 * advances on taps. Instances are Parcelable, so that state survives being passed between
 * components; writeToParcel and the Parcel constructor keep the same field order.
 */
package com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords.wordlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.model.word.Word;

public class SelectWord implements Parcelable{

    private Word word;
    /**
     * Becomes true once the adapter renders this word in its CLICK1 state, and stays true after
     * the row returns to NORMAL.
     */
    private boolean clicked = false;
    /**
     * Starts as UN_KNOW, so the row's button first reads as "mark as familiar" until the learner
     * toggles it.
     */
    private FamiliarType.Type familiarType = FamiliarType.Type.UN_KNOW;
    private DoubleClickStateMachine stateMachine = new DoubleClickStateMachine();

    /**
     * Must read in the order writeToParcel writes: word, clicked byte, familiar type int, state
     * machine.
     */
    protected SelectWord(Parcel in) {
        word = in.readParcelable(Word.class.getClassLoader());
        clicked = in.readByte() != 0;
        int _familiarType = in.readInt();
        // -1 stands for a null type; any other number is used as an index into values(), so it
        // only maps back correctly if the enum's constant order is unchanged.
        familiarType = _familiarType == -1 ? null : FamiliarType.Type.values()[_familiarType];
        stateMachine = in.readParcelable(DoubleClickStateMachine.class.getClassLoader());
    }

    public static final Creator<SelectWord> CREATOR = new Creator<SelectWord>() {
        @Override
        public SelectWord createFromParcel(Parcel in) {
            return new SelectWord(in);
        }

        @Override
        public SelectWord[] newArray(int size) {
            return new SelectWord[size];
        }
    };

    public SelectWord(Word word) {
        this.word = word;
    }

    public Word getWord() {
        return word;
    }

    public DoubleClickStateMachine getStateMachine() {
        return stateMachine;
    }

    public FamiliarType.Type getFamiliarType() {
        return familiarType;
    }

    public void setFamiliarType(FamiliarType.Type familiarType) {
        this.familiarType = familiarType;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(word, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (clicked ? 1 : 0));
        // The enum is written as its ordinal, with -1 for null. For example, a type with ordinal 1
        // writes 1 and is read back as values()[1].
        dest.writeInt(familiarType == null ? -1 : familiarType.ordinal());
        dest.writeParcelable(stateMachine, flags);
    }
}
