/*
 * Validates and masks mobile numbers with one pattern, and splits a typed answer into runs that do
 * and do not match the expected text position by position.
 */
package com.pelnerex.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Phone numbers and answer comparison.
 */
public final class StringUtil {
    /**
     * Anchored at both ends: exactly 11 digits with a leading 1, checked after trimming.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private StringUtil() {
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * A mobile number with its middle four digits hidden ("138****5678"); any other text as it is.
     */
    public static String encryptionMobile(String phone) {
        if (!isPhoneNumberValid(phone)) {
            // Text that is not a valid number, null included, comes back unchanged and untrimmed.
            return phone;
        }
        String number = phone.trim();
        // Keeps characters 0 to 2 and 7 to 10 of the trimmed number, so "13812345678" becomes
        // "138****5678".
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * Splits input into runs that alternately do and do not match source at the same positions.
     * "appxe" against "apple" gives "app", "x", "e", starting right.
     */
    public static StringCompareResult compareDifference(String source, String input) {
        StringCompareResult result = new StringCompareResult();
        if (TextUtils.isEmpty(input)) {
            return result;
        }
        String answer = source == null ? "" : source;
        StringBuilder run = new StringBuilder();
        boolean runRight = false;
        for (int i = 0; i < input.length(); i++) {
            // A position past the end of source counts as wrong, so "apples" against "apple" gives
            // "apple" then "s".
            boolean right = i < answer.length() && answer.charAt(i) == input.charAt(i);
            if (i == 0) {
                result.isStartRight = right;
                runRight = right;
            } else if (right != runRight) {
                // A section closes only when the match state flips, so sections alternate. Section
                // k is right when k is even and isStartRight is true, or when k is odd and
                // isStartRight is false.
                result.resultSection.add(run.toString());
                run.setLength(0);
                runRight = right;
            }
            run.append(input.charAt(i));
        }
        result.resultSection.add(run.toString());
        return result;
    }

    public static class StringCompareResult {
        /**
         * Whether the first section matches.
         */
        public boolean isStartRight;
        /**
         * The input cut into alternating right and wrong sections, in order.
         */
        public List<String> resultSection = new ArrayList<>();
    }
}
