/*
 * Shows an inflated layout in a PopupWindow placed next to an anchor view. The first show call
 * runs init, which inflates the layout and creates the window, and later calls reuse both.
 * showPopupWindow measures the content before it is shown, then centres it horizontally over the
 * anchor with its bottom edge on the anchor's top. dismiss only closes the window and keeps it for
 * the next show.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class MPopView(private val context: Context, private val layoutID: Int) {
    /**
     * Stays null until a show call runs init, so dismiss before any show does nothing.
     */
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null

    @Deprecated("使用showPopupWindow。下面的使用不准确")
    @JvmOverloads
    fun showAbove(anchor: View, xOff: Int = -60, yOff: Int = -30) {
        init()
        // showAsDropDown places the window's top at the anchor's bottom plus the y offset. A
        // 40-pixel anchor with the default yOff gives -80 - 30 = -110, so the top lands 70 pixels
        // above the anchor's top.
        popupWindow?.showAsDropDown(anchor, xOff, -anchor.height * 2 + yOff)
    }

    private fun init() {
        if (popupWindow == null) {
            popupView = View.inflate(context, layoutID, null)

            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.isOutsideTouchable = true
            // The transparent background lets taps outside close the window without drawing any
            // backdrop.
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * 显示
     */
    @Suppress("NAME_SHADOWING")
    fun showPopupWindow(v: View, xOff: Int = 0, yOff: Int = 0) {
        init()
        // 需要先测量PopupWindow还未弹出时的宽高，不然正式弹出后再获取是0
        popupView?.measure(0, 0)
        val popupWidth = popupView?.measuredWidth ?: 0 // 测量PopupWindow的宽
        val popupHeight = popupView?.measuredHeight ?: 0 // 测量PopupWindow的高

        // 获取v在屏幕里的位置(x, y位置)
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // For an anchor at screen x=100, y=500 with measured width 200 and content measuring 80 by
        // 50, x = 100 + 100 - 40 = 160 and y = 500 - 50 = 450, before xOff and yOff are added.
        popupWindow?.showAtLocation(v, Gravity.NO_GRAVITY,
            location[0] + v.measuredWidth / 2 - popupWidth / 2 + xOff,
            location[1] - popupHeight + yOff)
    }
}
