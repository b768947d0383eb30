/*
 * Shows a row of labelled check units, one for each entry in an IWeeklyCheckData list, each drawn
 * as a TextView with a drawable below chosen by the unit's state string. setData rebuilds the
 * children and stores their number in count. onMeasure then sets each child's left margin from
 * that count and the measured width of a sample unit, so the row spreads across the available
 * width. The text colour and the three state drawables come from XML attributes, so only views
 * built with an AttributeSet get them.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.smartword.R

class WeeklyCheckView : LinearLayout {

    /**
     * State values are strings, not ints, and any value other than REVIEW_FAILED or
     * REVIEW_COMPLETE is drawn with the no-review drawable.
     */
    interface WeeklyCheckUnit {
        companion object {
            const val NO_REVIEW = "0"
            const val REVIEW_FAILED = "1"
            const val REVIEW_COMPLETE = "2"
        }

        fun getLabel(): String
        fun getUnitState(): String
    }

    interface IWeeklyCheckData {
        fun getWeeklyCheckUnit(): List<WeeklyCheckUnit>
        fun isTodayReviewComplete(): Boolean
    }

    /**
     * Number of units used by the margin calculation; it stays 7 until setData receives a
     * non-empty list.
     */
    private var count: Int = 7
    private var unitColor: Int = 0
    private var unitNoReviewResId: Int = 0
    private var unitReviewFailedResId: Int = 0
    private var unitReviewSuccessResId: Int = 0

    /**
     * Without attributes the colour and drawable ids stay 0, so units get colour 0 and, because a
     * drawable id of 0 means none, no drawable below the text.
     */
    constructor(ctx: Context) : super(ctx) {

    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        // Attributes are read by index 0 to 3, so their order must match the WeeklyCheckView
        // styleable declaration.
        val styleAttr = context.obtainStyledAttributes(attrs, R.styleable.WeeklyCheckView)
        unitColor = styleAttr.getColor(0, 0)
        unitNoReviewResId = styleAttr.getResourceId(1, 0)
        unitReviewFailedResId = styleAttr.getResourceId(2, 0)
        unitReviewSuccessResId = styleAttr.getResourceId(3, 0)
        styleAttr.recycle()
    }

    fun setData(data: IWeeklyCheckData) {
        var units = data.getWeeklyCheckUnit()
        // An empty list keeps the current children and count unchanged.
        if (units.isEmpty()) {
            return
        }
        this.removeAllViews()
        this.count = units.size
        for (unit in units) {
            addView(createCheckUnitView(unit), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun createCheckUnitView(weeklyCheckUnit: WeeklyCheckUnit): View {
        val view = View.inflate(getContext(), R.layout.weekly_check_view_unit, null)
        val unitView: TextView = view!!.findViewById(R.id.weekly_check_unit_view)
        unitView.setTextColor(unitColor)
        unitView.text = weeklyCheckUnit.getLabel()
        unitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, getUnitDrawable(weeklyCheckUnit))
        return view
    }

    private fun getUnitDrawable(weeklyCheckUnit: WeeklyCheckUnit): Int {
        return when (weeklyCheckUnit.getUnitState()) {
            WeeklyCheckUnit.REVIEW_FAILED -> {
                unitReviewFailedResId
            }
            WeeklyCheckUnit.REVIEW_COMPLETE -> {
                unitReviewSuccessResId
            }
            else -> {
                unitNoReviewResId
            }
        }
    }

    /**
     * Margins are written before super.onMeasure so that LinearLayout measures the children with
     * the updated margins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setUnitViewLayoutParam(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setUnitViewLayoutParam(widthMeasureSpec: Int) {

        val initMarginLeft = initMarginLeft(widthMeasureSpec)

        val childCount = this.childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            val params = childAt.getLayoutParams() as LayoutParams
            // The first unit sits flush left, and only the gaps between units get the computed
            // margin.
            if (i == 0) {
                params.leftMargin = 0
            } else {
                params.leftMargin = initMarginLeft
            }
        }
    }

    /**
     * Inflates a throwaway unit with a one-character label and the failed drawable and measures it
     * unconstrained; every real unit is assumed to be as wide as this one.
     */
    private fun initMarginLeft(widthMeasureSpec: Int): Int {
        // Measure a sample unit to spread the units evenly across the width
        val unitView = createCheckUnitView(object : WeeklyCheckUnit {
            override fun getLabel(): String {
                return "五"
            }

            override fun getUnitState(): String {
                return WeeklyCheckUnit.Companion.REVIEW_FAILED
            }

        })

        unitView.measure(0, 0)

        if (count - 1 > 0) {
            // Spare width is split over count - 1 gaps, e.g. width 700, seven units 60 wide: (700
            // - 420) / 6 = 46; if the units are wider than the view, the result is negative.
            return (MeasureSpec.getSize(widthMeasureSpec) - count * unitView.measuredWidth) / (count - 1)
        }
        // With a single unit there is no gap, so the margin is 0.
        return 0
    }

}
