/*
 * Shows a chest reward window by inflating a subclass layout into a host FrameLayout, filling its
 * gold, multiplier, accuracy and coin-rule parts from the data, and tearing it down again. show
 * inflates the layout and wires the back button to hide, then calls initView and refresh so both
 * can find the new views. hide runs the registered close callback before it clears the host, and
 * isShowing mirrors these two calls.
 */
package com.pelnerex.smartword.widget.chest

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.util.media.GSMediaPlayer
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

abstract class ChestFullWindowComponent(private val rootView: FrameLayout, private val data: IChestWindowComponentData ) : IChestWindow{

    private var isShowing = false
    /**
     * A no-op default lets hide invoke it even when regOnWindowClose was never called.
     */
    protected var onWindowClose: () -> Unit = {}

    fun regOnWindowClose(onWindowClose : () -> Unit){
        this.onWindowClose = onWindowClose
    }

    override fun show() {
        val view = View.inflate(rootView.context, getLayout(), null)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        with(rootView) {
            visibility = View.VISIBLE
            // Clearing first keeps only one window in the host, even when show is called twice.
            removeAllViews()
            addView(view, lp)
        }
        // swallow touches so they don't reach the views beneath the window
        view.setOnTouchListener { v, event -> true }
        view.findViewById<View>(R.id.base_tool_bar_back).setOnClickListener {
            hide()
        }
        initView()
        refresh()
        GSMediaPlayer.playRaw(R.raw.chest_full_window_open)
        isShowing = true
    }

    override fun hide() {
        // Runs on every hide, even when the window is not showing.
        onWindowClose.invoke()
        with(rootView) {
            removeAllViews()
            visibility = View.GONE
        }
        isShowing = false
    }

    override fun isShowing(): Boolean {
        return isShowing
    }

    protected open fun initView() {
        val goldView = rootView.findViewById<CountUnitView>(R.id.gold_count)
        goldView?.setNum(data.goldDesc)
        // An empty goldDesc hides the count but keeps its space, as INVISIBLE does for every part
        // here.
        goldView.visibility = if(TextUtils.isEmpty(data.goldDesc)){
            View.INVISIBLE
        }else{
            View.VISIBLE
        }
        // These nullable lookups let a layout omit these views, while the lookups without ? need
        // their ids present.
        rootView.findViewById<TextView?>(R.id.panel_chest_box_multiply)?.apply {
            text = data.multiDesc
            visibility  =if(TextUtils.isEmpty(data.multiDesc)){
                View.INVISIBLE
            }else{
                View.VISIBLE
            }
        }
        rootView.findViewById<View?>(R.id.award_punishment_view)?.apply {
            visibility = View.INVISIBLE
        }
        rootView.findViewById<TextView?>(R.id.panel_chest_box_accuracy)?.let {
            it.text = data.accuracyDesc
        }
        if(TextUtils.isEmpty(data.accuracyDesc)){
            rootView.findViewById<View>(R.id.panel_chest_box_accruacy_container).visibility = View.INVISIBLE
        }else{
            rootView.findViewById<View>(R.id.panel_chest_box_accruacy_container).visibility = View.VISIBLE
        }
        val coinRuleView = rootView.findViewById<TextView>(R.id.coin_rule)
        coinRuleView.text = data.coinRule
        if(TextUtils.isEmpty(data.coinRule)){
            rootView.findViewById<View>(R.id.coin_rule_container).visibility = View.INVISIBLE
        }else{
            rootView.findViewById<View>(R.id.coin_rule_container).visibility = View.VISIBLE
        }
    }

    abstract fun getLayout():Int

    abstract fun refresh()


}
