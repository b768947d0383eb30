/*
 * Screen operations the presenters drive: tips, the sentence, toggles for the horn, mask and
 * countdown, click bindings, and where the Chinese view sits. Review mode shows the mask and runs
 * the countdown. Study mode removes the mask and hides the countdown.
 */
package com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.studymode

import android.widget.ImageView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.model.sentence.SentenceCore

interface IView {
    fun getViewHelper(): ViewHelper
    fun  showHeaderTips(headerTips: String)
    fun showCenterTips()
    fun hideCenterTips()
    fun getHornView(): ImageView?
    fun hideHorn()
    fun showHorn()
    fun showSentence(sentence: SentenceCore)
    fun showNextTips(tips: String)
    fun bindHornClickListener(click: () -> Unit)
    fun hideCountdown()
    fun showCountdown()
    fun hideMask()
    fun showMask()
    fun removeMask()
    fun highlightMask()
    fun bindMaskClickListener(click: () -> Unit)
    fun startCountdown(disappearTime: Int, highLight: Map<Int, (Int) -> Unit>, callback: () -> Unit)
    fun showChineseView(position:ChineseViewPosition)
    enum class ChineseViewPosition{
        TOP,BOTTOM
    }
}
