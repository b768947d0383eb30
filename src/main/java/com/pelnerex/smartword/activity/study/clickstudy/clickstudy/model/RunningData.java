/*
 * Bundles the click-study view model with the time study began so both go into and come back out
 * of one Parcel.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.VMClickStudy;

/**
 * 保存、恢复活动同内容的Model
 */
public class RunningData implements Parcelable {
    //ViewModel
    public VMClickStudy vm;

    //开始学习时间
    public long startStudyTime;

    public RunningData(VMClickStudy vm, long startStudyTime) {
        this.vm = vm;
        this.startStudyTime = startStudyTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The view model is written before the start time, and the Parcel constructor reads them
        // in that order.
        dest.writeParcelable(vm, flags);
        dest.writeLong(startStudyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunningData> CREATOR = new Creator<RunningData>() {
        @Override
        public RunningData createFromParcel(Parcel source) {
            return new RunningData(source);
        }

        @Override
        public RunningData[] newArray(int size) {
            return new RunningData[size];
        }
    };

    protected RunningData(Parcel in) {
        // The VMClickStudy class loader lets the Parcel find that type's creator.
        vm = in.readParcelable(VMClickStudy.class.getClassLoader());
        startStudyTime = in.readLong();
    }
}
