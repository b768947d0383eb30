/*
 * Repositions two child panels after the normal FrameLayout pass. The accuracy container is
 * centred horizontally and placed relative to the chest view's bottom edge, and the optional
 * growth value container is stacked below it. The offsets come from XML attributes read once in
 * the constructor, and update only fills the gold, accuracy and growth texts from the given data.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.widget.chest.IChestResultComponentData

class CheckFailedCombinedView : FrameLayout {
    private var accuracyContainerY = 0
    /**
     * A value of 1 puts the accuracy container accuracyContainerY below the chest bottom; any
     * other value, including the default 2, moves it up by that amount.
     */
    private var accuracyContainerYDirection = 2
    private var growthValueTop = 0

    constructor(ctx: Context) : super(ctx) {
        // empty
    }
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        // Attributes are read by index 0 to 2 in the styleable's declared order, and the array is
        // recycled once all three are read.
        val typedArray: TypedArray = context.obtainStyledAttributes(attr, R.styleable.CheckFailedCombinedView)
        accuracyContainerY = typedArray.getDimension(0, 0f).toInt()
        accuracyContainerYDirection = typedArray.getInt(1, 2)
        growthValueTop = typedArray.getDimension(2, 0f).toInt()
        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // These two children must exist, because assigning a missing one to a non-null View
        // throws; only the growth container may be absent.
        val accuracyContainer: View = findViewById(R.id.panel_chest_box_accruacy_container)
        val chestView: View = findViewById(R.id.chest_box_view)
        val growthValueView: View? = findViewById(R.id.panel_chest_box_growth_value_container)

        // accruacy container layout
        val aLeft: Int = (width - accuracyContainer.width) / 2
        // For example, chest bottom 200 and accuracyContainerY 30 give top 230 with direction 1
        // and top 170 with direction 2.
        val aTop: Int = chestView.bottom + getAccuracyContainerY()
        accuracyContainer.layout(aLeft, aTop, aLeft + accuracyContainer.width, aTop + accuracyContainer.height)

        // growth value container layout
        if(growthValueView != null) {
            val gvLeft = (width - growthValueView.width) / 2
            // This uses the accuracy container's bottom from the layout call just made, so the
            // accuracy container must be placed first.
            val gvTop = accuracyContainer.bottom + growthValueTop
            growthValueView.layout(gvLeft, gvTop, gvLeft + growthValueView.width, gvTop + growthValueView.height)
        }
    }

    private fun getAccuracyContainerY(): Int {
        return if(accuracyContainerYDirection == 1) {
            accuracyContainerY
        } else {
            -accuracyContainerY
        }
    }

    /**
     * Each safe call skips a child that is missing; CountUnitView.setNum appends that view's own
     * unit text to the number.
     */
    fun update(chestModuleView: IChestResultComponentData) {
        findViewById<CountUnitView>(R.id.gold_count)?.setNum(chestModuleView.goldDesc)
        findViewById<TextView>(R.id.panel_chest_box_accuracy)?.text = chestModuleView.accuracyDesc
        findViewById<CountUnitView>(R.id.panel_chest_box_growth_value)?.setNum(chestModuleView.growthValueDesc)

    }
}
