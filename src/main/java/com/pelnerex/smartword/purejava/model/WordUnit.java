/*
 * Keeps one unit's progress in three challenge types (word meaning, dictation, writing) as raw
 * strings, with getters that turn them into ints or booleans on each read, and passes the unit
 * between Android components as a Parcelable. Star counts and scores are parsed through
 * Utils.parseInt with a default, while pass flags are compared with the literal "1".
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.purejava.util.Utils;

/**
 * 单词单元/闯关单元/练习单元
 */
public class WordUnit extends BaseUnit implements Parcelable {
    public boolean isListenExerciseEnoughToChuangGuan = false; //当前该单元的听练习是否足够进行闯关
    public boolean isWriteExerciseEnoughToChuangguan = false; //当前该单元的写单词部分是否足够进行闯关

    private String wmcgStar;//三大闯关的星级数目
    /**
     * Star strings for the dictation and writing challenges, parsed by their getters with a
     * default of 0.
     */
    private String dcgStar;
    private String wcgStar;

    public boolean hasWordToChoose; //是否有词句筛查的词可供选择

    private String isWordMeaningChuangGuanResult; //是否已通过词义闯关，"1"代表通过

    /**
     * 该单元最新的听写闯关测试是否通过
     */
    public String isLastDictateCheckSuccess;//"1"代表通过

    public String wordMeaningChuangGuanScore;//闯关分数，非负数代表测试结果已上传至服务器
    /**
     * Same rule as wordMeaningChuangGuanScore: a value that parses to zero or more marks the
     * result as uploaded.
     */
    public String dictateChuangGuanScore;
    public String writeChuangGuanScore;

    private String lastWordMeaningChuangGuanCheckId;//最新的词义测试id
    public String lastDictateChuangGuanId;
    public String lastUnitWriteCheckId;

    public String lastWordExamineAccuracy; //最近的单元考评的正确率

    /**
     * Pass flag for the latest writing check, where only the exact string "1" means passed.
     */
    public String isLastWriteCheckSuccess;

    public WordUnit() {
    }

    /**
     * BaseUnit reads its part first, then three flags come back as bytes (non-zero is true) and
     * thirteen strings, in exactly the order writeToParcel wrote them. Reordering one side alone
     * shifts every later field.
     */
    protected WordUnit(Parcel in) {
        super(in);
        isListenExerciseEnoughToChuangGuan = in.readByte() != 0;
        isWriteExerciseEnoughToChuangguan = in.readByte() != 0;
        wmcgStar = in.readString();
        dcgStar = in.readString();
        wcgStar = in.readString();
        hasWordToChoose = in.readByte() != 0;
        isWordMeaningChuangGuanResult = in.readString();
        isLastDictateCheckSuccess = in.readString();
        wordMeaningChuangGuanScore = in.readString();
        dictateChuangGuanScore = in.readString();
        writeChuangGuanScore = in.readString();
        lastWordMeaningChuangGuanCheckId = in.readString();
        lastDictateChuangGuanId = in.readString();
        lastUnitWriteCheckId = in.readString();
        lastWordExamineAccuracy = in.readString();
        isLastWriteCheckSuccess = in.readString();
    }

    /**
     * 听写闯关->听写测试是否有效，即做题实体顺利上传至服务器
     */
    public boolean isDictateChuangGuanChecked(){
        // The test is >= 0, not > 0, so a score that parses to 0 still counts as checked, while
        // the -1 default counts as not checked.
        return Utils.parseInt(dictateChuangGuanScore, -1) >= 0;
    }

    /**
     * 获取当前单元词义闯关的得分
     */
    public int getWordChuangGuanScore(){
        // Uses 0 as the default, so a unit with no usable score reports 0 here while
        // isWordMeaningGuangGuanChecked reports false for it.
        return Utils.parseInt(wordMeaningChuangGuanScore, 0);
    }

    /**
     * 词义闯关->词义测试是否有效，即用户做的这次单元测试的所有实体任务已经上传至服务器
     */
    public boolean isWordMeaningGuangGuanChecked(){
        // The -1 default keeps "not uploaded" apart from a real score of 0.
        return Utils.parseInt(wordMeaningChuangGuanScore, -1) >= 0;
    }

    /**
     * 写单词->写测试是否有效，即用户做的这次单元测试的所有实体任务已经上传至服务器
     */
    public boolean isWriteChuangGuanChecked(){
        return Utils.parseInt(writeChuangGuanScore, -1) >= 0;
    }

    /**
     * 上一次的听写闯关测试是否成功通过
     */
    public boolean isLastDictationTestPass(){
        // "1".equals gives false on a null flag, and any other text such as "0" also counts as not
        // passed.
        return "1".equals(isLastDictateCheckSuccess);
    }

    /**
     * 本单元最新的写单词测试是否成功通过
     */
    public boolean isLastWriteCheckSuccess(){
        return "1".equals(isLastWriteCheckSuccess);
    }

    /**
     * 设置本单元的词义闯关是否通过
     */
    public void setWordMeaningChuangGuanSuccess(String result) {
        // Stores the string unchecked, and only "1" reads back as passed in
        // isWordMeaningChuangGuanSuccess.
        this.isWordMeaningChuangGuanResult = result;
    }

    /**
     * 本单元的词义闯关是否通过
     */
    public boolean isWordMeaningChuangGuanSuccess(){
        return "1".equals(isWordMeaningChuangGuanResult);
    }


    /**
     * 获取上次本单元的词义测试(闯关类型的)的id
     */
    public String getLastWordMeaningChuangGuanCheckId() {
        return lastWordMeaningChuangGuanCheckId;
    }

    /**
     * 设置本次词义测试的id
     */
    public void setLastWordMeaningChuangGuanCheckId(String lastWordMeaningChuangGuanCheckId) {
        this.lastWordMeaningChuangGuanCheckId = lastWordMeaningChuangGuanCheckId;
    }

    //-----------------------------闯关星级

    public int getWordMeaningChuangGuanStar(){
        // Stars keep the received string and are parsed on every read, so an unset star count
        // shows as zero stars.
        return Utils.parseInt(wmcgStar, 0);
    }

    public void setWordMeaningChuangGuanStar(String star){
        this.wmcgStar = star;
    }

    public int getDictateChuangGuanStar(){
        return Utils.parseInt(dcgStar, 0);
    }

    public void setDictateChuangGuanStar(String star){
        this.dcgStar = star;
    }

    public int getWriteChuangGuanStar(){
        return Utils.parseInt(wcgStar, 0);
    }

    public void setWriteChuangGuanStar(String star){
        this.wcgStar = star;
    }


    @Override
    public String toString() {
        return "WordUnit{" +
                "isListenExerciseEnoughToChuangGuan=" + isListenExerciseEnoughToChuangGuan +
                ", isWriteExerciseEnoughToChuangguan=" + isWriteExerciseEnoughToChuangguan +
                ", wordMeaningChuangGuanStar='" + wmcgStar + '\'' +
                ", dictateChuangGuanStar='" + dcgStar + '\'' +
                ", writeChuangGuanStar='" + wcgStar + '\'' +
                ", hasWordToChoose=" + hasWordToChoose +
                ", isWordMeaningChuangGuanResult='" + isWordMeaningChuangGuanResult + '\'' +
                ", isLastDictateCheckSuccess='" + isLastDictateCheckSuccess + '\'' +
                ", wordMeaningChuangGuanScore='" + wordMeaningChuangGuanScore + '\'' +
                ", dictateChuangGuanScore='" + dictateChuangGuanScore + '\'' +
                ", writeChuangGuanScore='" + writeChuangGuanScore + '\'' +
                ", lastWordMeaningChuangGuanCheckId='" + lastWordMeaningChuangGuanCheckId + '\'' +
                ", lastDictateChuangGuanId='" + lastDictateChuangGuanId + '\'' +
                ", lastUnitWriteCheckId='" + lastUnitWriteCheckId + '\'' +
                ", lastWordExamineAccuracy='" + lastWordExamineAccuracy + '\'' +
                ", isLastWriteCheckSuccess='" + isLastWriteCheckSuccess + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before it reads anything
        // of its own.
        super.writeToParcel(dest, flags);
        // Each boolean goes out as a single byte, 1 or 0, which matches the != 0 reads in the
        // Parcel constructor.
        dest.writeByte(this.isListenExerciseEnoughToChuangGuan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWriteExerciseEnoughToChuangguan ? (byte) 1 : (byte) 0);
        dest.writeString(this.wmcgStar);
        dest.writeString(this.dcgStar);
        dest.writeString(this.wcgStar);
        dest.writeByte(this.hasWordToChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.isWordMeaningChuangGuanResult);
        dest.writeString(this.isLastDictateCheckSuccess);
        dest.writeString(this.wordMeaningChuangGuanScore);
        dest.writeString(this.dictateChuangGuanScore);
        dest.writeString(this.writeChuangGuanScore);
        dest.writeString(this.lastWordMeaningChuangGuanCheckId);
        dest.writeString(this.lastDictateChuangGuanId);
        dest.writeString(this.lastUnitWriteCheckId);
        dest.writeString(this.lastWordExamineAccuracy);
        dest.writeString(this.isLastWriteCheckSuccess);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable lookups use this to rebuild a WordUnit through the Parcel constructor, and
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<WordUnit> CREATOR = new Creator<WordUnit>() {
        @Override
        public WordUnit createFromParcel(Parcel source) {
            return new WordUnit(source);
        }

        @Override
        public WordUnit[] newArray(int size) {
            return new WordUnit[size];
        }
    };
}
