/*
 * Tracks the tap state of one studied word as NORMAL, CLICK1 or CLICK2, and makes it Parcelable.
 * clickSelf advances the state according to the click-twice flag, while clickOthers and reset
 * return it to NORMAL. The parcel form stores both the flag and the state, so the two survive a
 * round trip.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupStudiedWordStateMachine implements Parcelable {
    private boolean isNeedClickTwice = true;
    private GroupStudiedWordStateMachine.State state = GroupStudiedWordStateMachine.State.NORMAL;

    public GroupStudiedWordStateMachine() {
    }

    public void clickSelf() {
        // With click-twice on, taps go NORMAL, CLICK1, CLICK2, CLICK1, CLICK2 and so on, never
        // back to NORMAL by themselves; with it off, any tap lands on CLICK2.
        if(isNeedClickTwice) {
            switch (state) {
                case NORMAL:
                    state = GroupStudiedWordStateMachine.State.CLICK1;
                    break;
                case CLICK1:
                    state = GroupStudiedWordStateMachine.State.CLICK2;
                    break;
                case CLICK2:
                    state = GroupStudiedWordStateMachine.State.CLICK1;
                    break;
            }
        }else {
            switch (state) {
                case NORMAL:
                case CLICK1:
                case CLICK2:
                    state = GroupStudiedWordStateMachine.State.CLICK2;
                    break;
            }
        }
    }

    public void clickOthers() {
        // Every listed state becomes NORMAL, the same result as reset.
        switch (state) {
            case NORMAL:
            case CLICK1:
            case CLICK2:
                state = GroupStudiedWordStateMachine.State.NORMAL;
                break;
        }
    }

    public void reset() {
        state = GroupStudiedWordStateMachine.State.NORMAL;
    }

    public void setState(GroupStudiedWordStateMachine.State state) {
        this.state = state;
    }

    public GroupStudiedWordStateMachine.State getState() {
        return state;
    }

    public boolean isNeedClickTwice() {
        return isNeedClickTwice;
    }

    public void setNeedClickTwice(boolean needClickTwice) {
        isNeedClickTwice = needClickTwice;
    }

    public enum State {
        NORMAL, CLICK1, CLICK2
    }

    protected GroupStudiedWordStateMachine(Parcel in) {
        // Reads the fields in the order writeToParcel writes them: a byte flag, then an int state.
        isNeedClickTwice = in.readByte() != 0;
        int tmpState = in.readInt();
        // -1 restores a null state; any other value is an ordinal, so it depends on the
        // declaration order of State.
        state = tmpState == -1 ? null : GroupStudiedWordStateMachine.State.values()[tmpState];
    }

    public static final Creator<GroupStudiedWordStateMachine> CREATOR = new Creator<GroupStudiedWordStateMachine>() {
        @Override
        public GroupStudiedWordStateMachine createFromParcel(Parcel in) {
            return new GroupStudiedWordStateMachine(in);
        }

        @Override
        public GroupStudiedWordStateMachine[] newArray(int size) {
            return new GroupStudiedWordStateMachine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isNeedClickTwice ? 1 : 0));
        // A null state is written as -1 so the reading constructor can tell it apart from ordinal
        // 0, which is NORMAL.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
    }
}
