/*
 * Carries the outcome of one review session to the results screen as a Parcelable. Counts, times
 * and the growth value are stored as numbers, while reward values and flags are kept as the
 * strings they were set with and converted on every read. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and with the same types, or every later value is read
 * from the wrong position.
 */
package com.pelnerex.smartword.activity.review.reviewfinish;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.util.Utils;

public class WordReviewFinishVM implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor and creates typed arrays for
     * Parcelable arrays.
     */
    public static final Creator<WordReviewFinishVM> CREATOR = new Creator<WordReviewFinishVM>() {
        @Override
        public WordReviewFinishVM createFromParcel(Parcel in) {
            return new WordReviewFinishVM(in);
        }

        @Override
        public WordReviewFinishVM[] newArray(int size) {
            return new WordReviewFinishVM[size];
        }
    };
    private CourseUnit courseUnit;
    private Course course;

    /**
     * Numeric fields default to 0 and string fields to an empty string, so a model from the no-arg
     * constructor still gives defined values from the derived getters; course and unit stay null.
     */
    private int reviewTotalAmount = 0;


    private int wrongWordAmount = 0;
    private int wrongSentenceAmount = 0;

    private long reviewStartTime = 0;
    private long reviewEndTime = 0;


    private int growthValue = 0;

    private long validReviewDuration = 0;

    /**
     * Kept as strings. getGold, getMultiple, getReviewGold and getDeductGold parse them on each
     * call, passing 0 as the fallback value.
     */
    private String gold = "";
    private String multiple = "";
    private String accuracy = "";

    private String reviewGold = "";
    private String deductGold = "";

    private String days = "";

    private String punchCard = "";

    private String isCheckSuccess = "";

    public WordReviewFinishVM() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The two nested parcelables are
     * read with their own class loaders so their classes can be resolved.
     */
    protected WordReviewFinishVM(Parcel in) {
        courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
        course = in.readParcelable(Course.class.getClassLoader());
        reviewTotalAmount = in.readInt();
        wrongWordAmount = in.readInt();
        wrongSentenceAmount = in.readInt();
        reviewStartTime = in.readLong();
        reviewEndTime = in.readLong();
        growthValue = in.readInt();
        validReviewDuration = in.readLong();
        gold = in.readString();
        multiple = in.readString();
        accuracy = in.readString();
        reviewGold = in.readString();
        deductGold = in.readString();
        days = in.readString();
        punchCard = in.readString();
        isCheckSuccess = in.readString();
    }

    /**
     * True when missed words and sentences add up to more than zero; for example, 2 wrong words
     * and 1 wrong sentence give 3, so this returns true.
     */
    public boolean isHaveWrong() {
        return getTotalWrongAmount() > 0;
    }

    public int getTotalWrongAmount() {
        return wrongWordAmount + wrongSentenceAmount;
    }

    public int getReviewTotalAmount() {
        return reviewTotalAmount;
    }

    public void setReviewTotalAmount(int reviewTotalAmount) {
        this.reviewTotalAmount = reviewTotalAmount;
    }

    public int getWrongWordAmount() {
        return wrongWordAmount;
    }

    public void setWrongWordAmount(int wrongWordAmount) {
        this.wrongWordAmount = wrongWordAmount;
    }

    public long getReviewStartTime() {
        return reviewStartTime;
    }

    public void setReviewStartTime(long reviewStartTime) {
        this.reviewStartTime = reviewStartTime;
    }

    public long getReviewEndTime() {
        return reviewEndTime;
    }

    public void setReviewEndTime(long reviewEndTime) {
        this.reviewEndTime = reviewEndTime;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public long getValidReviewDuration() {
        return validReviewDuration;
    }

    public void setValidReviewDuration(long validReviewDuration) {
        this.validReviewDuration = validReviewDuration;
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public int getWrongSentenceAmount() {
        return wrongSentenceAmount;
    }

    public void setWrongSentenceAmount(int wrongSentenceAmount) {
        this.wrongSentenceAmount = wrongSentenceAmount;
    }

    public int getGold() {
        return Utils.parseInt(gold, 0);
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public float getMultiple() {
        return Utils.parseFloat(multiple, 0);
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    /**
     * Null and empty both come back as an empty string, never null.
     */
    public String getAccuracy() {
        return TextUtils.isEmpty(accuracy) ? "" : accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getReviewGold() {
        return Utils.parseInt(reviewGold, 0);
    }

    public void setReviewGold(String reviewGold) {
        this.reviewGold = reviewGold;
    }

    public int getDeductGold() {
        return Utils.parseInt(deductGold, 0);
    }

    public void setDeductGold(String deductGold) {
        this.deductGold = deductGold;
    }

    public String getDays() {
        return TextUtils.isEmpty(days) ? "" : days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Unlike getDays and getAccuracy, this returns the stored value as is, which is null if null
     * was set or read from the parcel.
     */
    public String getPunchCard() {
        return punchCard;
    }

    public void setPunchCard(String punchCard) {
        this.punchCard = punchCard;
    }

    /**
     * True only for the exact string "1"; null, "", "0" or "true" all give false.
     */
    public boolean IsCheckSuccess() {
        return "1".equals(isCheckSuccess);
    }

    public void setIsCheckSuccess(String isCheckSuccess) {
        this.isCheckSuccess = isCheckSuccess;
    }

    public Course getCourse() {
        return course;
    }

    public CourseUnit getCourseUnit() {
        return courseUnit;
    }

    @Override
    public int describeContents() {
        // No contained object needs special marshalling such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout read back in the Parcel constructor. A new field
        // must be added at the same position in both places.
        dest.writeParcelable(this.courseUnit, flags);
        dest.writeParcelable(this.course, flags);
        dest.writeInt(this.reviewTotalAmount);
        dest.writeInt(this.wrongWordAmount);
        dest.writeInt(this.wrongSentenceAmount);
        dest.writeLong(this.reviewStartTime);
        dest.writeLong(this.reviewEndTime);
        dest.writeInt(this.growthValue);
        dest.writeLong(this.validReviewDuration);
        dest.writeString(this.gold);
        dest.writeString(this.multiple);
        dest.writeString(this.accuracy);
        dest.writeString(this.reviewGold);
        dest.writeString(this.deductGold);
        dest.writeString(this.days);
        dest.writeString(this.punchCard);
        dest.writeString(this.isCheckSuccess);
    }
}
