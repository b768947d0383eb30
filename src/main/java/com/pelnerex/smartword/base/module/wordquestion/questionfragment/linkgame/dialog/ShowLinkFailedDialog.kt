/*
 * Shows the link-game failure dialog, with one of three encouragement lines picked at random as
 * its hint.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog

import android.content.Context
import com.pelnerex.smartword.R
import java.util.Random

class ShowLinkFailedDialog(context: Context, onClickListener: () -> Unit): BaseLinkDialog(context, R.layout.dialog_link_game_failed, onClickListener) {
    private val strList = arrayOf("走神了，手误了，单词没记好？没事，咱们接着再战！",
        "词神也有失误的时候，没事，咱们接着再战！",
    "竟然有单词逃出了你的五指山？千万不要放过它")
    init {
        // nextInt(size) gives an index from 0 to 2, so every pick is in range; nothing is set when
        // hint is null.
        hint?.setText(strList[Random().nextInt(strList.size)])
    }
}
