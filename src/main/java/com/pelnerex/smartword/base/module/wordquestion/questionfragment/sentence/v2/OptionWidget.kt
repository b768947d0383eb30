/*
 * A FlowContainer with one OptionButton per OptionOfSentence, which forwards button clicks to a
 * settable OptionWidgetItemClickListener. backFill returns one matching button to its default
 * state, and recover resets every button.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelnerex.core.widget.ViewClickListener

class OptionWidget(context: Context?, attrs: AttributeSet?) : FlowContainer(context, attrs) {
    private var optionWidgetItemClickListener : OptionWidgetItemClickListener? =  null



    override fun createCellView(flowCell: FlowCell): View? {
        val cellView = OptionButton(context, null)
        cellView.text = flowCell.getText()

        cellView.setOnClickListener(OptionButtonClickListener(this, cellView))
        // The cast fails for any FlowCell that is not an OptionOfSentence.
        cellView.setSentenceOption(flowCell as OptionOfSentence)
        return cellView
    }

    fun backFill(option: OptionOfSentence?) {
        val optionButton = findTargetOptionButton(option);
        optionButton?.recover()
    }

    /**
     * Unlike backFill, this resets all buttons, and it skips children that are not OptionButtons.
     */
    fun recover() {
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            if (child is OptionButton) {
                child.recover();
            }
        }
    }

    /**
     * A button matches only when both its text and its index equal those of the given option; the
     * first match is returned, or null if none matches.
     */
    private fun findTargetOptionButton(fillInSentenceCell: OptionOfSentence?) : OptionButton? {
        (0 until childCount).forEach { i ->
            val child = getChildAt(i)
            if (child is OptionButton) {
                if (fillInSentenceCell?.isEqual(child.getSentenceOption())!!) {
                    if (fillInSentenceCell.index == child.getSentenceOption()?.index!!) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    fun setOnItemClickListener(optionWidgetItemClickListener : OptionWidgetItemClickListener) {
        this.optionWidgetItemClickListener = optionWidgetItemClickListener
    }

    /**
     * The widget's listener is read at click time, so one set later still applies; when none is
     * set, the click is dropped.
     */
    private class OptionButtonClickListener(val optionWidget: OptionWidget, val optionButton : OptionButton) : ViewClickListener(100, true) {
        override fun onViewClick(v: View?) {
            optionWidget.optionWidgetItemClickListener?.onItemClick(optionButton);
        }
    }
}
