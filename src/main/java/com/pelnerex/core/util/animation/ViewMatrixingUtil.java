/*
 * Splits a Matrix into a rotation followed by scales with a shear, then applies these to a view.
 * The pivot is moved to the view's top-left, so the matrix origin and the view's corner coincide.
 */
package com.pelnerex.core.util.animation;

import android.graphics.Matrix;
import android.view.View;

/**
 * Applies a 2D matrix to a view through its translation, rotation and scale (around its top-left
 * corner). A view has no shear of its own, so a skew shows as the shift of the view's middle.
 */
public final class ViewMatrixingUtil {
    private ViewMatrixingUtil() {
    }

    public static void matrixing(View view, Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        float a = v[Matrix.MSCALE_X];
        float b = v[Matrix.MSKEW_X];
        float c = v[Matrix.MSKEW_Y];
        float d = v[Matrix.MSCALE_Y];
        float scaleX = (float) Math.sqrt(a * a + c * c);
        float rotation = (float) Math.toDegrees(Math.atan2(c, a));
        // scaleY is the determinant divided by scaleX, and shear is the dot product of the two
        // columns divided by scaleX. A zero scaleX sets both to 0 rather than dividing by it.
        // Example: a=2, b=1, c=0, d=3 gives scaleX 2, rotation 0, scaleY 3 and shear 1.
        float scaleY = scaleX == 0 ? 0 : (a * d - b * c) / scaleX;
        float shear = scaleX == 0 ? 0 : (a * b + c * d) / scaleX;
        double angle = Math.atan2(c, a);
        // The shear moves the view's middle row by shear × half the height, along the rotated x
        // axis. With shear 1 and height 100, the translation grows by 50 along that axis.
        float shift = shear * view.getHeight() / 2f;
        view.setPivotX(0);
        view.setPivotY(0);
        view.setRotation(rotation);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setTranslationX(v[Matrix.MTRANS_X] + (float) Math.cos(angle) * shift);
        view.setTranslationY(v[Matrix.MTRANS_Y] + (float) Math.sin(angle) * shift);
    }
}
