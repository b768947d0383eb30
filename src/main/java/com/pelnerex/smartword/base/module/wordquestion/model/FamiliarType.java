/*
 * Tracks how well one word is known by combining the previous result with this session's read and
 * spell answers. Only the first read and first spell answers are recorded, though a later spelling
 * failure still downgrades spelling; getThisType turns those flags into a Type, and getType keeps
 * whichever of that and the previous Type has the lower priority number, so one good session never
 * raises a weaker past result. The state can be cloned, parcelled or serialized.
 */
package com.pelnerex.smartword.base.module.wordquestion.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 单词熟悉程度统计
 */
public class FamiliarType implements Parcelable, Serializable, Cloneable {
    private static final long serialVersionUID = -862490587572837446L;

    /**
     * Lower typePriority wins: UN_KNOW 1, HALF 2, KNOW 3, DEFAULT 4; typeCode is what valueOf(int)
     * matches, falling back to DEFAULT for unknown codes.
     */
    public enum Type {
        DEFAULT(0, 4),
        UN_KNOW(1, 1),
        KNOW(2, 3),
        HALF(3, 2);

        public int typeCode;
        public int typePriority;

        Type(int typeCode, int typePriority) {
            this.typeCode = typeCode;
            this.typePriority = typePriority;
        }

        public static Type valueOf(int typeCode) {
            for(Type i : values()) {
                if(i.typeCode == typeCode) {
                    return i;
                }
            }
            return DEFAULT;
        }

        /**
         * True only for a strictly lower priority number, so equal types are never preferred over
         * each other.
         */
        public boolean isPriorityThan(Type type) {
            return this.typePriority < type.typePriority;
        }
    }

    private Type lastType = Type.DEFAULT;  //上次答题结果

    private boolean isCurrentReadRight = false;  //本次读是否正确
    private boolean isCurrentSpellRight = false;  //本次拼写是否正确
    private boolean isInitReadState = false;
    private boolean isInitSpellState = false;

    public FamiliarType() {}

    public FamiliarType(Type lastType) {
        this.lastType = lastType;
    }

    public Type getType() {
        Type currentType = getThisType();

        // Example: last KNOW and read wrong gives UN_KNOW; last HALF and both right still gives
        // HALF.
        return getMinPriorityType(currentType, lastType);
    }

    private Type getMinPriorityType(Type type1, Type type2) {
        return (type1.isPriorityThan(type2)) ? type1 : type2;
    }

    private Type getThisType() {
        Type currentType = Type.DEFAULT;
        // No read yet means this session has nothing to add, so the previous type is reused; a
        // wrong read outranks any spelling result.
        if(!isInitReadState) {
            currentType = lastType;
        } else if(!isCurrentReadRight) {
            currentType = Type.UN_KNOW;
        } else if(!isInitSpellState) {
            currentType = Type.KNOW;
        } else if(!isCurrentSpellRight) {
            currentType = Type.HALF;
        } else {
            currentType = Type.KNOW;
        }
        return currentType;
    }

    public void setLastType(Type lastType) {
        this.lastType = lastType;
    }

    /**
     * Only the first call counts; later read answers are ignored.
     */
    public void setCurrentReadRight(boolean currentRight) {
        if(!isInitReadState) {
            this.isCurrentReadRight = currentRight;
            isInitReadState = true;
        } else {
            return;
        }
    }

    /**
     * The first call sets the flag; after that only a wrong answer changes it.
     */
    public void setCurrentSpellRight(boolean currentRight) {
        if(!isInitSpellState) {
            this.isCurrentSpellRight = currentRight;
            isInitSpellState = true;
        } else if(currentRight == false) {
            this.isCurrentSpellRight = false; //拼写一次错误全错
        }
    }

    /**
     * 0 when neither read nor spell was answered, 2 when both were, 1 when just one was.
     */
    public int getCompleteLevel() {
        if(!isInitReadState && !isInitSpellState) {
            return 0;
        } else if(isInitReadState && isInitSpellState) {
            return 2;
        } else {
            return 1;
        }
    }

    public boolean isFamiliarWord() {
        boolean result = false;
        switch (getType()) {
            case UN_KNOW: result = false; break;
            case HALF: result = false; break;
            case KNOW: result = true; break;
            case DEFAULT: result = true; break;
        }
        return result;
    }

    /**
     * On equal priority the second argument is returned.
     */
    public static FamiliarType getPriorityType(FamiliarType fType1, FamiliarType fType2) {
        return (fType1.isPriorityThan(fType2)) ? fType1 : fType2;
    }

    public boolean isPriorityThan(FamiliarType familiarType) {
        return getType().isPriorityThan(familiarType.getType());
    }

    /**
     * All fields are primitives or an enum, so the shallow copy from Object.clone is independent
     * of this object.
     */
    @Override
    public FamiliarType clone() {
        FamiliarType o = null;
        try {
            o = (FamiliarType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Square brackets around a flag mark that the answer was recorded.
        return String.format("%s read:" + (isInitReadState ? "[" : "") + "%b" + (isInitReadState ? "]" : "")
                            + " spell:" + (isInitSpellState ? "[" : "") + "%b" + (isInitSpellState ? "]" : "")
                            + " last:%s",
                getType().toString(), isCurrentReadRight, isCurrentSpellRight, lastType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written by ordinal, not typeCode, so reordering the constants changes what
        // old parcels decode to; the field order here must match the Parcel constructor.
        dest.writeInt(lastType == null ? -1 : lastType.ordinal());
        dest.writeByte(this.isCurrentReadRight ? (byte)1 : (byte)0);
        dest.writeByte(this.isCurrentSpellRight ? (byte)1 : (byte)0);
        dest.writeByte(this.isInitReadState ? (byte)1 : (byte)0);
        dest.writeByte(this.isInitSpellState ? (byte)1 : (byte)0);
    }

    protected FamiliarType(Parcel in) {
        int tmplastType = in.readInt();
        this.lastType = tmplastType == -1 ? null : Type.values()[tmplastType];
        this.isCurrentReadRight = in.readByte() != 0;
        this.isCurrentSpellRight = in.readByte() != 0;
        this.isInitReadState = in.readByte() != 0;
        this.isInitSpellState = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FamiliarType> CREATOR = new Parcelable.Creator<FamiliarType>() {
        @Override
        public FamiliarType createFromParcel(Parcel source) {
            return new FamiliarType(source);
        }

        @Override
        public FamiliarType[] newArray(int size) {
            return new FamiliarType[size];
        }
    };
}
