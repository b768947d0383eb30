/*
 * Reads every pixel once to find the bounding box of the lit ones, then reads the box again and
 * marks the grid cell each lit pixel falls into. Both passes use isLit, so the box and the marks
 * always agree. diff compares two such strings position by position.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Turns a drawn path into a small fixed-size fingerprint and compares fingerprints, for
 * PathIdentify's sample matching (see SimplePathData).
 * <p>
 * A fingerprint is a string of {@link #GRID_SIZE} x {@link #GRID_SIZE} characters, row by row
 * from the top: '1' for a cell the path passes through, '0' for an empty one. The grid is laid
 * over the bounding box of the drawing, so the same shape drawn larger, smaller or elsewhere on the
 * canvas gives about the same string.
 */
public class IdentifyUtil {
    /**
     * Cells per side; the SimplePathData samples are 32 x 32 = 1024 characters.
     */
    private static final int GRID_SIZE = 32;

    /**
     * Pixels brighter than this (0..255, the brightest channel) count as part of the path; the path
     * is drawn light on a black bitmap.
     */
    private static final int LIT_THRESHOLD = 127;

    /**
     * The fingerprint of the path drawn on bitmap. A bitmap with nothing drawn gives all '0'.
     */
    public static String bitmap2HexString(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // bounding box of the drawing
        int left = width, top = height, right = -1, bottom = -1;
        // The starting values let the first lit pixel set every edge; right stays -1 only when no
        // pixel is lit.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (isLit(pixels[y * width + x])) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }

        char[] cells = new char[GRID_SIZE * GRID_SIZE];
        Arrays.fill(cells, '0');
        // right < 0 means no pixel passed isLit.
        if (right < 0) {
            return new String(cells);
        }

        // each axis is stretched on its own to fill the grid
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        for (int y = top; y <= bottom; y++) {
            // With boxHeight 100, y - top of 0 gives row 0 and 99 gives 3168 / 100 = 31, so rows
            // always stay within 0..31.
            int row = (y - top) * GRID_SIZE / boxHeight;
            for (int x = left; x <= right; x++) {
                if (isLit(pixels[y * width + x])) {
                    // With a box 10 px wide, offsets 0..9 map to columns 0, 3, 6, 9, 12, 16, 19,
                    // 22, 25, 28, so a narrow drawing marks scattered columns rather than solid
                    // ones.
                    int column = (x - left) * GRID_SIZE / boxWidth;
                    cells[row * GRID_SIZE + column] = '1';
                }
            }
        }
        return new String(cells);
    }

    /**
     * How many characters differ between two fingerprints (0 = identical); characters one string
     * has beyond the other's end all count as different.
     */
    public static int diff(String data1, String data2) {
        int length = Math.min(data1.length(), data2.length());
        // For example, "0101" against "011" counts 1 for the extra character plus 1 for the
        // mismatch at index 2, giving 2.
        int diff = Math.abs(data1.length() - data2.length());
        for (int i = 0; i < length; i++) {
            if (data1.charAt(i) != data2.charAt(i)) {
                diff++;
            }
        }
        return diff;
    }

    private static boolean isLit(int color) {
        // Alpha is ignored. Opaque pure red is lit because its red channel is 255; a gray with
        // every channel at 127 is not.
        return Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) > LIT_THRESHOLD;
    }
}
