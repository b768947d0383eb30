/*
 * Custom FrameLayout that shows one to three text labels, each with its own click callback.
 * setData clears old children and picks a layout by item count, and style inflates that layout and
 * binds each id slot to the item at the same position. Any other count is logged and leaves the
 * view empty.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.util.UIUtils

/**
 * 一个可添加任意数字文字以及对应点击回调的布局
 * 长度1个到3个
 */
class TernaryGroupView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {
    interface ITernaryItem {
        fun getName(): String
        fun getClickListener(): View.OnClickListener
    }

    interface ITernaryGroupViewData {
        fun getItems(): Array<ITernaryItem>
    }

    /**
     * Removing all views first means repeated calls replace the buttons instead of stacking new
     * layouts on top.
     */
    fun setData(data: ITernaryGroupViewData) {
        removeAllViews()
        when (data.getItems().size) {
            1 -> renderOneBtnStyle(data)
            2 -> renderTwoBtnsStyle(data)
            3 -> renderThreeBntsStyle(data)
            else -> Sniffer.get().e(
                "TernaryGroupView",
                "创建TernaryGroupView元组的个数错误：" +
                        data.getItems().size
            )
        }
    }

    private fun renderThreeBntsStyle(data: ITernaryGroupViewData) {
        style(
            data,
            arrayOf(R.id.ternarygroupview_part1, R.id.ternarygroupview_part2, R.id.ternarygroupview_part3),
            R.layout.panel_ternarygroupview_3
        )
    }

    private fun renderTwoBtnsStyle(data: ITernaryGroupViewData) {
        style(
            data,
            arrayOf(R.id.ternarygroupview_part1, R.id.ternarygroupview_part2),
            R.layout.panel_ternarygroupview_2
        )
    }

    private fun renderOneBtnStyle(data: ITernaryGroupViewData) {
        style(
            data,
            arrayOf(R.id.ternarygroupview_part1),
            R.layout.panel_ternarygroupview_1
        )
    }

    /**
     * The id order sets the item order: part1 binds items[0], part2 binds items[1], and so on. The
     * inflated layout must contain every id in ids, since setOnClickListener is called without a
     * null check. setData passes exactly as many ids as there are items, so items[i] stays in
     * range.
     */
    private fun style(data: ITernaryGroupViewData, ids: Array<Int>, viewResId: Int) {
        val layout = UIUtils.inflateView(viewResId, this as ViewGroup)
        this.addView(layout)
        val items = data.getItems()
        for ((i, id) in ids.withIndex()) {
            val view = layout.findViewById<TextView>(id)
            view?.text = items[i].getName()
            view.setOnClickListener(items[i].getClickListener())
        }
    }
}
