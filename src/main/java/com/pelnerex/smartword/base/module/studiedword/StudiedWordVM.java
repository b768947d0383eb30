/*
 * View model for one studied word in a list. It wraps a Word with a mastery fraction, next-review
 * and current timestamps, a highlight flag and a DoubleClickStateMachine. Equality and hashing use
 * only the Word, so two view models for the same word compare equal whatever their progress or
 * click state. Parcelling writes the fields in a fixed order that the parcel constructor reads
 * back in the same order.
 */
package com.pelnerex.smartword.base.module.studiedword;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.base.module.wordlist.DoubleClickStateMachine;
import com.pelnerex.smartword.model.word.Word;

public class StudiedWordVM implements Parcelable {
    private Word word = new Word();
    private float masterDegree = 0;
    /**
     * Together with currentTime 0 this default gives a delta of 1, so an unset word renders as not
     * yet due, with 1/1000 = 0 seconds left.
     */
    private long nextReviewTime = 1;//下次复习时间
    private long currentTime = 0;
    private boolean isClicking = false;
    private DoubleClickStateMachine stateMachine = new DoubleClickStateMachine();

    public String getRatioText() {
        // For example, 0.756 × 100 = 75.6 rounds to 76 and gives "76%".
        return Math.round(masterDegree * 100) + "%";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof StudiedWordVM)) {
            return false;
        }

        return ((StudiedWordVM) obj).getWord().equals(getWord());
    }

    @Override
    public int hashCode() {
        // Hashes the Word alone to stay consistent with equals.
        return word.hashCode();
    }

    public Word getWord() {
        return word;
    }

    public void setWord(Word word) {
        this.word = word;
    }

    public float getMasterDegree() {
        return masterDegree;
    }

    public void setMasterDegree(float masterDegree) {
        this.masterDegree = masterDegree;
    }

    public boolean isClicking() {
        return isClicking;
    }

    public void setClicking(boolean clicking) {
        isClicking = clicking;
    }

    public DoubleClickStateMachine getStateMachine() {
        return stateMachine;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getNextReviewTime() {
        return nextReviewTime;
    }

    public void setNextReviewTime(long nextReviewTime) {
        this.nextReviewTime = nextReviewTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor exactly, or
        // fields would be misread.
        dest.writeParcelable(this.word, flags);
        dest.writeFloat(this.masterDegree);
        dest.writeLong(this.nextReviewTime);
        dest.writeLong(this.currentTime);
        dest.writeByte(this.isClicking ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.stateMachine, flags);
    }

    public StudiedWordVM() {
    }

    protected StudiedWordVM(Parcel in) {
        this.word = in.readParcelable(Word.class.getClassLoader());
        this.masterDegree = in.readFloat();
        this.nextReviewTime = in.readLong();
        this.currentTime = in.readLong();
        this.isClicking = in.readByte() != 0;
        // The state machine is restored with its own class loader, just as the Word is.
        this.stateMachine = in.readParcelable(DoubleClickStateMachine.class.getClassLoader());
    }

    public static final Creator<StudiedWordVM> CREATOR = new Creator<StudiedWordVM>() {
        @Override
        public StudiedWordVM createFromParcel(Parcel source) {
            return new StudiedWordVM(source);
        }

        @Override
        public StudiedWordVM[] newArray(int size) {
            return new StudiedWordVM[size];
        }
    };

    public void setStateMachine(DoubleClickStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }
}
