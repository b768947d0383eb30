/*
 * Inflates a dialog layout and shows it as soon as it is constructed, then exposes its button and
 * optional hint. Subclass init blocks run after this, so they set their texts on a dialog already
 * on screen.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelnerex.core.widget.BaseDialog
import com.pelnerex.smartword.R

abstract class BaseLinkDialog(context:Context, layout:Int, onClickListener: ()-> Unit) {
    public val dialog:BaseDialog = BaseDialog(context)
    public var btn:TextView
    public var hint:TextView?
    init {
        val view = dialog.dialog.layoutInflater.inflate(layout, null)
        btn = view.findViewById(R.id.link_game_dialog_button) as TextView
        // The safe cast leaves hint null when the layout has no such view, so callers use hint?.
        hint = view.findViewById(R.id.dialog_link_game_result_hint) as? TextView // 有可能不存在

        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The caller's callback runs first and the dialog is dismissed after it.
                onClickListener()
                dismiss()
            }
        })

        dialog.showBaseDialog(view,false, 0.0f)
    }
    fun dismiss() { dialog.dialog.dismiss() }
}
