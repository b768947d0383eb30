/*
 * Offers clamping, min and max over varargs, and a zero-guarded ratio for ints, longs and floats.
 */
package com.pelnerex.core.util;

import java.util.Arrays;

public class MathUtil {

    /**
     * Clamps target into minValue..maxValue, so getValid(15, 10, 0) takes max(0, 15) = 15, then
     * min(10, 15) = 10.
     */
    public static int getValid(int target, int maxValue, int minValue) {
        return Math.min(maxValue, Math.max(minValue, target));
    }

    public static float getValid(float target, float maxValue, float minValue) {
        return Math.min(maxValue, Math.max(minValue, target));
    }

    public static int min(int... target) {
        if (target == null || target.length == 0) {
            return Integer.MIN_VALUE;
        }
        // Sorts the passed array in place, so a caller's own array comes back reordered.
        Arrays.sort(target);
        return target[0];
    }

    public static float min(float... target) {
        if (target == null || target.length == 0) {
            return Float.MIN_VALUE;
        }
        Arrays.sort(target);
        return target[0];
    }

    public static int max(int... target) {
        if (target == null || target.length == 0) {
            return Integer.MAX_VALUE;
        }
        Arrays.sort(target);
        return target[target.length - 1];
    }

    public static float max(float... target) {
        if (target == null || target.length == 0) {
            return Float.MAX_VALUE;
        }
        Arrays.sort(target);
        return target[target.length - 1];
    }

    /**
     * Returns 0 when either value is 0, so b == 0 never divides; getRate(3, 4) gives 0.75.
     */
    public static float getRate(int a, int b) {
        if (a == 0 || b == 0) {
            return 0.0f;
        }
        return ((float) a) / b;
    }

    public static float getRate(long a, long b) {
        if (a == 0 || b == 0) {
            return 0.0f;
        }
        return ((float) a) / b;
    }

}
