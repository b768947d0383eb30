/*
 * Represents one course unit made of a word unit, a short-sentence unit and a long-sentence unit,
 * plus the unit's number, name, subtitle and id. A part counts as present when its status is not
 * "-1" (isValidUnit). Nearly every word-related accessor checks that first and returns false, 0 or
 * "" when the word unit is absent. Sentence queries combine both sentence parts, counting only the
 * valid ones. The Parcel form writes the three parts first and then the four strings, and the
 * Parcel constructor reads them in that order.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.smartword.purejava.util.Utils;

public class CourseUnit implements Parcelable {

    public static final String EXTRA_WORD_UNIT = "EXTRA_WORD_UNIT";

    /**
     * Must be non-null, because hasWordCourse, and every accessor guarded by it, calls a method on
     * it directly; setWordUnit does not check its argument.
     */
    private WordUnit wordUnit = new WordUnit();
    public ShortSentenceUnit shortSentenceWordUnit = new ShortSentenceUnit();
    public LongSentenceUnit longSentenceWordUnit = new LongSentenceUnit();
    public String unitNo = "";
    public String unitName = "";
    public String subTitle;
    public String id;

    public boolean isWordLastWriteCheckSuccess() {
        return hasWordCourse() && getWordUnit().isLastWriteCheckSuccess();
    }

    /**
     * True whenever the word unit carries a non-empty studentUnitId, whatever its status.
     */
    public boolean isBindStudent() {
        return !TextUtils.isEmpty(getWordUnitId());
    }

    public int getUnitNo() {
        return Utils.parseInt(unitNo, 0);
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isWordUnStudy() {
        return hasWordCourse() && getWordUnit().isUnStudy();
    }

    /**
     * Starts at true and ANDs in each valid sentence part, so with neither part valid it returns
     * true. A valid short part that is unstudied and a valid long part in progress give false.
     */
    public boolean isSentenceUnStudy() {
        boolean unStudy = true;
        if (hasLongSentenceCourse()) {
            unStudy &= longSentenceWordUnit.isUnStudy();
        }
        if (hasShortSentenceCourse()) {
            unStudy &= shortSentenceWordUnit.isUnStudy();
        }
        return unStudy;
    }

    public boolean isWordStudying() {
        return hasWordCourse() && getWordUnit().isStudying();
    }

    public boolean isWordFinishUnTest() {
        return hasWordCourse() && getWordUnit().isFinishUnTest();
    }

    public boolean isWordCheckFinishedButFailed() {
        return hasWordCourse() && getWordUnit().isCheckFinishedButFailed();
    }

    public boolean isWriteChecked(){
        return hasWordCourse() && getWordUnit().isWriteChuangGuanChecked();
    }

    public boolean isWordUnitCheckSuccess() {
        return hasWordCourse() && getWordUnit().isUnitCheckSuccess();
    }

    /**
     * The guard needs a status other than "-1", so this cannot move an invalid word unit to
     * another status; that takes getWordUnit().setStatus or setWordUnit. BaseUnit.setStatus also
     * ignores empty input.
     */
    public void setWordStatus(String status) {
        if (hasWordCourse()) {
            getWordUnit().setStatus(status);
        }
    }

    public int getTotalWordCount() {
        return hasWordCourse() ? getWordUnit().getTotalCount() : 0;
    }

    public int getWordLearnedCount() {
        return hasWordCourse() ? getWordUnit().getLearnedCount() : 0;
    }

    public boolean isLastWordCheckSuccess() {
        return hasWordCourse() && getWordUnit().isWordMeaningChuangGuanSuccess();
    }

    public boolean isLastWordDictationTestPass() {
        return hasWordCourse() && getWordUnit().isLastDictationTestPass();
    }

    public int getWordChuangGuanScore() {
        return hasWordCourse() ? getWordUnit().getWordChuangGuanScore() : 0;
    }

    public boolean isWordMeaningGuangGuanChecked(){
        return  hasWordCourse() && getWordUnit().isWordMeaningGuangGuanChecked();
    }

    public boolean isWordDictateChuangGuanChecked(){
        return hasWordCourse() && getWordUnit().isDictateChuangGuanChecked();
    }

    public String getWordLastDictateChuangGuanCheckId(){
        return hasWordCourse()?getWordUnit().lastDictateChuangGuanId:"";
    }

    public void setWordLastDictateChuangGuanCheckId(String lastDictateChuangGuanId){
        if(hasWordCourse()){getWordUnit().lastDictateChuangGuanId = lastDictateChuangGuanId;}
    }

    /**
     * Parses the last examine accuracy with -1 as the fallback given to Utils.parseInt; with no
     * word course the input is the empty string.
     */
    public int getLastWordCheck() {
        return Utils.parseInt(getWordLastWordExamineAccuracy(), -1);
    }

    /**
     * Not guarded by hasWordCourse, unlike its setter, so it returns the stored id even for an
     * invalid word unit.
     */
    public String getWordUnitCheckId() {
        return getWordUnit().getLastWordMeaningChuangGuanCheckId();
    }

    public void setWordUnitCheckId(String lastWordMeaningChuangGuanCheckId) {
        if (hasWordCourse()) {
            getWordUnit().setLastWordMeaningChuangGuanCheckId(lastWordMeaningChuangGuanCheckId);
        }
    }

    public String getLastUnitWriteCheckId() {
        return hasWordCourse() ? getWordUnit().lastUnitWriteCheckId : "";
    }

    public void setLastUnitWriteCheckId(String lastUnitWriteCheckId) {
        if (hasWordCourse()) {
            getWordUnit().lastUnitWriteCheckId = lastUnitWriteCheckId;
        }
    }

    public boolean isHasWordToChoose() {
        return hasWordCourse() && getWordUnit().hasWordToChoose;
    }

    public String getWordLastWordExamineAccuracy() {
        return hasWordCourse() ? getWordUnit().lastWordExamineAccuracy : "";
    }

    public WordUnit getWordUnit() {
        return wordUnit;
    }

    public void setWordUnit(WordUnit wordUnit) {
        this.wordUnit = wordUnit;
    }

    public boolean hasWordCourse() {
        return wordUnit.isValidUnit();
    }

    public boolean hasLongSentenceCourse() {
        return longSentenceWordUnit.isValidUnit();
    }

    public boolean hasShortSentenceCourse() {
        return shortSentenceWordUnit.isValidUnit();
    }

    /**
     * Null-checks wordUnit, which hasWordCourse does not, and returns studentUnitId whether or not
     * the unit is valid.
     */
    public String getWordUnitId() {
        return null != wordUnit ? wordUnit.studentUnitId : "";
    }

    public String getCourseUnitId() {
        return id;
    }

    public void setCourseUnitId(String id) {
        this.id = id;
    }

    /**
     * Sums the learned counts of the valid sentence parts and returns the total as text: short 3
     * and long 5 give "8", and no valid part gives "0".
     */
    public String getSenteceLearnedCount() {
        int learnedCount = 0;
        if (hasShortSentenceCourse()) {
            learnedCount += shortSentenceWordUnit.getLearnedCount();
        }

        if (hasLongSentenceCourse()) {
            learnedCount += longSentenceWordUnit.getLearnedCount();
        }

        return String.valueOf(learnedCount);
    }


    /**
     * Sums total counts the same way as getSenteceLearnedCount; an invalid part contributes
     * nothing even if it holds a count.
     */
    public String getTotalSentenceCount() {
        int totalCount = 0;

        if (hasShortSentenceCourse()) {
            totalCount += shortSentenceWordUnit.getTotalCount();
        }

        if (hasLongSentenceCourse()) {
            totalCount += longSentenceWordUnit.getTotalCount();
        }

        return String.valueOf(totalCount);
    }

    /*************************以下是Parcelable的实现******************************/
    public static final Creator<CourseUnit> CREATOR = new Creator<CourseUnit>() {
        @Override
        public CourseUnit createFromParcel(Parcel in) {
            return new CourseUnit(in);
        }

        @Override
        public CourseUnit[] newArray(int size) {
            return new CourseUnit[size];
        }
    };

    public CourseUnit() {
    }

    /**
     * Reads the three parts, then unitNo, unitName, subTitle and id, mirroring writeToParcel; a
     * part written as null is read back as null.
     */
    protected CourseUnit(Parcel in) {
        wordUnit = in.readParcelable(WordUnit.class.getClassLoader());
        shortSentenceWordUnit = in.readParcelable(ShortSentenceUnit.class.getClassLoader());
        longSentenceWordUnit = in.readParcelable(LongSentenceUnit.class.getClassLoader());
        unitNo = in.readString();
        unitName = in.readString();
        subTitle = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wordUnit, flags);
        dest.writeParcelable(shortSentenceWordUnit, flags);
        dest.writeParcelable(longSentenceWordUnit, flags);
        dest.writeString(unitNo);
        dest.writeString(unitName);
        dest.writeString(subTitle);
        dest.writeString(id);
    }
}
