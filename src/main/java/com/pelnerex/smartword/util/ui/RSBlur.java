package com.pelnerex.smartword.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

/**
 * Each call creates and destroys its own RenderScript context, so that cost is paid on every blur.
 */
public class RSBlur {
    /**
     * RenderScript模糊效果，结果写回传入的bitmap
     * @param context
     * @param bitmap
     * @param radius(0 - 25）
     * @return
     */
    public static Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        // Create a RenderScript context.  This is an expensive operation.
        RenderScript rs = RenderScript.create(context);
        Log.i("", "scale size:" + bitmap.getWidth()+"*"+bitmap.getHeight());

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // Create the Allocations (in/out) with the Renderscript; the out allocation has the same type as the input
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // Output takes the input's type so its pixels can be copied straight back into the same
        // bitmap.
        Allocation allOut = Allocation.createTyped(rs, allIn.getType());

        // Set the radius of the blur: 0 < radius <= 25
        blurScript.setRadius(radius);
        // Set the input of the blur
        blurScript.setInput(allIn);
        // Perform the Renderscript
        blurScript.forEach(allOut);

        // Copy the final result created by the out Allocation back to the bitmap
        allOut.copyTo(bitmap);

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        // The passed bitmap is overwritten in place and the same object is returned.
        return bitmap;
    }
}
