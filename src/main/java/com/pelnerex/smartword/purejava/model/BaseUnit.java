/*
 * Represents a study unit whose learning status and word counts are held as strings. It exposes
 * the counts as ints through parsing helpers with 0 as the fallback, and answers status questions
 * by comparing the status against fixed codes. Only status, studentUnitId, totalCount and
 * learnedCount go through the Parcel. The four word-count strings are neither written nor read, so
 * a unit rebuilt from a Parcel has them null.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.purejava.util.Utils;

public class BaseUnit implements Parcelable {

    private static final String UN_STUDY = "1";
    private static final String LEARNING = "2";//进行中
    public static final String LEARN_FINISH_UNTEST = "3";//学习完成，尚未测试
    public static final String LEARN_FINISH_UNPASS = "4";//测试未通过
    public static final String LEARN_FINISH_PASS = "5";//测试通过

    protected String status = "-1";//学习状态，-1为无效单元，1未学、2正在学习、3完成未测试、4测试未通过、5测试通过
    public String studentUnitId;
    public String unStudyWordNum;
    public String familiarWordNum;
    public String toFamiliarWordNum;
    public String nowReviewWordNum;

    private String totalCount;
    private String learnedCount;

    public int getUnStudyWordNum() {
        return Utils.parseInt(unStudyWordNum, 0);
    }

    public int getFamiliarWordNum() {
        return DS.toInt(familiarWordNum, 0);
    }

    public int getToFamiliarWordNum() {
        return DS.toInt(toFamiliarWordNum, 0);
    }

    public int getNowFamiliarWordNum() {
        return DS.toInt(nowReviewWordNum, 0);
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return Utils.parseInt(totalCount, 0);
    }

    public void setLearnedCount(String learnedCount) {
        this.learnedCount = learnedCount;
    }

    public int getLearnedCount() {
        return Utils.parseInt(learnedCount, 0);
    }

    public boolean isUnStudy() {
        return UN_STUDY.equals(getStatus());
    }

    public boolean isStudying() {
        return LEARNING.equals(getStatus());
    }

    public boolean isFinishUnTest() {
        return LEARN_FINISH_UNTEST.equals(getStatus());
    }

    /**
     * Any status other than "-1" counts as valid, including codes outside 1 to 5.
     */
    public boolean isValidUnit() {
        return !"-1".equals(getStatus());
    }

    /**
     * True for every status except "1" and "2", so an invalid unit whose status is "-1" also
     * returns true.
     */
    public boolean isStudyFinish() {
        return !isUnStudy() && !isStudying();
    }

    public boolean isCheckFinishedButFailed() {
        return LEARN_FINISH_UNPASS.equals(getStatus());
    }

    public boolean isUnitCheckSuccess() {
        return LEARN_FINISH_PASS.equals(getStatus());
    }

    public String getStatus() {
        return status;
    }

    /**
     * Null or empty input is ignored, so the previous status, initially "-1", is kept; a set can
     * never clear the status back to empty.
     */
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        this.status = status;
    }

    public BaseUnit() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    protected BaseUnit(Parcel in) {
        status = in.readString();
        studentUnitId = in.readString();
        totalCount = in.readString();
        learnedCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(studentUnitId);
        dest.writeString(totalCount);
        dest.writeString(learnedCount);
    }
}
