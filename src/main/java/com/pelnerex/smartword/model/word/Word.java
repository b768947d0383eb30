/*
 * Represents one vocabulary word: its English text, id, meanings with and without part of speech,
 * British and American phonetic marks, an AudioResource for playback, and per-learner counters
 * such as clicks, wrong answers and a beta value. The meaning list and phonetic mark returned
 * depend on the global WordConfig settings at call time. Identity is the English text alone. Words
 * travel between components as Parcelables, whose write and read orders must match, and clone
 * copies the lists and audio.
 */
package com.pelnerex.smartword.model.word;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.config.WordConfig;
import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager;
import com.saltedfishcaptain.flog.FLog;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("all")
public class Word implements Parcelable, Cloneable, Serializable {
    private static final long serialVersionUID = 592796323093062912L; //序列化
    private String wordId = "";//wordId
    protected String english = ""; // 英文
    private AudioResource audioResource = new AudioResource();//单词的读音
    private ArrayList<String> meaningWithPos = new ArrayList<>();//带词性的中文: n.苹果
    private ArrayList<String> meaning = new ArrayList<>();//中文: 苹果
    private String britishSoundMark = "";//英音标，apple
    private String americanSoundMark = "";//美音标，apple
    private boolean isFamiliar = false;//是否熟悉此单词，用于判断是否标记
    private boolean difficult = false; //是否是难词
    private int clickedTimes = 0; // 单词点击发音图标的次数
    private float beta = 0; //beta值
    private int wordWrongCount = 0; // 记录错误的次数
    private String fixChinese = ""; //前后台中文配置

    public Word() {
    }

    public Word(String english) {
        this.english = english;
    }

    /**
     * Stores the single meaning in one list assigned to both meaning and meaningWithPos, so edits
     * through either affect both until a setter or clone replaces one of them.
     */
    @Deprecated
    public Word(String english, String chinese) {
        this.english = english;
        ArrayList<String> meaning = new ArrayList<>();
        meaning.add(chinese);
        this.meaning = meaning;
        meaningWithPos = meaning;
    }

    protected Word(Parcel in) {
        wordId = in.readString();
        english = in.readString();
        // readParcelable can return null if a null audio resource was written; getAudioResource
        // then substitutes a fresh default instance.
        audioResource = in.readParcelable(AudioResource.class.getClassLoader());
        meaningWithPos = in.createStringArrayList();
        meaning = in.createStringArrayList();
        britishSoundMark = in.readString();
        americanSoundMark = in.readString();
        isFamiliar = in.readByte() != 0;
        difficult = in.readByte() != 0;
        clickedTimes = in.readInt();
        beta = in.readFloat();
        wordWrongCount = in.readInt();
        fixChinese = in.readString();//前后台中文配置
    }

    /**
     * 各种方式获取的中文意思
     */
    public ArrayList<String> getMeaning() {
        return meaning;
    }

    /**
     * 播放单词音频
     */
    public void playAudio() {
        playAudio(null);
    }

    /**
     * 播放单词音频
     */
    public void playAudio(@Nullable AudioResourceManager.PlayCallback playCallback) {
        FLog.tag("Word")
                .singleLine()
                .showTime()
                .showHeardLine()
                .print("play:%s, %s", english, getAudioResource().toString());
        // Goes through getAudioResource, so playback gets a default AudioResource rather than null
        // when none was set.
        AudioResourceManager.getInstance().play(getAudioResource(), playCallback);

    }

    /**
     * Elapsed days are (currentTimeStamp - lastReviewTimeStamp) / 86400, so both stamps must be in
     * seconds; for example, 172800 seconds apart gives 2 days. A later review time gives negative
     * days and a result of 0.
     */
    public static float masterDegree(float a, float b, long lastReviewTimeStamp, long currentTimeStamp, float c, float d) {
        float days = ((float) (currentTimeStamp - lastReviewTimeStamp)) / (24 * 3600);
        return masterDegree(a, b, days, c, d);
    }

    /**
     * Parameters are shifted relative to the public overload: here c is elapsed days, d is the
     * outer c, and m is the outer d, giving e^(-a(b*days + c)) + d. With a=0.5, b=1, days=2, c=0,
     * d=0 the result is e^-1, about 0.368.
     */
    private static float masterDegree(float a, float b, float c, float d, float m) {
        if (c < 0) {
            FLog.tag("masterDegree").print("lastReviewTimeStamp不合法，比当前时间戳大");
            return 0;
        }
        return (float) Math.pow(Math.E, -a * (b * c + d)) + m;
    }

    /**
     * 获取音标文件夹路径
     * 英音：British/
     * 美音：American/
     */
    private String getPronunciationPath() {
        // A null setting falls back to American, giving "American/"; only British selects
        // "British/".
        Pronunciation pronunciation = WordConfig.get().getPronunciation();
        if (pronunciation == null) {
            pronunciation = Pronunciation.AmericanPronunciation;
        }
        String prefix = "American/";
        switch (pronunciation) {
            case BritishPronunciation:
                prefix = "British/";
                break;
            case AmericanPronunciation:
            default:
                break;
        }

        return prefix;
    }

    //统计单词点击的次数
    public void click() {
        clickedTimes++;
    }

    @Override
    public boolean equals(Object word) {
        if (word == null) {
            return false;
        }

        if (!(word instanceof Word)) {
            return false;
        }

        // Two Word objects with different ids or meanings but the same spelling are equal, and
        // hashCode uses the same string.
        return english.equals(((Word) word).getEnglish());
    }

    @Override
    public int hashCode() {
        return english.hashCode();
    }

    public String getChinese() {
        // The list joined with ";" depends on the global WordConfig flag at call time;
        // getChinese(boolean) lets the caller choose instead.
        return DS.listToString(WordConfig.get().isShowMeaningWithPos() ? meaningWithPos : meaning, ";");
    }

    public String getChinese(boolean isDiffTag) {
        return DS.listToString(isDiffTag ? meaningWithPos : meaning, ";");
    }

    public String getPhoneticNotation() {
        String result = "";
        // Same fallback as the audio path: a null or American setting returns americanSoundMark,
        // and British returns britishSoundMark.
        Pronunciation pronunciation = WordConfig.get().getPronunciation();
        if (pronunciation == null) {
            pronunciation = Pronunciation.AmericanPronunciation;
        }
        switch (pronunciation) {
            case BritishPronunciation:
                result = britishSoundMark;
                break;
            case AmericanPronunciation:
            default:
                result = americanSoundMark;
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Word:" + english;
    }

    /**
     * Object.clone copies every field first, then both meaning lists and the audio resource are
     * replaced with copies so edits on the clone don't reach the original. Strings and primitives
     * need no copying.
     */
    @Override
    public Word clone() {
        Word word = null;
        try {
            word = (Word) super.clone();
            ArrayList<String> meaningWithPos = new ArrayList<>();
            meaningWithPos.addAll(this.meaningWithPos);
            word.setMeaningWithPos(meaningWithPos);
            ArrayList<String> meaning = new ArrayList<>();
            meaning.addAll(this.meaning);
            word.setMeaning(meaning);
            word.setAudioResource(getAudioResource().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return word;
    }

    //前后台中文配置
    @Deprecated
    public void setChinese(String chinese) {
        // Despite the setter's name, this writes fixChinese only; getChinese never reads it.
        this.fixChinese = chinese;
    }

    @Deprecated
    public String getFixChinese() {
        return fixChinese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public boolean isDifficult() {
        return difficult;
    }

    public void setDifficult(boolean difficult) {
        this.difficult = difficult;
    }

    public int getClickedTimes() {
        return clickedTimes;
    }

    public void setClickedTimes(int clickedTimes) {
        this.clickedTimes = clickedTimes;
    }

    public boolean isFamiliar() {
        return isFamiliar;
    }

    public void setFamiliar(boolean famiiar) {
        isFamiliar = famiiar;
    }

    public void setBritishSoundMark(String britishSoundMark) {
        this.britishSoundMark = britishSoundMark;
    }

    public void setAmericanSoundMark(String americanSoundMark) {
        this.americanSoundMark = americanSoundMark;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }


    public void setMeaningWithPos(ArrayList<String> meaningWithPos) {
        this.meaningWithPos = meaningWithPos;
    }

    public void setMeaning(ArrayList<String> meaning) {
        this.meaning = meaning;
    }

    public AudioResource getAudioResource() {
        // Lazily creates a default AudioResource, so this never returns null, and later reads
        // share that same instance.
        if (this.audioResource == null) {
            this.audioResource = new AudioResource();
        }
        return this.audioResource;
    }

    public void setAudioResource(AudioResource audioResource) {
        this.audioResource = audioResource;
    }

    public void setBeta(float beta) {
        this.beta = beta;
    }

    public float getBeta() {
        return beta;
    }

    public int getWordWrongCount() {
        return wordWrongCount;
    }

    public void setWordWrongCount(int wordWrongCount) {
        this.wordWrongCount = wordWrongCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; the audio resource is
        // nested through its own Parcelable form.
        dest.writeString(this.wordId);
        dest.writeString(this.english);
        dest.writeParcelable(this.audioResource, flags);
        dest.writeStringList(this.meaningWithPos);
        dest.writeStringList(this.meaning);
        dest.writeString(this.britishSoundMark);
        dest.writeString(this.americanSoundMark);
        dest.writeByte(this.isFamiliar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.difficult ? (byte) 1 : (byte) 0);
        dest.writeInt(this.clickedTimes);
        dest.writeFloat(this.beta);
        dest.writeInt(this.wordWrongCount);
        dest.writeString(this.fixChinese); //前后台中文配置
    }

    public static final Creator<Word> CREATOR = new Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel source) {
            return new Word(source);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };

    public long getAudioDuration() {
        // Returns a fixed 1500 for every word, independent of its audio resource.
        return 1500L;
    }
}
