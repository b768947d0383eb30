/*
 * Turns loosely typed server values into numbers, strings and lists without throwing. Numbers
 * convert directly; other values go through their trimmed toString and Double.parseDouble, and
 * every failure returns the caller's default. A missing value is logged through LogUtil.w only
 * when nullable is false, but text that is present and malformed is always logged. The list
 * helpers reuse these conversions, so one bad item becomes a default element instead of failing
 * the whole list.
 */
package com.pelnerex.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Data safety: null-safe conversions of server data. A value that is missing or malformed gives the
 * default; unless the caller says the value may be missing (nullable), that is logged as a data
 * fault.
 */
public final class DS {
    private static final String TAG = "DS";

    private DS() {
    }

    /**
     * The single point where data faults are reported; with nullable true it stays silent.
     */
    private static void fault(boolean nullable, String what, Object value) {
        if (!nullable) {
            LogUtil.w(TAG, what + ": " + value);
        }
    }

    public static int toInt(Object value) {
        return toInt(value, 0, false);
    }

    public static int toInt(Object value, int defaultValue) {
        return toInt(value, defaultValue, false);
    }

    public static int toInt(Object value, int defaultValue, boolean nullable) {
        if (value instanceof Number) {
            // intValue truncates and wraps like a cast: 3.9 gives 3, and a Long beyond int range
            // does not keep its value.
            return ((Number) value).intValue();
        }
        Double number = parse(value, nullable, "not an int");
        return number == null ? defaultValue : number.intValue();
    }

    public static long toLong(Object value) {
        return toLong(value, 0L, false);
    }

    public static long toLong(Object value, long defaultValue) {
        return toLong(value, defaultValue, false);
    }

    public static long toLong(Object value, long defaultValue, boolean nullable) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // Whole numbers are parsed as long first because a double holds only 53 bits, and
                // "9007199254740993" would otherwise come back off by one. "1.5" throws here and
                // goes on to parse, giving 1.
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
                // a decimal is read below
            }
        }
        Double number = parse(value, nullable, "not a long");
        return number == null ? defaultValue : number.longValue();
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f, false);
    }

    public static float toFloat(Object value, float defaultValue) {
        return toFloat(value, defaultValue, false);
    }

    public static float toFloat(Object value, float defaultValue, boolean nullable) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        Double number = parse(value, nullable, "not a float");
        return number == null ? defaultValue : number.floatValue();
    }

    public static double toDouble(Object value) {
        return toDouble(value, 0d, false);
    }

    public static double toDouble(Object value, double defaultValue) {
        return toDouble(value, defaultValue, false);
    }

    public static double toDouble(Object value, double defaultValue, boolean nullable) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Double number = parse(value, nullable, "not a double");
        return number == null ? defaultValue : number;
    }

    private static Double parse(Object value, boolean nullable, String what) {
        // Null and blank text are the expected missing cases and obey nullable. Anything else that
        // fails to parse is logged even when nullable is true.
        if (value == null || TextUtils.isEmpty(value.toString().trim())) {
            fault(nullable, what, value);
            return null;
        }
        try {
            // parseDouble also accepts forms such as "1e3", so toInt("1e3") gives 1000.
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            fault(false, what, value);
            return null;
        }
    }

    public static String toString(Object value) {
        return toString(value, "", false);
    }

    public static String toString(Object value, boolean nullable) {
        return toString(value, "", nullable);
    }

    public static String toString(Object value, String defaultValue) {
        return toString(value, defaultValue, false);
    }

    public static String toString(Object value, String defaultValue, boolean nullable) {
        if (value == null) {
            fault(nullable, "null string", null);
            return defaultValue;
        }
        // Any non-null value is returned as its toString, so a Number becomes its text, never the
        // default.
        return value.toString();
    }

    public static boolean isNotNull(Object value) {
        return isNotNull(value, false);
    }

    public static boolean isNotNull(Object value, boolean nullable) {
        if (value == null) {
            fault(nullable, "null object", null);
            return false;
        }
        return true;
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isEmpty(Collection<?> list) {
        return isEmpty(list, false);
    }

    public static boolean isEmpty(Collection<?> list, boolean nullable) {
        // Null counts as empty and is logged unless nullable.
        return !isNotEmpty(list, nullable);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return isNotEmpty(list, false);
    }

    public static boolean isNotEmpty(Collection<?> list, boolean nullable) {
        if (list == null) {
            fault(nullable, "null list", null);
            return false;
        }
        return !list.isEmpty();
    }

    /**
     * Splits at each literal separator; null or "" gives an empty list.
     */
    public static ArrayList<String> toStringList(String value, String separator) {
        return toStringList(value, false, separator);
    }

    public static ArrayList<String> toStringList(String value, boolean nullable, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            fault(nullable, "empty list string", value);
            return list;
        }
        // Pattern.quote makes the separator literal, so "." or "|" is not read as a regex. The
        // limit -1 keeps trailing empty items: "a,,b," gives a, "", b, "".
        for (String item : value.split(Pattern.quote(separator), -1)) {
            list.add(item);
        }
        return list;
    }

    public static ArrayList<Integer> toIntList(String value, String separator) {
        ArrayList<Integer> list = new ArrayList<>();
        // Always strict: an empty value is logged, and each empty or non-numeric item becomes 0
        // and is logged too, so "1,,3" gives 1, 0, 3.
        for (String item : toStringList(value, false, separator)) {
            list.add(toInt(item));
        }
        return list;
    }

    public static ArrayList<Float> toFloatList(String value, String separator) {
        return toFloatList(value, false, separator);
    }

    public static ArrayList<Float> toFloatList(String value, boolean nullable, String separator) {
        ArrayList<Float> list = new ArrayList<>();
        for (String item : toStringList(value, nullable, separator)) {
            // Items take the list's nullable flag, so a blank item becomes 0 silently when
            // nullable is true.
            list.add(toFloat(item, 0f, nullable));
        }
        return list;
    }

    public static String listToString(List<?> list, String separator) {
        return list == null ? "" : listToString(list, false, separator, 0, list.size());
    }

    /**
     * Joins the items from start (inclusive) to end (exclusive).
     */
    public static String listToString(List<?> list, boolean nullable, String separator, int start, int end) {
        if (list == null) {
            fault(nullable, "null list", null);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // start is clamped to 0 and end to the list size. [a, b, c] with separator ",", start 1
        // and end 5 gives "b,c"; start not below end gives "".
        for (int i = Math.max(0, start); i < Math.min(end, list.size()); i++) {
            if (i > Math.max(0, start)) {
                sb.append(separator);
            }
            // A null item becomes "" and is logged unless nullable.
            sb.append(toString(list.get(i), nullable));
        }
        return sb.toString();
    }

    /**
     * Pads the list in place with empty strings up to size and returns it.
     */
    public static List<String> complementStringList(List<String> list, int size) {
        // Adds to the list passed in, so that list must be modifiable; a list already at or over
        // size is returned unchanged.
        while (list.size() < size) {
            list.add("");
        }
        return list;
    }

    /**
     * The first size items of the list (all of them when it is shorter).
     */
    public static List<String> limitStringListSize(List<String> list, int size) {
        // Returns the same list when it fits and a new copy when it is cut, so changes to the
        // result reach the input only in the first case. size must not be negative.
        return list.size() <= size ? list : new ArrayList<>(list.subList(0, size));
    }
}
