/*
 * Two-state toggle for a word item. clickSelf always leads to CLICKING and clickOthers always
 * leads back to NORMAL, whatever the current state. It is parcelled as the enum ordinal, so the
 * order of the State constants must stay the same between writing and reading.
 */
package com.pelnerex.smartword.base.module.studiedword;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class StudiedWordStateMachine implements Parcelable {

    public enum State {
        NORMAL,//显示英语
        CLICKING,//显示中文
    }

    private State state = State.NORMAL;

    public StudiedWordStateMachine() {
    }

    //自己被点击
    public void clickSelf() {
        switch (state) {
            case NORMAL:
                state = State.CLICKING;
                break;
            case CLICKING:
                state = State.CLICKING;
                break;
        }
    }

    //他人被点击
    public void clickOthers() {
        switch (state) {
            case NORMAL:
                state = State.NORMAL;
                break;
            case CLICKING:
                state = State.NORMAL;
                break;
        }
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null state, which the parcel constructor turns back into null.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }

    protected StudiedWordStateMachine(Parcel in) {
        int tmpState = in.readInt();
        // Any other value indexes State.values(), so it relies on the same enum order as when it
        // was written.
        this.state = tmpState == -1 ? null : State.values()[tmpState];
    }

    public static final Creator<StudiedWordStateMachine> CREATOR = new Creator<StudiedWordStateMachine>() {
        @Override
        public StudiedWordStateMachine createFromParcel(Parcel source) {
            return new StudiedWordStateMachine(source);
        }

        @Override
        public StudiedWordStateMachine[] newArray(int size) {
            return new StudiedWordStateMachine[size];
        }
    };
}
