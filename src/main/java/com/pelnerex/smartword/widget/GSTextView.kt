/*
 * A TextView that applies a font named in its XML attributes, through FontUtil, when it is
 * inflated from a layout.
 */
package com.pelnerex.smartword.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.FontUtil

class GSTextView : TextView {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.GSTextView)
        // getString yields null when the attribute is absent, and that null is passed to FontUtil
        // as is.
        val fontName = ta.getString(0)
        FontUtil.setFont(ctx, this, fontName)
        ta.recycle()
    }
}
