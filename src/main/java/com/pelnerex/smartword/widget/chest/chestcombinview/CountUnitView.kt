/*
 * Shows a number followed by a unit, each with its own size and colour, applied as spans. The
 * sizes, colours and default unit text come from XML, setTextColor resets both colours, and setNum
 * rebuilds the spanned text from the current settings.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.content.Context
import android.content.res.TypedArray
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.SimpleSpanBuilder

class CountUnitView : TextView {

    private var numColor = 0
    private var unitColor = 0

    /**
     * These sizes are passed to AbsoluteSizeSpan as pixels and stay 0 when the view is built
     * without attributes.
     */
    private var numSize = 0
    private var unitSize = 0

    private var unitText = ""

    constructor(ctx: Context) : super(ctx) {
        // empty
    }
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attr, R.styleable.CountUnitView)
        numSize = typedArray.getDimension(1, 0f).toInt()
        typedArray.getString(2)

        unitText = typedArray.getString(R.styleable.CountUnitView_unit_text)
        unitSize = typedArray.getDimension(4, 0f).toInt()

        // Both colours fall back to the colour the TextView already has.
        numColor = typedArray.getColor(0, currentTextColor)
        unitColor = typedArray.getColor(3, currentTextColor)

        typedArray.recycle()
    }

    /**
     * A new colour only affects the next setNum call, because text already shown keeps its old
     * spans.
     */
    fun setNumColor(numColor: Int): CountUnitView {
        this.numColor = numColor
        return this
    }

    fun setUnitColor(unitColor: Int): CountUnitView {
        this.unitColor = unitColor
        return this
    }

    /**
     * The super call colours the view itself, and the two setters make later setNum calls use the
     * same colour for both parts.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // apply the color to both the number and the unit
        setNumColor(color)
        setUnitColor(color)
    }

    /**
     * This uses the unit text read from XML in the constructor.
     */
    fun setNum(num: String): CountUnitView {
        return setNum(num, unitText)
    }

    fun setNum(num: String, unit: String): CountUnitView {
        val ssb = SimpleSpanBuilder()
        // The number and the unit are appended in that order, each with its own pixel size and
        // colour span.
        ssb.add(num, AbsoluteSizeSpan(numSize), ForegroundColorSpan(numColor))
        ssb.add(unit, AbsoluteSizeSpan(unitSize), ForegroundColorSpan(unitColor))

        text = ssb.build()
        return this
    }
}
