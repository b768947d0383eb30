/*
 * Holds the outcome of a finished unit test and carries it between screens as a Parcelable; the
 * outcome covers rates, counts, rewards, the course, the unit and the study scene. writeToParcel
 * and the Parcel constructor must keep the same field order. Each value is read back purely by
 * position, so a field added to one but not the other, or moved, shifts every later read. The
 * study scene travels as its enum ordinal, with -1 for null, so decoding depends on the order of
 * StudyScene's constants. Result screens read it through getters, and the starters set the scene
 * and the from-test flag just before routing.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class WordUnitTestResultFinishVM implements Parcelable {
    /**
     * The result screen compares this against 100 to decide a full score.
     */
    private int rightRate = 0;
    private int totalAmount = 0;
    private int wrongAmount = 0;
    private int unMasterAmount = 0;

    private boolean isPass = false;

    /**
     * String fields other than fullScoreHint start as empty text. fullScoreHint has no initializer
     * and stays null until it is set or read from a parcel.
     */
    private String scoreChangeTips = "";
    private int coinAmount = 0;

    /**
     * Course and unit start as fresh objects, so getCourseName and getUnitID work on a new VM
     * before any setter runs.
     */
    private Course course = new Course();
    private CourseUnit courseUnit = new CourseUnit();

    private int studyDuration = 0;

    /**
     * The result screen shows a personal best only when this value is zero or more.
     */
    private int highestScore = 0;

    private boolean hasClass = false;

    private int classRank = 0;

    private boolean hasAccessBefore = false;

    /**
     * True when the screen is opened straight after a test, and false when one of the other
     * starters opens it.
     */
    private boolean isFromLastTest = false;

    /**
     * Defaults to the meaning test scene. The starters overwrite it, except startAfterTest, which
     * reads it.
     */
    private StudyScene studyScene = StudyScene.UNIT_TEST_MEANING;

    private int gold = 0;

    /**
     * Has no initializer, so it is 0 until set; the screen adds it to wrongAmount to get the
     * answered count.
     */
    private int rightAmount;

    private String fullScoreHint;

    public String getFullScoreHint() {
        return fullScoreHint;
    }

    public boolean isFromLastTest() {
        return isFromLastTest;
    }

    public void setFromLastTest(boolean fromLastTest) {
        isFromLastTest = fromLastTest;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(int highestScore) {
        this.highestScore = highestScore;
    }

    public boolean isHasClass() {
        return hasClass;
    }

    public void setHasClass(boolean hasClass) {
        this.hasClass = hasClass;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public boolean isHasAccessBefore() {
        return hasAccessBefore;
    }

    public void setHasAccessBefore(boolean hasAccessBefore) {
        this.hasAccessBefore = hasAccessBefore;
    }

    public StudyScene getStudyScene() {
        return studyScene;
    }

    public void setStudyScene(StudyScene studyScene) {
        this.studyScene = studyScene;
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

    /**
     * Delegates to the course, so it relies on course still being non-null after setCourse or
     * unparceling.
     */
    public String getCourseName() {
        return course.getName();
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getScoreChangeTips() {
        return scoreChangeTips;
    }

    public void setScoreChangeTips(String scoreChangeTips) {
        this.scoreChangeTips = scoreChangeTips;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    /**
     * Delegates to the course unit, so the same non-null reliance holds here.
     */
    public String getUnitID() {
        return courseUnit.getWordUnitId();
    }

    public int getWrongAmount() {
        return wrongAmount;
    }

    public int getUnMasterAmount() {
        return unMasterAmount;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getGold() {
        return gold;
    }

    public void setWrongAmount(int wrongAmount) {
        this.wrongAmount = wrongAmount;
    }

    public void setUnMasterAmount(int unMasterAmount) {
        this.unMasterAmount = unMasterAmount;
    }

    public void setRightAmount(int rightAmount) {
        this.rightAmount = rightAmount;
    }

    public int getRightAmount() {
        return rightAmount;
    }


    @Override
    public String toString() {
        // Lists every field except studyScene and fullScoreHint.
        return "WordUnitTestResultVM{" +
                "rightRate=" + rightRate +
                ", totalAmount=" + totalAmount +
                ", wrongAmount=" + wrongAmount +
                ", unMasterAmount=" + unMasterAmount +
                ", isPass=" + isPass +
                ", scoreChangeTips='" + scoreChangeTips + '\'' +
                ", coinAmount=" + coinAmount +
                ", course=" + course +
                ", courseUnit=" + courseUnit +
                ", studyDuration=" + studyDuration +
                ", highestScore=" + highestScore +
                ", hasClass=" + hasClass +
                ", classRank=" + classRank +
                ", hasAccessBefore=" + hasAccessBefore +
                ", isFromLastTest=" + isFromLastTest +
                ", gold=" + gold +
                ", rightAmount=" + rightAmount +
                '}';
    }

    public WordUnitTestResultFinishVM() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rightRate);
        dest.writeInt(this.totalAmount);
        dest.writeInt(this.wrongAmount);
        dest.writeInt(this.unMasterAmount);
        // Booleans go out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isPass ? (byte) 1 : (byte) 0);
        dest.writeString(this.scoreChangeTips);
        dest.writeInt(this.coinAmount);
        // Nested parcelables are written with the same flags and read back with their own class
        // loader.
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.courseUnit, flags);
        dest.writeInt(this.studyDuration);
        dest.writeInt(this.highestScore);
        dest.writeByte(this.hasClass ? (byte) 1 : (byte) 0);
        dest.writeInt(this.classRank);
        dest.writeByte(this.hasAccessBefore ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromLastTest ? (byte) 1 : (byte) 0);
        // A null scene becomes -1; any other scene is written as its ordinal, so the first
        // constant is 0.
        dest.writeInt(this.studyScene == null ? -1 : this.studyScene.ordinal());
        dest.writeInt(this.gold);
        dest.writeInt(this.rightAmount);
        // Written last, so it must also be read last.
        dest.writeString(fullScoreHint);
    }

    public void setFullScoreHint(String fullScoreHint) {
        this.fullScoreHint = fullScoreHint;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected WordUnitTestResultFinishVM(Parcel in) {
        this.rightRate = in.readInt();
        this.totalAmount = in.readInt();
        this.wrongAmount = in.readInt();
        this.unMasterAmount = in.readInt();
        this.isPass = in.readByte() != 0;
        this.scoreChangeTips = in.readString();
        this.coinAmount = in.readInt();
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
        this.studyDuration = in.readInt();
        this.highestScore = in.readInt();
        this.hasClass = in.readByte() != 0;
        this.classRank = in.readInt();
        this.hasAccessBefore = in.readByte() != 0;
        this.isFromLastTest = in.readByte() != 0;
        int tmpStudyScene = in.readInt();
        // Reverses the ordinal encoding: -1 gives null, and any other value indexes
        // StudyScene.values().
        this.studyScene = tmpStudyScene == -1 ? null : StudyScene.values()[tmpStudyScene];
        this.gold = in.readInt();
        this.rightAmount = in.readInt();
        this.fullScoreHint = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<WordUnitTestResultFinishVM> CREATOR = new Parcelable.Creator<WordUnitTestResultFinishVM>() {
        @Override
        public WordUnitTestResultFinishVM createFromParcel(Parcel source) {
            return new WordUnitTestResultFinishVM(source);
        }

        @Override
        public WordUnitTestResultFinishVM[] newArray(int size) {
            return new WordUnitTestResultFinishVM[size];
        }
    };
}
