/*
 * Shows the link-game guide dialog from its layout and puts a fixed start label on its button.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog

import android.content.Context
import com.pelnerex.smartword.R

class ShowLinkGuideDialog(context: Context, gameTime:Int, onClickListener: () -> Unit): BaseLinkDialog(context, R.layout.dialog_link_game_guide, onClickListener) {
    init {
        btn?.setText("马上开始")
    }
}
