/*
 * A guide dialog that also shows a name and a count beneath the title, both taken from the data's
 * NameCount. CountNameView is a LinearLayout that paints a filled circle inside a ring behind its
 * children, with its colours and ring width taken from XML attributes.
 */
package com.pelnerex.smartword.widget.dialog.guide

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import com.pelnerex.smartword.R

class GuideCountNameDialog(activity: Activity, private val data: GuideQuestionDialogData) : GuideDialog(activity, data) {

    /**
     * Calls super first so the container is emptied before the row is added.
     */
    override fun addTitleBelowView(belowContainer: FrameLayout) {
        super.addTitleBelowView(belowContainer)
        val root = LayoutInflater.from(activity).inflate(R.layout.item__dialog__name_count, belowContainer, false)
        root.findViewById<TextView>(R.id.name).text = data.getQuestionCount().getName()
        // The concatenation turns the Int into the String that text needs.
        root.findViewById<TextView>(R.id.count).text = "" + data.getQuestionCount().getCount()
        belowContainer.addView(root, root.layoutParams)
    }


    interface GuideQuestionDialogData : GuideDialog.GuideDialogData {
        fun getQuestionCount(): GuideDialog.NameCount
    }

    class CountNameView : LinearLayout {
        val innerPaint = Paint()
        val ringPaint = Paint()
        val ringRect = RectF()
        private var ringWidth: Int = 0
        private var ringColor: Int = 0
        private var circleColor = 0

        constructor(ctx: Context) : super(ctx)

        constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
            val array = getContext().obtainStyledAttributes(attrs, R.styleable.CountNameView)
            ringWidth = array.getDimension(2, 10f).toInt()
            ringColor = array.getColor(1, 0)
            circleColor = array.getColor(0, 0)
            array.recycle()

            innerPaint.setStyle(Paint.Style.FILL)
            innerPaint.setColor(circleColor)
            innerPaint.isAntiAlias = true

            ringPaint.setColor(ringColor)
            ringPaint.setStyle(Paint.Style.STROKE)
            ringPaint.isAntiAlias = true
            ringPaint.strokeWidth = ringWidth.toFloat()
            // LinearLayout skips onDraw unless this is set; the one-argument constructor leaves it
            // out, so a view built in code draws no circle.
            setWillNotDraw(false)
        }

        /**
         * The shapes are drawn before super and before the children are dispatched, so they lie
         * behind the children. The radius comes from width only. For width 100 and ringWidth 10,
         * radius is 40 and the rect spans 5 to 95. The 10-wide stroke then covers 0 to 10, so the
         * ring touches the edge and meets the fill.
         */
        override fun onDraw(canvas: Canvas?) {
            val centreX = width / 2
            val centreY = height / 2
            val radius = width / 2 - ringWidth

            canvas?.drawCircle(centreX.toFloat(), centreY.toFloat(), radius.toFloat(), innerPaint)

            ringRect.left = centreX - radius - ringPaint.strokeWidth / 2
            ringRect.top = centreY - radius - ringPaint.strokeWidth / 2
            ringRect.right = ringRect.left + radius * 2 + ringPaint.strokeWidth
            ringRect.bottom = ringRect.top + radius * 2 + ringPaint.strokeWidth

            canvas?.drawArc(ringRect, 0f, 360f, true, ringPaint)
            super.onDraw(canvas)
        }
    }
}
