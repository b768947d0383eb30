/*
 * Shows the link-game success dialog, with a praise line picked at random as its hint and a button
 * label taken from confirmBtnName, which defaults to "Next".
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.dialog

import android.content.Context
import com.pelnerex.smartword.R
import java.util.Random

class ShowLinkPassedDialog(context: Context, confirmBtnName: String = "Next", onClickListener: () -> Unit): BaseLinkDialog(context, R.layout.dialog_link_game_passed, onClickListener) {
    private val strList = arrayOf("原来你就是传说中的词神？佩服！大大的赞给你~",
                                "可以啊，词霸君，看来我们的游戏要升级了~",
                                "单词记得不错啊，课后没少努力吧？赞赞赞！",
                                "你绝对是个潜力股，单词王，棒棒哒！",
                                "目测你已经赶超了一大帮同学，继续挑战吧！",
                                "单词背成这样，估计也只有你啦，牛气啦！")
    init {
        // With six lines, nextInt gives an index from 0 to 5.
        hint?.setText(strList[Random().nextInt(strList.size)])
        btn?.setText(confirmBtnName)
    }
}
