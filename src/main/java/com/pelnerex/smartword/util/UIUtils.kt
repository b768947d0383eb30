/*
 * Static helpers that resolve colors, dimensions and strings through the application context. They
 * also inflate layouts without attaching them and render a view into a bitmap. Because every call
 * uses the application context, resources resolve against that context rather than an activity
 * theme.
 */
package com.pelnerex.smartword.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnerex.core.util.ScreenUtil
import com.pelnerex.smartword.GSApplication

class UIUtils {
    companion object {

        fun color(colorResId: Int): ForegroundColorSpan {
            val ctx = GSApplication.getContext()
            return ForegroundColorSpan(ctx.resources.getColor(colorResId))
        }

        fun foregroundColor(colorResId: Int): Int {
            val ctx = GSApplication.getContext()
            return ctx.resources.getColor(colorResId)
        }

        fun size(sizeResId: Int): AbsoluteSizeSpan {
            val ctx = GSApplication.getContext()
            return AbsoluteSizeSpan(ctx.resources.getDimensionPixelSize(sizeResId))
        }

        fun getString(strId: Int): String {
            val ctx = GSApplication.getContext()
            return ctx.resources.getString(strId)
        }

        /**
         * The argument is a dimension resource id; getDimension returns pixels as a float,
         * truncated here, so 10.5px becomes 10.
         */
        fun dimen(dp: Int): Int {
            val ctx = GSApplication.getContext()
            return ctx.resources.getDimension(dp).toInt()
        }

        /**
         * With attachToRoot false, parent only supplies layout params; the caller must add the
         * returned view itself.
         */
        fun inflateView(viewLayout: Int, parent: ViewGroup?): View {
            return LayoutInflater.from(GSApplication.getContext()).inflate(viewLayout, parent, false)
        }

        fun getViewBitmap(targetView: View, expectedWidth: Int, expectedHeight: Int): Bitmap {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(expectedWidth, View.MeasureSpec.EXACTLY)
            // The height is measured unspecified, so the bitmap height follows the content's
            // preferred height at the exact width.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            targetView.measure(widthSpec, heightSpec)
            // calc
            targetView.layout(0, 0, targetView.measuredWidth, targetView.measuredHeight)
            // draw
            val bitmap =
                Bitmap.createBitmap(targetView.width, targetView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            targetView.draw(canvas)
            return bitmap
        }

        /**
         * Measures against the full screen width, so the view renders as if it spanned the screen.
         */
        fun getViewBitmap(targetView: View): Bitmap {
            return getViewBitmap(targetView,
                ScreenUtil.getScreenWidth(GSApplication.getContext()),ScreenUtil.getScreenHeight(
                    GSApplication.getContext()))
        }

        fun toast(msg: String) {
            // The fully qualified name targets the package-level toast function, so this method
            // does not call itself.
            com.pelnerex.smartword.util.toast(msg)
        }

        /**
         * When parent is non-null, the returned view carries layout params generated by that
         * parent, but it is not attached.
         */
        fun viewWithLayoutParams(resource: Int, parent: ViewGroup?): View {
            return LayoutInflater.from(GSApplication.getContext()).inflate(resource, parent, false)
        }

    }
}
