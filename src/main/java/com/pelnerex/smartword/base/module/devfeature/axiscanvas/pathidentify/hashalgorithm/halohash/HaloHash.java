/*
 * Turns a set of line segments into a square byte matrix. Path cells hold the top level, and
 * nearby cells hold values that fall by one per cell of Chebyshev distance. toByteMatrix runs the
 * steps in order: clipSide shifts the lines so their bounding box starts at zero and rejects small
 * shapes, scale fits them into size minus haloSize, adjustEdge adds a haloSize margin, and
 * covert2PathMatrix marks the path and spreads the halo. The static haloSize is written first by
 * toByteMatrix and read by the later steps, and the caller's LinePathSet is changed in place.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas.pathidentify.hashalgorithm.halohash;

import android.graphics.Point;
import android.support.annotation.Nullable;

public class HaloHash {
    private static final int MIN_VALID_SLIDE_DISTANCE = 200; // 最小有效路径规模，面积过小则认为无效，这时再做匹配后续过程无意义
    private static final float MAX_SCALE_DIFF = 1.5f;
    private static final float HALO_SIZE_FACTOR = 0.125f;
    private static final float MAX_BLANK_EDGE_FACTOR_FOR_SHADOW = 0.0625f;
    private static final int MAX_HALO_LEVEL = 126; // 比 128 少 1，避免负数运算问题
    /**
     * Written on each toByteMatrix call and read by adjustEdge and covert2PathMatrix; for example,
     * size 256 gives min(126, 32) = 32.
     */
    public static int haloSize;

    /**
     * Byte comparisons used when overlapping halos are merged, so a cell keeps its stronger value.
     */
    private static byte max(byte v1, byte v2) {
        return v1 > v2 ? v1 : v2;
    }
    private static byte min(byte v1, byte v2) {
        return v1 > v2 ? v2 : v1;
    }

    /**
     * Returns a size-by-size matrix, or null when the shape is too small; with size 256 the lines
     * are scaled into 224 and then shifted by 16, so the canvas becomes 256.
     */
    public static byte[][] toByteMatrix(LinePathSet linePathSet, int size) {
        haloSize = Math.min(MAX_HALO_LEVEL, (int)(size * HALO_SIZE_FACTOR));

        // clipSide() modifies linePathSet in place
        ClippedPathSet clippedPathSet = clipSide(linePathSet);
        if (clippedPathSet == null) {
            return null;
        }

        scale(clippedPathSet, size - haloSize);
        adjustEdge(clippedPathSet);
        return covert2PathMatrix(clippedPathSet);
    }

    /**
     * Flattens the matrix row by row; with w 256, row 2 lands at bytes 512 to 767.
     */
    public static byte[] toBytes(LinePathSet linePathSet, int size) {
        byte[][] matrix = toByteMatrix(linePathSet, size);
        if (matrix == null) {
            return null;
        }

        int w = matrix.length;
        byte[] bytes = new byte[w * w];
        for (int i = 0;i < w; i++) {
            System.arraycopy(matrix[i], 0, bytes, i * w, w);
        }
        return bytes;
    }

    // 裁剪路径集，只保留能够有效反映形状的区域
    // 该操作必须在所有其它操作前提前做完，因为可能有“外接矩形”的操作
    private static @Nullable
    ClippedPathSet
    clipSide(LinePathSet linePathSet) {
        // The starting values let the first line replace them; with no lines, w becomes negative
        // and the method returns null.
        int minLeft = Integer.MAX_VALUE;
        int minTop = Integer.MAX_VALUE;
        int maxRight = 0;
        int maxBottom = 0;

        // 寻找外接矩形的四个边
        for (LinePathSet.Line line : linePathSet.getLineSet()) {
            minLeft = Math.min(line.getLeft(), minLeft);
            minTop = Math.min(line.getTop(), minTop);
            maxRight = Math.max(line.getRight(), maxRight);
            maxBottom = Math.max(line.getBottom(), maxBottom);
        }

        int w = maxRight - minLeft;
        // Either side under 200 rejects the shape, so a long but nearly straight horizontal or
        // vertical stroke still returns null.
        if (w < MIN_VALID_SLIDE_DISTANCE) {
            return null;
        }
        int h = maxBottom - minTop;
        if (h < MIN_VALID_SLIDE_DISTANCE) {
            return null;
        }

        // offset to 0-based
        offset(linePathSet, -minLeft, -minTop);
        return new ClippedPathSet(linePathSet, w + 1, h + 1); // +1 for 0-based
    }

    private static void offset(LinePathSet linePathSet, int x, int y) {
        for (LinePathSet.Line line : linePathSet.getLineSet()) {
            line.offset(x, y);
        }
    }

    // 进行缩放，长宽比扭曲过大的话适当做一些纠正
    private static void
    scale(ClippedPathSet clippedPathSet, int maxSize) {
        // Each axis is first scaled to fill maxSize. When one factor is more than 1.5 times the
        // other, the larger one is cut to 1.5 times the smaller and that axis is centred. Example:
        // width 400, height 1000 and maxSize 224 give sx 0.56 and sy 0.224, so sx becomes 0.336
        // and xAdj is (224 - 134.4) / 2, truncated to 44.
        float sx = (float)maxSize / clippedPathSet.width;
        float sy = (float)maxSize / clippedPathSet.height;
        boolean adjustX = false;
        boolean adjustY = false;

        if (sx < sy && sy / sx > MAX_SCALE_DIFF) {
            sy = sx * MAX_SCALE_DIFF;
            adjustY = true;
        } else if (sy < sx && sx / sy > MAX_SCALE_DIFF) {
            sx = sy * MAX_SCALE_DIFF;
            adjustX = true;
        }

        int xAdj = 0, yAdj = 0;

        // 计算居中偏移
        if (adjustX) {
            xAdj = (int)((maxSize - clippedPathSet.width * sx) / 2);
        }
        if (adjustY) {
            yAdj = (int)((maxSize - clippedPathSet.height * sy) / 2);
        }

        for (LinePathSet.Line line : clippedPathSet.linePathSet.getLineSet()) {
            line.scale(sx, sy);
        }

        // 调整位置
        if (xAdj != 0 || yAdj != 0) {
            offset(clippedPathSet.linePathSet, xAdj, yAdj);
        }

        // Both sides are set to maxSize even after a correction, so the canvas stays square and
        // later steps see equal width and height.
        clippedPathSet.width = maxSize;
        clippedPathSet.height = maxSize;
    }

    private static void
    adjustEdge(ClippedPathSet clippedPathSet) {
        // Grows the square by haloSize and moves the lines by half of it, leaving room for the
        // halo on the low sides; haloSize 32 shifts the lines by 16.
        clippedPathSet.width += haloSize;
        clippedPathSet.height += haloSize;
        offset(clippedPathSet.linePathSet, haloSize / 2, haloSize / 2);
    }

    private static byte[][]
    covert2PathMatrix(ClippedPathSet clippedPathSet) {
        // Width and height are equal at this point, so minSize is the size requested in
        // toByteMatrix.
        int minSize = Math.min(clippedPathSet.width, clippedPathSet.height);
        byte[][] matrix = new byte[minSize][minSize];

        // haloSize is at most 126, so the byte cast keeps its value.
        byte maxHaloLevel = (byte)haloSize;

        // 标记路径点
        for (LinePathSet.Line line : clippedPathSet.linePathSet.getLineSet()) {
            // A zero-length segment marks one cell; otherwise both ends are marked and
            // markMiddlePoint fills the cells between them.
            if (line.getFirst().equals(line.getSecond())) {
                markPoint(line.getFirst(), matrix, maxHaloLevel);
            } else {
                markPoint(line.getFirst(), matrix, maxHaloLevel);
                markPoint(line.getSecond(), matrix, maxHaloLevel);
                markMiddlePoint(line.getFirst(), line.getSecond(), matrix, maxHaloLevel);
            }
        }

        // 参照邻近路径点设置光环值
        for (int y = 0;y < minSize; y++) {
            for (int x = 0;x < minSize; x++) {
                // Only cells at the top level seed a halo. Every value written below is lower than
                // that level, so the scan order never turns a halo cell into a seed.
                if (matrix[y][x] == maxHaloLevel) {
                    int y1 = Math.max(0, y - haloSize);
                    int y2 = Math.min(y + haloSize, minSize - 1);
                    int x1 = Math.max(0, x - haloSize);
                    int x2 = Math.min(x + haloSize, minSize - 1);

                    for (int yl = y1;yl <= y2; yl++) {
                        for (int xl = x1;xl <= x2; xl++) {
                            // Chebyshev distance from the seed, at most haloSize. Where halos
                            // overlap, max keeps the strongest value: with level 32, a cell 3 away
                            // gets 29 unless a nearer seed already gave it more.
                            byte dist = (byte) Math.max(Math.abs(yl - y), Math.abs(xl - x));
                            if (dist != 0) {
                                matrix[yl][xl] = max(matrix[yl][xl], (byte) (maxHaloLevel - dist));
                            }
                        }
                    }
                }
            }
        }

        return matrix;
    }

    private static void
    markMiddlePoint(Point p1, Point p2, byte[][] matrix, byte maxHaloLevel) {
        Point p = getMiddlePoint(p1, p2);
        if (!p.equals(p1) && !p.equals(p2)) {
            markPoint(p, matrix, maxHaloLevel);
            markMiddlePoint(p1, p, matrix, maxHaloLevel);
            markMiddlePoint(p, p2, matrix, maxHaloLevel);
        }
    }

    private static Point getMiddlePoint(Point p1, Point p2) {
        // Integer division rounds down here because the coordinates are non-negative after the
        // offsets.
        return new Point((int)((p1.x + p2.x) / 2), (int)((p1.y + p2.y) / 2));
    }

    private static void markPoint(Point p, byte[][] matrix, byte maxHaloLevel) {
        matrix[p.x][p.y] = maxHaloLevel;
    }

    private static void printMatrix(byte[][] matrix) {
        // count is checked before it is incremented, so at most 31 matrices are printed.
        if (count > 30) {
            return;
        }

        count++;
        System.out.println("---------------------------------------------------");
        for (int i = 0;i < matrix.length; i++) {
            System.out.print("[");
            for (int j = 0;j < matrix[i].length; j++) {
                if (j < matrix[i].length - 1) {
                    System.out.print(String.format("%d, ", matrix[i][j]));
                } else {
                    System.out.print(String.format("%d]\n", matrix[i][j]));
                }
            }
        }
    }

    private static int count = 0;

    /**
     * Pairs the shared line set with the current canvas width and height, which scale and
     * adjustEdge overwrite as the pipeline runs.
     */
    private static class ClippedPathSet {
        LinePathSet linePathSet;
        int width;
        int height;
        ClippedPathSet(LinePathSet linePathSet, int width, int height) {
            this.linePathSet = linePathSet;
            this.width = width;
            this.height = height;
        }
    }
}
