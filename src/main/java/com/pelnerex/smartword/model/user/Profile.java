/*
 * User profile data (name, gender, grade, school, sound type, coin and gold counts, and a joined
 * flag) passed between Android components as a Parcelable. Coin is kept as an int but is set and
 * read as a string, while gold is kept as a string and read as an int; both conversions go through
 * DS.toInt with fallback argument 0. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.pelnerex.smartword.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.model.Gender;
import com.pelnerex.smartword.model.Grade;

public class Profile implements Parcelable {
    public static final String EXTRA_PROFILE = "EXTRA_PROFILE";
    private String name = "";
    private Gender gender = Gender.UNKNOWN;
    private Grade grade = Grade.UNKNOWN;
    private String schoolName;
    private String soundType;
    private int coin;
    private String gold;//金币数字符串类型
    private boolean isJoinedHuanQiu;

    public Profile() {
    }

    /**
     * Reads in the same sequence as writeToParcel: name, gender, grade, school, sound type, coin,
     * gold, joined flag. Any change to one side must be mirrored in the other.
     */
    protected Profile(Parcel in) {
        name = in.readString();
        int tmpGender = in.readInt();
        // -1 stands for a null enum, so a profile built from a Parcel can have a null gender or
        // grade even though fresh instances start at UNKNOWN; isMale then just returns false.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        int tmpGrade = in.readInt();
        this.grade = tmpGrade == -1 ? null : Grade.values()[tmpGrade];
        this.schoolName = in.readString();
        this.soundType = in.readString();
        this.coin = in.readInt();
        this.gold = in.readString();
        this.isJoinedHuanQiu = in.readByte() != 0;
    }

    /**
     * Only the name decides completeness; gender, grade and school may still be UNKNOWN or null.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Parsed to an int on the way in, while getCoin turns it back into a string; gold does the
     * reverse.
     */
    public void setCoin(String coin) {
        this.coin = DS.toInt(coin, 0);
    }

    public String getCoin() {
        return String.valueOf(coin);
    }

    public boolean isMale() {
        return gender == Gender.MALE;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getGold() {
        return DS.toInt(gold, 0);
    }

    public void setJoinedHuanQiu(boolean joinedHuanQiu) {
        isJoinedHuanQiu = joinedHuanQiu;
    }

    public boolean isJoinedHuanQiu() {
        return isJoinedHuanQiu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.grade == null ? -1 : this.grade.ordinal());
        dest.writeString(this.schoolName);
        dest.writeString(this.soundType);
        dest.writeInt(this.coin);
        dest.writeString(this.gold);
        dest.writeByte(this.isJoinedHuanQiu ? (byte) 1 : (byte) 0);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
