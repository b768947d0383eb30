/*
 * Counts right and wrong answers, letting callers add results one at a time or fold in another
 * tally with merge, and carries the two counts through cloning, a Parcel or Java serialization.
 */
package com.pelnerex.smartword.base.module.wordquestion.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 正确错误次数统计
 */
public class RightWrongStatistic implements Parcelable, Cloneable, Serializable {
    /**
     * Fixed id keeps serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -5163701682757524325L;

    private int rightTimes = 0;
    private int wrongTimes = 0;

    public RightWrongStatistic() {}

    /**
     * Counts are plain ints, so they wrap to negative past Integer.MAX_VALUE.
     */
    public void add(boolean result) {
        if(result) {
            rightTimes++;
        } else {
            wrongTimes++;
        }
    }

    /**
     * Adds the other tally's counts into this one and leaves the other unchanged; a null argument
     * throws NullPointerException.
     */
    public void merge(RightWrongStatistic statistic) {
        this.rightTimes += statistic.getRightTimes();
        this.wrongTimes += statistic.getWrongTimes();
    }

    /**
     * Both fields are ints, so the shallow copy is fully independent.
     */
    @Override
    public RightWrongStatistic clone() {
        RightWrongStatistic o = null;
        try {
            o = (RightWrongStatistic) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "RightWrongStatistic{" +
                "rightTimes=" + rightTimes +
                ", wrongTimes=" + wrongTimes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor.
        dest.writeInt(this.rightTimes);
        dest.writeInt(this.wrongTimes);
    }

    protected RightWrongStatistic(Parcel in) {
        this.rightTimes = in.readInt();
        this.wrongTimes = in.readInt();
    }

    public static final Parcelable.Creator<RightWrongStatistic> CREATOR = new Parcelable.Creator<RightWrongStatistic>() {
        @Override
        public RightWrongStatistic createFromParcel(Parcel source) {
            return new RightWrongStatistic(source);
        }

        @Override
        public RightWrongStatistic[] newArray(int size) {
            return new RightWrongStatistic[size];
        }
    };

    public int getRightTimes() {
        return rightTimes;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }
}
