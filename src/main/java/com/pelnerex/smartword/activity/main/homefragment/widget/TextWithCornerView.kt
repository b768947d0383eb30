/*
 * A FrameLayout that places a corner label beside a text child. Both children are found by id, the
 * label is moved after normal layout using offsets read from XML attributes, and setData and
 * hideCorner show, fill or hide the label.
 */
package com.pelnerex.smartword.activity.main.homefragment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.pelnerex.smartword.R

class TextWithCornerView : FrameLayout {
    private var cornerOffsetX: Int = 0
    private var cornerOffsetY: Int = 0

    /**
     * Built from code, both offsets stay 0.
     */
    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TextWithCornerView)
        // Indices 0 and 1 are positions in the TextWithCornerView styleable; an absent attribute
        // leaves its offset at 0 pixels.
        cornerOffsetX = typeArray.getDimension(0, 0f).toInt()
        cornerOffsetY = typeArray.getDimension(1, 0f).toInt()
        typeArray.recycle();
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Both children must exist under these ids, or the lookup or the cast fails here.
        val textView: View = findViewById<View>(R.id.textcornerview_textview)
        val cornerView = findViewById<View>(R.id.textcornerview_corner) as TextView
        // The label's left edge sits cornerOffsetX past the text's right edge, and its top sits
        // cornerOffsetY below the text's top. With text right 200 and offset 8, the label starts
        // at 208 and keeps the size it got in super.onLayout.
        val l =  textView.right + cornerOffsetX
        val t =  textView.top + cornerOffsetY
        cornerView.layout(l,t, l + cornerView.width,  t + cornerView.height)
    }

    fun setData(dataModel: TextWithCornerViewModel) {
        val cornerView = findViewById<View>(R.id.textcornerview_corner) as TextView
        cornerView.visibility = View.VISIBLE
        cornerView.setText(dataModel.getCornerText())
    }

    fun hideCorner() {
        val cornerView = findViewById<View>(R.id.textcornerview_corner) as TextView
        // INVISIBLE rather than GONE, so the label still takes part in measurement.
        cornerView.visibility = View.INVISIBLE
    }

    interface TextWithCornerViewModel {
        fun getCornerText(): String
    }
}
