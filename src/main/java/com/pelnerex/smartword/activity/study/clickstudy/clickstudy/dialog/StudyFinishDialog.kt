/*
 * Shows a dialog from dialog_study_finish whose title reports how many words were just finished.
 * Its left, right and close buttons each dismiss the dialog, and only the right one then calls
 * rightAction. The BaseDialog is made once per instance and reused, and every show() inflates a
 * new layout and attaches new listeners.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelnerex.core.widget.BaseDialog
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R

class StudyFinishDialog(private val context: Context) {
    private val baseDialog: BaseDialog = BaseDialog(context)
    fun show(finishAmount: Int, rightAction: () -> Unit) {
        val layout: View = BaseDialog.getLayout(context, R.layout.dialog_study_finish)
        val titleTv = layout.findViewById<TextView>(R.id.title_tv)
        // finishAmount is joined into the fixed title text unchanged, so 12 puts "12" between the
        // two text pieces; zero or negative counts appear as they are.
        titleTv.text = "又学完" + finishAmount + "个单词啦！"
        val leftBtn = layout.findViewById<View>(R.id.left_btn)
        leftBtn.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                baseDialog.dismiss()
            }
        })
        val rightBtn = layout.findViewById<View>(R.id.right_btn)
        rightBtn.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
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
