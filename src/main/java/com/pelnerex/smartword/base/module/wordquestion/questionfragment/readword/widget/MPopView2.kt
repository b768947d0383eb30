/*
 * Implements IPopView by switching an existing view between VISIBLE and GONE, so a hidden view
 * takes up no layout space.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.widget

import android.view.View

class MPopView2(private val popView: View) : IPopView {
    override fun hide() {
        popView.visibility = View.GONE
    }

    override fun show() {
        popView.visibility = View.VISIBLE
    }

}
