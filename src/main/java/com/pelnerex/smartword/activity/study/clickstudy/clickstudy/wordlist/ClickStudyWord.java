/*
 * Holds one word of the click-to-study list together with its study state: a click counter, a
 * familiarity mark and two click state machines, only one of which is active at a time. The
 * adapter gets the active machine from getStateMachine, advances it on taps, and reads the
 * concrete machine's state to pick the row style. The object can be sent through a Parcel, where
 * writeToParcel and the Parcel constructor must keep the same field order, and it can be copied
 * with clone. Equality and hash code depend on the word alone.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine;
import com.pelnerex.smartword.base.module.wordlist.IWordListStateMachine;
import com.pelnerex.smartword.base.module.wordlist.TripleClickStateMachine;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.model.word.Word;

public class ClickStudyWord implements Parcelable, Cloneable {
    private Word word;
    private boolean isDifficult = false;//标记是否为重点词
    private int clickTimes = 0;//点击次数
    private FamiliarType.Type familiarType;//标记是否为熟词
    //使用双击状态机还是三击状态机
    private boolean useDoubleClickMachine = true;

    /**
     * Both machines are always created and parcelled; useDoubleClickMachine only decides which one
     * getStateMachine returns and which one the adapter reads.
     */
    private DoubleClickStateMachine doubleMachine = new DoubleClickStateMachine();
    private TripleClickStateMachine tripleMachine = new TripleClickStateMachine();//默认不开启

    public ClickStudyWord(Word word, int clickTimes, FamiliarType.Type familiarType) {
        this.word = word;
        this.clickTimes = clickTimes;
        this.familiarType = familiarType;
    }

    public void click(){
        clickTimes++;
    }

    public boolean isFamiliar() {
        // Only the KNOW type counts as familiar, so a null familiarType gives false.
        return familiarType == FamiliarType.Type.KNOW;
    }

    /**
     * Sets the count back to zero and returns both machines to NORMAL, not just the active one.
     */
    public void clearStudyRecord() {
        clickTimes = 0;
        resetStateMachine();
    }

    public void resetStateMachine() {
        doubleMachine.setState(DoubleClickStateMachine.State.NORMAL);
        tripleMachine.setState(TripleClickStateMachine.State.NORMAL);
    }

    public void addClickTimes(int clickTimes){
        this.clickTimes+=clickTimes;
    }

    public IWordListStateMachine getStateMachine(){
        if (useDoubleClickMachine){
            return doubleMachine;
        }
        return tripleMachine;
    }

    @Override
    public ClickStudyWord clone() {
        ClickStudyWord copy = null;
        try {
            // super.clone copies fields shallowly, so only word gets its own clone; the copy
            // shares the same two state machine instances with this object.
            copy = (ClickStudyWord) super.clone();
            copy.word = word.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof ClickStudyWord)) {
            return false;
        }
        // Two entries with equal words are equal whatever their counts or states, which keeps
        // equals consistent with hashCode below.
        return ((ClickStudyWord)obj).getWord().equals(getWord());
    }

    @Override
    public int hashCode() {
        return word.hashCode();
    }

    public Word getWord() {
        return word;
    }

    public DoubleClickStateMachine getDoubleMachine() {
        return doubleMachine;
    }

    public TripleClickStateMachine getTripleMachine() {
        return tripleMachine;
    }

    public FamiliarType.Type getFamiliarType() {
        return familiarType;
    }

    public void setFamiliarType(FamiliarType.Type familiarType) {
        this.familiarType = familiarType;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public boolean isUseDoubleClickMachine() {
        return useDoubleClickMachine;
    }

    public void setUseDoubleClickMachine(boolean useDoubleClickMachine) {
        this.useDoubleClickMachine = useDoubleClickMachine;
    }

    protected ClickStudyWord(Parcel in) {
        // Reads must follow writeToParcel's order exactly: word, isDifficult byte, clickTimes,
        // familiar type ordinal, machine flag byte, double machine, triple machine.
        word = in.readParcelable(Word.class.getClassLoader());
        isDifficult = in.readByte() != 0;
        clickTimes = in.readInt();
        int tmpFamiliarType = in.readInt();
        // -1 stands for a null type and any other value is an ordinal, so reordering the constants
        // of FamiliarType.Type changes how parcelled data reads back.
        familiarType = tmpFamiliarType == -1 ? null : FamiliarType.Type.values()[tmpFamiliarType];
        useDoubleClickMachine = in.readByte()!=0;
        doubleMachine = in.readParcelable(DoubleClickStateMachine.class.getClassLoader());
        tripleMachine = in.readParcelable(TripleClickStateMachine.class.getClassLoader());
    }

    public static final Creator<ClickStudyWord> CREATOR = new Creator<ClickStudyWord>() {
        @Override
        public ClickStudyWord createFromParcel(Parcel in) {
            return new ClickStudyWord(in);
        }

        @Override
        public ClickStudyWord[] newArray(int size) {
            return new ClickStudyWord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(word, flags);
        dest.writeByte((byte) (isDifficult ? 1 : 0));
        dest.writeInt(clickTimes);
        dest.writeInt(this.familiarType == null ? -1 : this.familiarType.ordinal());
        dest.writeByte((byte) (useDoubleClickMachine ? 1 : 0));
        dest.writeParcelable(doubleMachine, flags);
        dest.writeParcelable(tripleMachine, flags);
    }
}
