/*
 * Maps numeric gender ids to a drawable icon and a display name.
 */
package com.pelnerex.smartword.model;

import com.pelnerex.smartword.R;

public enum Gender {
    MALE(1, R.drawable.ic_male, "男"),
    FEMALE(2, R.drawable.ic_female, "女"),
    UNKNOWN(0, 0, "未知");

    public final int genderId;
    public final int iconId;
    public final String genderName;

    Gender(int id, int iconId, String genderName) {
        genderId = id;
        this.iconId = iconId;
        this.genderName = genderName;
    }

    /**
     * Overloads the built-in valueOf(String): 1 and 2 map to MALE and FEMALE, and any other id,
     * e.g. 0 or 3, maps to UNKNOWN.
     */
    public static Gender valueOf(int genderId) {
        switch (genderId) {
            case 1: return MALE;
            case 2: return FEMALE;
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return genderName;
    }
}
