/*
 * Handles taps on sentence cells: a filled (PENDING) cell returns its attached option to the
 * option widget through backFill and then clears itself back to an empty blank. Empty cells and
 * other views are ignored.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.view.View

import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.SentenceQuestionLockController

//点击句子
class SentenceItemClickListener(val optionWidget: OptionWidget,
                                val listenComposeSentenceQuestionLockController: SentenceQuestionLockController?,
                                val combineSentence: CombineSentenceQuestion): OnFlowContainerItemClickListener {
    override fun onItemClick(settenceCellView: View) {
        if(settenceCellView is SentenceCellView2){
            if(settenceCellView.isPendding){
                val attachOptionCell = settenceCellView.attachOptionCell
                optionWidget.backFill(attachOptionCell)
                settenceCellView.recover()
            }
        }
    }
}
