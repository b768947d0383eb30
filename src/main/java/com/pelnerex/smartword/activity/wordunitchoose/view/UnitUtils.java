/*
 * Appends a percent sign to a value given as text or as an int, so 75 becomes "75%".
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

public class UnitUtils {
    public static String getPercentageStr(String valueOfInt) {
        return valueOfInt + "%";
    }

    public static String getPercentageStr(int valueOfInt) {
        return valueOfInt + "%";
    }
}
