/*
 * Holds the four answer choices for a multiple-choice question in random order. One constructor
 * shuffles a caller's list as given; the other builds the set around a correct word, deciding
 * through UtilsKt.getProbTrue whether that word appears. The four strings are read back with
 * getOptionList or passed through a Parcel.
 */
package com.pelnerex.smartword.base.module.wordquestion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.util.UtilsKt;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionModel implements Parcelable {
    private String firstOption = "";
    private String secondOption = "";
    private String thirdOption = "";
    private String fourthOption = "";

    public OptionModel(List<String> optionList) {
        // Works on the caller's list itself: the return value of complementStringList is not used,
        // and the list is shuffled in place and must have at least four entries when indices 0 to
        // 3 are read.
        DS.complementStringList(optionList, 4);
        Collections.shuffle(optionList);
        this.firstOption = optionList.get(0);
        this.secondOption = optionList.get(1);
        this.thirdOption = optionList.get(2);
        this.fourthOption = optionList.get(3);
    }

    public OptionModel(List<String> optionList, String rightWord, final double hasRightOptionProb) {
        // Copying leaves the caller's list untouched; only the first match of rightWord is
        // removed.
        List<String> outputOptionList = new ArrayList<>(optionList);

        for(int i = 0; i < outputOptionList.size(); i++) {
            if (outputOptionList.get(i).equals(rightWord)) {
                outputOptionList.remove(i);
                break;
            }
        }
        // The right word goes in only when getProbTrue returns false, overwriting the first
        // remaining choice; if nothing remains after removal, set(0) throws
        // IndexOutOfBoundsException.
        if (!UtilsKt.getProbTrue(hasRightOptionProb)) {  //按概率决定选项中是否包含正确答案
            outputOptionList.set(0, rightWord);
            FLog.tag("XZY_STEP").singleLine().print("Prob have right option");
        } else {
            FLog.tag("XZY_STEP").singleLine().print("Prob no right option");
        }
        outputOptionList = DS.complementStringList(outputOptionList, 4);
        outputOptionList = DS.limitStringListSize(outputOptionList, 4);
        Collections.shuffle(outputOptionList);
        this.firstOption = outputOptionList.get(0);
        this.secondOption = outputOptionList.get(1);
        this.thirdOption = outputOptionList.get(2);
        this.fourthOption = outputOptionList.get(3);
    }

    /**
     * Builds a new list on each call, in the stored shuffled order.
     */
    public List<String> getOptionList() {
        List<String> result = new ArrayList<>();
        result.add(firstOption);
        result.add(secondOption);
        result.add(thirdOption);
        result.add(fourthOption);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstOption);
        dest.writeString(this.secondOption);
        dest.writeString(this.thirdOption);
        dest.writeString(this.fourthOption);
    }

    protected OptionModel(Parcel in) {
        this.firstOption = in.readString();
        this.secondOption = in.readString();
        this.thirdOption = in.readString();
        this.fourthOption = in.readString();
    }

    public static final Creator<OptionModel> CREATOR = new Creator<OptionModel>() {
        @Override
        public OptionModel createFromParcel(Parcel source) {
            return new OptionModel(source);
        }

        @Override
        public OptionModel[] newArray(int size) {
            return new OptionModel[size];
        }
    };
}
