/*
 * Shows a tappable chest that moves through four states, default, opening, opened with gold and
 * opened empty, and lays out the result texts around it. update stores the data, fills the texts,
 * attaches the tap handler and re-applies the current state, and setState switches the visibility,
 * light and chest image to match that state. A tap in the default state plays the opening frames,
 * and when they stop, the callback registered with setOnOpeningLast runs. setState must be called
 * before update, getState or a tap, and setOnOpeningLast before the opening animation ends, since
 * both are lateinit.
 */
package com.pelnerex.smartword.widget.chest.chestcombinview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.animationutil.AnimationDrawableCreator
import com.pelnerex.smartword.widget.chest.IChestResultComponentData

class ChestCombinedView : FrameLayout {
    /**
     * Reading this before the first setState throws UninitializedPropertyAccessException.
     */
    private lateinit var chestState: ChestState
    private lateinit var onBoxOpeningLast: () -> Unit
    /**
     * Kept so the opened-with-gold state can decide whether the multiplier text shows; it stays
     * null until update.
     */
    private var data: IChestResultComponentData? = null
    private var accuracyContainerY = 0
    private var growthValueTop = 0

    constructor(ctx: Context) : super(ctx) {
        // empty
    }
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attr, R.styleable.ChestCombinedView)
        accuracyContainerY = typedArray.getDimension(0, 0f).toInt()
        growthValueTop = typedArray.getDimension(1, 0f).toInt()
        typedArray.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val accuracyContainer: View = findViewById(R.id.panel_chest_box_accruacy_container)
        findViewById<View>(R.id.chest_box_view)
        val growthValueView: View? = findViewById(R.id.panel_chest_box_growth_value_container)

        // accruacy container layout
        val aLeft: Int = (width - accuracyContainer.width) / 2
        // For example, height 600 and accuracyContainerY -40 give top 260.
        val aTop: Int = height / 2 + accuracyContainerY// 准确率居中，然后上下调整
        accuracyContainer.layout(aLeft, aTop, aLeft + accuracyContainer.width, aTop + accuracyContainer.height)

        // growth value container layout
        if(growthValueView != null) {
            val gvLeft = (width - growthValueView.width) / 2
            val gvTop = accuracyContainer.bottom + growthValueTop
            growthValueView.layout(gvLeft, gvTop, gvLeft + growthValueView.width, gvTop + growthValueView.height)
        }
    }

    fun setOnOpeningLast(onOpeningLast: () -> Unit) {
        onBoxOpeningLast = onOpeningLast
    }

    fun update(data: IChestResultComponentData) {
        this.data = data
        findViewById<CountUnitView>(R.id.gold_count)?.setNum(data.goldDesc)
        findViewById<TextView>(R.id.panel_chest_box_multiply)?.text = data.multiDesc
        findViewById<TextView>(R.id.panel_chest_box_accuracy)?.text = data.accuracyDesc
        findViewById<CountUnitView>(R.id.panel_chest_box_growth_value)?.setNum(data.growthValueDesc)
        // The listener is replaced on every update, and taps outside DEFAULT are ignored, so
        // tapping during the opening animation does not restart it.
        findViewById<ImageView>(R.id.chest_box_view).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                if(chestState == ChestState.DEFAULT) {
                    openChestBox()
                }
            }

        })
        // Re-applying the state makes the opened-with-gold view reflect the new multiDesc at once.
        setState(chestState)
    }

    fun getState() :ChestState {
        return chestState
    }

    /**
     * refresh runs even when the state is unchanged, so setting DEFAULT again rebuilds and
     * restarts the idle animation.
     */
    fun setState(chestState: ChestState) {
        this.chestState = chestState
        refresh(chestState)
    }

    private fun openChestBox() {
        setState(ChestState.OPENING)
    }

    private fun refresh(state: ChestState) {
        when(state) {
            ChestState.DEFAULT -> refreshInDefaultState()
            ChestState.OPENING -> refreshInOpeningState()
            ChestState.OPENED_HAVE_GOLD -> refreshInOpenStateHaveGold()
            ChestState.OPENED_EMPTY -> refreshInOpenStateNoGold()
        }
    }

    private fun refreshInOpenStateNoGold() {
        findViewById<ImageView>(R.id.chest_box_view).setImageResource(R.drawable.ic_chestbox_empty_opening4)
    }

    private fun refreshInOpenStateHaveGold() {
        findViewById<CountUnitView>(R.id.gold_count).visibility = View.VISIBLE
        // The multiplier stays hidden when no data was given or its multiDesc is empty.
        if(data == null || TextUtils.isEmpty(data!!.multiDesc)) {
            findViewById<TextView>(R.id.panel_chest_box_multiply).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.panel_chest_box_multiply).visibility = View.VISIBLE
        }

        findViewById<LightView?>(R.id.light_view)?.turnOn(false)

        findViewById<ImageView>(R.id.chest_box_view).setImageResource(R.drawable.chestbox_opening4)
    }

    private fun refreshInDefaultState() {
        findViewById<CountUnitView>(R.id.gold_count).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.panel_chest_box_multiply).visibility = View.INVISIBLE
        findViewById<LightView?>(R.id.light_view)?.turnOn(true)

        // This is a two-frame idle animation at 300 ms per frame, and the opening state later
        // casts it back to AnimationDrawable.
        val ad = AnimationDrawableCreator(context)
            .add(R.drawable.ic_chestbox_default1, 300)
            .add(R.drawable.ic_chestbox_default2, 300)
            .build()
        findViewById<ImageView>(R.id.chest_box_view).setImageDrawable(ad)
        AnimationDrawableCreator.start(ad)
    }

    private fun refreshInOpeningState() {
        findViewById<CountUnitView>(R.id.gold_count).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.panel_chest_box_multiply).visibility = View.INVISIBLE
        findViewById<LightView?>(R.id.light_view)?.turnOn(false)

        // change animation drawable
        val chestView = findViewById<ImageView>(R.id.chest_box_view)
        // The cast needs the current drawable to be the default state's AnimationDrawable;
        // entering OPENING while a static opened image or no drawable is set would throw.
        val current = chestView.drawable as AnimationDrawable
        AnimationDrawableCreator.stop(current)
        chestView.setImageDrawable(null)

        val ad = AnimationDrawableCreator(context)
            .add(R.drawable.chestbox_opening2, 150)
            .add(R.drawable.chestbox_opening3, 150)
            .autoStop(true, object: AnimationDrawableCreator.AfterAnimation {

                override fun afterAnimation() {
                    onBoxOpeningLast()
                }

            })
            .build()
        chestView.setImageDrawable(ad)
        AnimationDrawableCreator.start(ad)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only an AnimationDrawable is stopped, because the opened states show a plain image
        // resource.
        val chestView = findViewById<ImageView>(R.id.chest_box_view)
        val maybeAD = chestView.drawable
        if(maybeAD is AnimationDrawable) {
            AnimationDrawableCreator.stop(maybeAD)
        }
    }

    enum class ChestState  {
        DEFAULT,
        OPENING,
        OPENED_HAVE_GOLD,
        OPENED_EMPTY,
    }
}
