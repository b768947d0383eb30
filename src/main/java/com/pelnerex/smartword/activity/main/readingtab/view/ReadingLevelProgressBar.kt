/*
 * Draws a horizontal level progress bar. Layered from bottom to top: a thick background line, a
 * thin grey track, a coloured progress segment ending in two concentric circles, and a header
 * bitmap at the left edge. onMeasure fixes the height to the bitmap's height, and onDraw
 * recomputes every position from the current width and height. setLevel stores the level, clamped
 * to the total, and requests a redraw. Later draws paint over earlier ones, so the bitmap covers
 * the left ends of the lines.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.pelnerex.smartword.R

class ReadingLevelProgressBar : View {

    /**
     * Recomputed at the start of each onDraw; the drawing helpers read it.
     */
    private var midY = 0f

    private var outerStartX = 0f
    private var outerStartY = 0f
    private var outerStopX = 0f
    private var outerStopY = 0f
    /**
     * Defaults used until setLevel is first called.
     */
    private var totalLevel = 51
    private var level = 2 //当前等级
    /**
     * Space left free at the right end of the background line.
     */
    private val rightPadding = 50f
    val paint = Paint()
    private val cirlcePaint = Paint()
    /**
     * Decoded once at construction. Its width sets where the track starts and its height sets the
     * view's height.
     */
    private val header = BitmapFactory.decodeResource(context.resources, R.drawable.ic_reading_home_tab_progress_bar)
    private var toIconOffset = 15f

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // height / 2 is integer division, so an odd height rounds down before the conversion to
        // float.
        midY = (height / 2).toFloat()
        drawOuter(canvas)
        drawInnerTotal(canvas)
        drawInnerProgressAndCircle(canvas)
        canvas?.drawBitmap(header, 0f, midY - header.height / 2, this.paint)
    }

    //画分的灰色进度条
    private fun drawInnerTotal(canvas: Canvas?) {
        val startX = getTotalStartX()
        val startY = getTotalStartY()
        val totalLength = getTotalLength()
        drawLine(canvas, startX, startY, startX + totalLength, startY, getProgressHeight(), getColor(R.color.c4_1_40))
    }

    //设置等级并重绘
    fun setLevel(level: Int, totalLevel: Int) {
        this.totalLevel = totalLevel
        // Only the upper bound is clamped: level 60 with total 51 becomes 51, while values below 1
        // are kept and drawn as zero progress.
        this.level = if (level > totalLevel) totalLevel else level
        invalidate()
    }

    private fun getTotalStartX(): Float {
        // The track starts right of the header bitmap, with a 15px gap.
        return header.width + toIconOffset
    }

    private fun getTotalStartY(): Float {
        return midY
    }

    private fun getTotalLength(): Float {
        // The track runs from its start to the background's end, which is the width minus the
        // right padding.
        return getBgLength() - getTotalStartX()
    }

    //画实际进度条 和 进度条末端的圆圈
    private fun drawInnerProgressAndCircle(canvas: Canvas?) {
        val startX = getTotalStartX()
        val startY = getTotalStartY()
        val progressLength = getProgressLength()
        val stopX = startX + progressLength
        val stopY = startY
        drawLine(canvas, startX, startY, stopX, stopY, getProgressHeight(), getColor(R.color.c4_1))
        // The 12px circle is drawn first and the 7px one on top, leaving a 5px outer ring.
        cirlcePaint.setStyle(Paint.Style.FILL)
        cirlcePaint.setAntiAlias(true)
        cirlcePaint.setColor(getColor(R.color.f09802))
        val left_width = getBigCircleRadius()
        canvas?.drawCircle(stopX, stopY, left_width, cirlcePaint)
        cirlcePaint.setColor(getColor(R.color.ffe000))
        val stopcircleRadius = getSmallCircleRadius()
        canvas?.drawCircle(stopX, stopY, stopcircleRadius, cirlcePaint)
    }

    private fun getProgressLength(): Float {
        if (level < 1) {
            return 0f
        }
        // Level 1 maps to zero length and level totalLevel to the full track. With totalLevel 51
        // and level 26, the progress is 25/50 of the track, exactly half.
        return (level - 1) * (getTotalLength() / (totalLevel - 1))
    }

    //画外边框 背景框
    private fun drawOuter(canvas: Canvas?) {
        outerStartX = 0f
        outerStartY = midY
        outerStopX = getBgLength()
        outerStopY = outerStartY
        // The 30px stroke is much wider than the 8px track, so it frames the track as a
        // background.
        drawLine(canvas, outerStartX, outerStopY, outerStopX, outerStopY, 30f, getColor(R.color.c2_1))
    }

    //获取背景长度
    private fun getBgLength(): Float {
        return width - rightPadding
    }

    private fun getColor(resId: Int): Int {
        return resources.getColor(resId)
    }

    /**
     * The shared paint is reconfigured on every call. The round cap extends each line by half its
     * stroke width beyond both endpoints.
     */
    private fun drawLine(canvas: Canvas?, startX: Float, startY: Float, stopX: Float, stopY: Float, strokeWidth: Float, color: Int) {
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        canvas?.drawLine(startX, startY, stopX, stopY, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The requested width is kept, but the height is always exactly the header bitmap's
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(header.height, MeasureSpec.EXACTLY))
    }

    private fun getBigCircleRadius(): Float {
        return 12f
    }

    private fun getProgressHeight(): Float {
        return 8f
    }

    private fun getSmallCircleRadius(): Float {
        return 7f
    }
}
