/*
 * Handles a tap on an option button in the sentence exercise. A locked controller shows a toast
 * and stops the tap, and a null controller never locks. Otherwise a selectable button is attached
 * to the sentence widget only when findFocusView returns a view, and it is marked selected only if
 * attachOptionCell reports success. Tapping a button that is already selected instead clicks the
 * sentence view that holds that option.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.view.View
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceQuestion
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.SentenceQuestionLockController
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence.SentenceViewUtils

class OptionWidgetItemClickListener(val sentenceWidget: SentenceWidget2,
                                    val listenComposeSentenceQuestionLockController : SentenceQuestionLockController?,
                                    val combineSentence : CombineSentenceQuestion
) : OnFlowContainerItemClickListener {
    override fun onItemClick(itemView: View) {
        if (listenComposeSentenceQuestionLockController != null &&
            listenComposeSentenceQuestionLockController.isLock()) {
            // 锁定，直接返回
            SentenceViewUtils.toastSentenceLockString(itemView.context, combineSentence);
            return;
        }

        // Views that are not OptionButtons are ignored.
        if (itemView is OptionButton) {
            val optionButton = itemView
            val option = optionButton.getSentenceOption()

            // 寻找一个可点击的句子部分
            val focusView = sentenceWidget.findFocusView()

            // A selectable button with no focus view falls through and nothing happens.
            if (optionButton.isSelectable() && focusView != null) {
                val r = sentenceWidget.attachOptionCell(option)
                if (r) {
                    // 成功吸附，将按钮付属性置为已选
                    optionButton.setOptionSelected();
                }
            } else {
                if (!optionButton.isSelectable()) {
                    // 选项被选中，提前取消，然后恢复。这里点击句子部分的取消
                    val destView = sentenceWidget.findTargetViewAttachedCell(option)
                    destView?.performClick()
                }
            }
        }
    }
}
