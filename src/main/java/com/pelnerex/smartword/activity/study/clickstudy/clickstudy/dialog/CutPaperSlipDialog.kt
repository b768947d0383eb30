/*
 * Shows a dialog inflated from dialog_cut_paper_slip with left, right and close buttons, each of
 * which dismisses it; only the right button then runs the caller's rightAction. One BaseDialog is
 * created per instance and reused, while each show() call inflates a fresh layout and wires new
 * listeners before displaying it.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.dialog

import android.content.Context
import android.view.View
import com.pelnerex.core.widget.BaseDialog
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R

class CutPaperSlipDialog(private val context: Context) {
    private val baseDialog: BaseDialog = BaseDialog(context)
    fun show(rightAction: () -> Unit) {
        val layout: View = BaseDialog.getLayout(context, R.layout.dialog_cut_paper_slip)
        val leftBtn = layout.findViewById<View>(R.id.left_btn)
        leftBtn.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                baseDialog.dismiss()
            }
        })
        val rightBtn = layout.findViewById<View>(R.id.right_btn)
        rightBtn.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // The dialog is dismissed before rightAction runs, so the action starts with the
                // dialog already told to close.
                baseDialog.dismiss()
                rightAction()
            }
        })
        val close = layout.findViewById<View>(R.id.close_btn)
        close.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                baseDialog.dismiss()
            }
        })
        baseDialog.showBaseDialog(layout, false, 0f)
    }
}
