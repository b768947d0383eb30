/*
 * Carries one snapshot of a user's learning state: current course and unit, display name, two
 * statistics lists, daily sentence texts with a show flag, and review-day counters and a
 * punch-card value kept as raw strings. It implements NameFragment.NameFragmentData, so a name
 * fragment can read the name, gender and parsed day counts. Gender and permission are not stored
 * here; they are read from User.getUser() on each call. As a Parcelable, the Parcel constructor
 * and writeToParcel must handle the twelve stored fields in the same order and with the same
 * types.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.main.homefragment.namefragment.NameFragment;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.model.statistics.NewlyIncreasedList;
import com.pelnerex.smartword.purejava.model.statistics.VocabularyList;
import com.pelnerex.smartword.purejava.util.Utils;

public class LatestLearningStatus implements Parcelable, NameFragment.NameFragmentData {
    public static final String EXTRA_LATEST_LEARNING_STATUS = "EXTRA_LATEST_LEARNING_STATUS";
    private Course course;
    private CourseUnit courseUnit;
    private String name;
    /**
     * Starts as an empty instance so readers get a list before addNewlyIncreasedEveryDayList runs;
     * that method replaces the reference and does not merge.
     */
    public NewlyIncreasedList newlyIncreasedList = new NewlyIncreasedList();
    /**
     * Same as newlyIncreasedList: an empty default that addVocabularyList replaces whole.
     */
    public VocabularyList vocabularyList = new VocabularyList();
    //加入学生体验版开放截止时间
    private String studentExperienceDueDate;
    //鸡汤中文
    private String dailyCh;
    //鸡汤英文
    private String dailyEn;
    //是否显示鸡汤	0：不显示
    // 1：显示
    private boolean isShowDailySentence;
    /**
     * The day counters and punchCard start as empty strings rather than null; the two day getters
     * parse the counters with 0 as the default.
     */
    private String reviewDays = "";
    private String noReviewDays = "";
    private String punchCard = "";

    @Override
    public String getUserLevel() {
        // Returns an empty string whatever this object holds; no level is stored here.
        return "";
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    public CourseUnit getCourseUnit() {
        return courseUnit;
    }

    public StudentPermission getStudentPermission() {
        // Not a stored field and not parcelled: each call asks the User singleton, so two calls
        // can give different results if that singleton changes.
        return User.getUser().retrieveStudentPermission();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isMale() {
        // Gender also comes from the User singleton, not from this snapshot.
        return User.getUser().isMale();
    }

    @Override
    public int getUserContinueReviewDays() {
        // Parses the stored string with 0 passed as the default; with the initial empty
        // reviewDays, that default applies.
        return Utils.parseInt(reviewDays, 0);
    }

    @Override
    public int getUserContinueUnReviewDays() {
        // Same parsing as getUserContinueReviewDays, applied to noReviewDays.
        return Utils.parseInt(noReviewDays, 0);
    }

    public void addNewlyIncreasedEveryDayList(NewlyIncreasedList newlyIncreasedList) {
        // Replaces the current list reference; anything held before is dropped.
        this.newlyIncreasedList = newlyIncreasedList;
    }
    
    public void addVocabularyList(VocabularyList vocabularyList) {
        this.vocabularyList = vocabularyList;
    }
    
    public void setStudentExperienceDueDate(String studentExperienceDueDate) {
        this.studentExperienceDueDate = studentExperienceDueDate;
    }
    
    public void setDailyCh(String dailyCh) {
        this.dailyCh = dailyCh;
    }
    
    public String getDailyCh() {
        return dailyCh;
    }
    
    public void setDailyEn(String dailyEn) {
        this.dailyEn = dailyEn;
    }
    
    public String getDailyEn() {
        return dailyEn;
    }
    
    public void setShowDailySentence(boolean showDailySentence) {
        isShowDailySentence = showDailySentence;
    }
    
    public boolean isShowDailySentence() {
        return isShowDailySentence;
    }
    
    public String getStudentExperienceDueDate() {
        return studentExperienceDueDate;
    }
    
    public void setReviewDays(String reviewDays) {
        this.reviewDays = reviewDays;
    }
    
    public void setNoReviewDays(String noReviewDays) {
        this.noReviewDays = noReviewDays;
    }
    
    public String getPunchCard() {
        return punchCard;
    }
    
    public void setPunchCard(String punchCard) {
        this.punchCard = punchCard;
    }
    
    @Override
    public String toString() {
        return "LatestLearningStatus{" +
                "course=" + course +
                ", courseUnit=" + courseUnit +
                ", name='" + name + '\'' +
                ", newlyIncreasedList=" + newlyIncreasedList +
                ", vocabularyList=" + vocabularyList +
                ", studentExperienceDueDate='" + studentExperienceDueDate + '\'' +
                ", dailyCh='" + dailyCh + '\'' +
                ", dailyEn='" + dailyEn + '\'' +
                ", isShowDailySentence=" + isShowDailySentence +
                ", reviewDays='" + reviewDays + '\'' +
                ", noReviewDays='" + noReviewDays + '\'' +
                ", punchCard='" + punchCard + '\'' +
                '}';
    }

    public LatestLearningStatus() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or removing a
     * read without the matching write shifts every later field.
     */
    protected LatestLearningStatus(Parcel in) {
        course = in.readParcelable(Course.class.getClassLoader());
        courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
        name = in.readString();
        newlyIncreasedList = in.readParcelable(NewlyIncreasedList.class.getClassLoader());
        vocabularyList = in.readParcelable(VocabularyList.class.getClassLoader());
        studentExperienceDueDate = in.readString();
        dailyCh = in.readString();
        dailyEn = in.readString();
        // The flag is stored as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        isShowDailySentence = in.readByte() != 0;
        reviewDays = in.readString();
        noReviewDays = in.readString();
        punchCard = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; parcelable fields are written
        // first, then strings and the flag byte.
        dest.writeParcelable(course, flags);
        dest.writeParcelable(courseUnit, flags);
        dest.writeString(name);
        dest.writeParcelable(newlyIncreasedList, flags);
        dest.writeParcelable(vocabularyList, flags);
        dest.writeString(studentExperienceDueDate);
        dest.writeString(dailyCh);
        dest.writeString(dailyEn);
        dest.writeByte(isShowDailySentence ? (byte) 1 : (byte) 0);
        dest.writeString(reviewDays);
        dest.writeString(noReviewDays);
        dest.writeString(punchCard);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel and to size
     * arrays.
     */
    public static final Creator<LatestLearningStatus> CREATOR = new Creator<LatestLearningStatus>() {
        @Override
        public LatestLearningStatus createFromParcel(Parcel in) {
            return new LatestLearningStatus(in);
        }

        @Override
        public LatestLearningStatus[] newArray(int size) {
            return new LatestLearningStatus[size];
        }
    };
}
