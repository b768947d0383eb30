/*
 * Holds Lines in a list that callers receive directly. Each Line wraps two mutable Points and
 * reports its bounding box through getLeft, getTop, getRight and getBottom. offset and scale
 * rewrite those Points in place, so the whole set is moved or resized without new objects.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.hashalgorithm.halohash;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The straight segments a drawn path is made of, in drawing order. HaloHash shifts and scales
 * them in place before marking them on its matrix.
 */
public class LinePathSet {
    private final List<Line> lineSet = new ArrayList<>();

    public void add(Line line) {
        lineSet.add(line);
    }

    /**
     * The segments themselves (not copies), in the order they were added.
     */
    public List<Line> getLineSet() {
        // This is the live list: adding or removing through it changes the set itself.
        return lineSet;
    }

    /**
     * One segment from first to second. Both points are owned by the line and change when it is
     * offset or scaled.
     */
    public static class Line {
        private final Point first;
        private final Point second;

        public Line(Point first, Point second) {
            // The points are stored as given, not copied, so a Point shared by two Lines is moved
            // or scaled once for each Line that holds it.
            this.first = first;
            this.second = second;
        }

        public Point getFirst() {
            return first;
        }

        public Point getSecond() {
            return second;
        }

        /**
         * For a segment from (5, 2) to (1, 8), left is 1, top 2, right 5 and bottom 8.
         */
        public int getLeft() {
            return Math.min(first.x, second.x);
        }

        public int getTop() {
            return Math.min(first.y, second.y);
        }

        public int getRight() {
            return Math.max(first.x, second.x);
        }

        public int getBottom() {
            return Math.max(first.y, second.y);
        }

        /**
         * Moves both ends by (x, y).
         */
        public void offset(int x, int y) {
            first.offset(x, y);
            second.offset(x, y);
        }

        /**
         * Multiplies both ends' coordinates by (sx, sy), dropping the fraction, so a shape scaled
         * into 0..n-1 cells stays inside them.
         */
        public void scale(float sx, float sy) {
            // The int cast truncates toward zero: 7 * 0.5 = 3.5 becomes 3, and -3.5 becomes -3.
            first.set((int) (first.x * sx), (int) (first.y * sy));
            second.set((int) (second.x * sx), (int) (second.y * sy));
        }
    }
}
