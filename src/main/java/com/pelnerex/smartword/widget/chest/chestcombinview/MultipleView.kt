/*
 * A TextView rotated by the angle in its first styleable attribute, pivoting on its top-left
 * corner; when built without attributes it stays unrotated.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.pelnerex.smartword.R

class MultipleView : TextView {

  private var roate = 0f

  constructor(ctx: Context) : super(ctx)

  constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
    val array = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleView)
    roate = array.getFloat(0, 0f)
    array.recycle()
    pivotX = 0f
    pivotY = 0f
    rotation = roate
  }
}
