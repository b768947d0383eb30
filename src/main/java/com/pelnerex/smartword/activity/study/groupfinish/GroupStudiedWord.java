/*
 * Wraps one studied word with its FamiliarType and its own GroupStudiedWordStateMachine so a
 * group's words can be passed between screens as Parcelables. Words built directly get a fresh
 * state machine; words read from a Parcel get the machine that was written with them.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.model.word.Word;

public class GroupStudiedWord implements Parcelable {
    private Word word;

    /**
     * Initialised here for direct construction; the Parcel constructor overwrites it with the
     * machine read back.
     */
    private GroupStudiedWordStateMachine stateMachine = new GroupStudiedWordStateMachine();

    private FamiliarType familiarType;

    /**
     * Reads word, familiar type and state machine in the same order writeToParcel writes them; a
     * mismatch would hand each reader the wrong object.
     */
    protected GroupStudiedWord(Parcel in) {
        this.word = in.readParcelable(Word.class.getClassLoader());
        this.familiarType = in.readParcelable(FamiliarType.class.getClassLoader());
        this.stateMachine = in.readParcelable(GroupStudiedWordStateMachine.class.getClassLoader());
    }

    public GroupStudiedWord(Word word, FamiliarType familiarType) {
        this.word = word;
        this.familiarType = familiarType;
    }

    public Word getWord() {
        return word;
    }

    public GroupStudiedWordStateMachine getStateMachine() {
        return stateMachine;
    }

    public FamiliarType getFamiliarType() {
        return familiarType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.word, flags);
        dest.writeParcelable(this.familiarType, flags);
        dest.writeParcelable(this.stateMachine, flags);
    }

    public static final Parcelable.Creator<GroupStudiedWord> CREATOR = new Parcelable.Creator<GroupStudiedWord>() {
        @Override
        public GroupStudiedWord createFromParcel(Parcel source) {
            return new GroupStudiedWord(source);
        }

        @Override
        public GroupStudiedWord[] newArray(int size) {
            return new GroupStudiedWord[size];
        }
    };
}
