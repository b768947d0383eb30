/*
 * A deprecated question set that can be passed between Android components as a Parcel and can be
 * sorted. It holds a type, a maximum wrong count and a list of Question, which are written to and
 * read from the parcel in one fixed order. Ordering looks only at type, while equality and hashing
 * use type together with maxWrongCount.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pelnerex.core.util.DS;

import java.util.List;

@Deprecated
public class Lexicon implements Parcelable,Comparable{
    private String type;
    private int maxWrongCount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMaxWrongCount() {
        return maxWrongCount;
    }

    public void setMaxWrongCount(int maxWrongCount) {
        this.maxWrongCount = maxWrongCount;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    private List<Question> questions;


    public Lexicon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxWrongCount);
        dest.writeString(this.type);
        dest.writeTypedList(this.questions);
    }

    protected Lexicon(Parcel in) {
        this.maxWrongCount = in.readInt();
        this.type = in.readString();
        // Rebuilds the questions through Question.CREATOR, so Question must stay Parcelable in
        // step with writeTypedList above.
        this.questions = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<Lexicon> CREATOR = new Creator<Lexicon>() {
        @Override
        public Lexicon createFromParcel(Parcel source) {
            return new Lexicon(source);
        }

        @Override
        public Lexicon[] newArray(int size) {
            return new Lexicon[size];
        }
    };

    @Override
    public int compareTo(@NonNull Object o) {
        if(o instanceof Lexicon){
            Lexicon obj = (Lexicon) o;
            if (DS.toInt(this.type) < DS.toInt(obj.type)) {
                return -1;
            } else if (DS.toInt(this.type) > DS.toInt(obj.type)) {
                return 1;
            }else{
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }

        if(obj instanceof  Lexicon){
            Lexicon tmpObjInstance = (Lexicon)obj;
            if(tmpObjInstance.getType().equals(this.type)
                    && tmpObjInstance.getMaxWrongCount()==this.maxWrongCount){
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.type.hashCode()+this.maxWrongCount;
    }
}
