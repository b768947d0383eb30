/*
 * Draws a ring of identical light rays around the view centre and, while switched on, rotates it
 * one step every 80 ms so the glow appears to spin. turnOn starts or stops a Runnable that reposts
 * itself. run advances iFrame through nextFrame and invalidates the view, and onDraw turns iFrame
 * into a start angle for drawBG. Ray count and frames per cycle are read again on every draw, and
 * detaching from the window switches the animation off.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pelnerex.smartword.R
import com.pelnerex.smartword.purejava.util.log.Sniffer

class LightView(ctx: Context, attrs: AttributeSet) : View(ctx, attrs), Runnable {
    private val lightBitmap: Bitmap
    private val paint = Paint()
    private var isOn = false//是否开启光线
    private var lightCount = 20//光线个数
    private var frameCount = 6//循环的帧数
    private var offsetT = 0
    var iFrame = 0
    private lateinit var chips: Set<ChipGenerator.Chip>

    init {
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_chest_light)

        val array = getContext().obtainStyledAttributes(attrs, R.styleable.LightView)
        offsetT = array.getDimension(0, 0f).toInt()
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Sniffer.get().debug("", "LightView.width.height = " + measuredWidth + "," + measuredHeight)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        turnOn(false)
    }

    /**
     * Clears any pending run first, so repeated calls never start two loops; switching off also
     * resets to frame 0 and redraws the ring unrotated.
     */
    fun turnOn(isOn: Boolean) {
        this.isOn = isOn
        removeCallbacks(this)
        if (isOn) {
            postDelayed(this, 80)
        } else {
            iFrame = 0
            invalidate()
        }
    }

    /**
     * Returns without reposting once isOn is false, so the loop lasts until turnOn(false) or
     * detach.
     */
    override fun run() {
        if (!isOn) {
            return
        }

        nextFrame()

        invalidate()

        postDelayed(this, 80)
    }

    /**
     * Cycles iFrame through 0 to frameCount-1, so frameCount must be positive.
     */
    private fun nextFrame() {
        iFrame++
        if (iFrame % frameCount == 0) {
            iFrame = 0
        }
    }

    fun setLightCount(lightCount: Int) {
        this.lightCount = lightCount
    }

    fun setFrameCount(frameCount: Int) {
        this.frameCount = frameCount
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBG(canvas, iFrame)
    }


    /**
     * Chips are generated once, from the size at the first call, and are kept after later resizes.
     */
    private fun drawChip(canvas: Canvas?) {
        if (!this::chips.isInitialized) {
            chips = ChipGenerator().generateChip(width, height, offsetT)
        }
        chips.forEach {
            canvas?.drawBitmap(it.chipBitmpa, it.x, it.y, paint)
        }
    }

    /**
     * Each ray bitmap has its bottom centre on the view centre, so it points outward; the negative
     * rotations turn counterclockwise from one ray to the next.
     */
    private fun drawBG(canvas: Canvas?, iFrame: Int) {
        val startAngle = getStartAngle(iFrame)
        Sniffer.get().debug("", "startAngle=$startAngle")
        canvas?.save()
        canvas?.translate((width / 2).toFloat(), (height / 2).toFloat())
        canvas?.rotate(-startAngle)
        for (i in 0 until lightCount) {
            canvas?.drawBitmap(lightBitmap, (-(lightBitmap.width / 2)).toFloat(), (-lightBitmap.height).toFloat(), paint)
            canvas?.rotate(-getDividedAngle())
        }
        canvas?.restore()
    }

    /**
     * With 20 rays and 6 frames the gap between rays is 18° and each frame adds 3°. Frame 6 wraps
     * to 0°, which looks the same as 18°, so the spin appears seamless.
     */
    private fun getStartAngle(iFrame: Int): Float {
        return getDividedAngle() / frameCount * iFrame
    }

    private fun getDividedAngle(): Float {
        return 360f / lightCount
    }
}
