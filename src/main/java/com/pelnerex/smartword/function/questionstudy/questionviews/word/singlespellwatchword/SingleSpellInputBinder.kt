/*
 * Wires a highlighted on-screen keyboard to a single-word fill-in widget and reports page state
 * changes to the caller. The init block gives the widget one cell for rightWord and routes delete,
 * character and complete key presses to the handler methods. Typing or deleting resets the page to
 * DEFAULT and clears the wrong-submit flag. Completing submits the widget's answer and moves the
 * page to RIGHT_SUBMIT or WRONG_SUBMIT.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword

import android.content.Context

import com.pelnerex.core.util.ClickUtil
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.v2.FillInSentenceCell
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.IEditable
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.SingleSpellFillInWidget
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchword.SingleSpellFragment.PageState

class SingleSpellInputBinder(
    private val context: Context,
    private val keyboardType: HighlightKeyboardView.KeyboardType?,
    private val rightWord: String,
    private val keyboardView: HighlightKeyboardView,
    val inputView: SingleSpellFillInWidget,
    private val onStateChange: ((PageState) -> Unit),
) {
    /**
     * Set after a wrong submit; while true, completion presses are ignored until the next input or
     * delete clears it.
     */
    private var isJustWrongSubmit: Boolean = false

    init {
        val cellWidget = FillInSentenceCell(arrayOf(rightWord))
        inputView.setFillInCellWidget(cellWidget)

        keyboardView.config(keyboardType, rightWord, object : HighlightKeyboardView.OnKeyDownListener {
            override fun onDeleteKeyDown() {
                onDelete()
            }

            override fun onCompleteKeyDown() {
                onComplete()
            }

            override fun onNormalKeyDown(keyCode: Int) {
                // Key codes arrive as Int and are converted to a character for the widget.
                onInput(keyCode.toChar())
            }
        })
    }

    /**
     * Public, unlike onInput, so callers outside the keyboard can trigger a delete too.
     */
    fun onDelete() {
        // dismiss
        isJustWrongSubmit = false
        onStateChange(PageState.DEFAULT)

        inputView.onDelete()
    }

    private fun onInput(c: Char) {
        // dismiss
        isJustWrongSubmit = false
        onStateChange(PageState.DEFAULT)

        inputView.onInput(c)
    }

    private fun onComplete() {
        if (isJustWrongSubmit) {
            // 已经是提交后非法答案 忽略所有提交行为
            return
        }

        // 防抖
        if (ClickUtil.isFastDoubleClick(500)) {
            // 不要重复点击完成
            return
        }

        // dismiss
        onStateChange(PageState.DEFAULT)

        // RIGHT locks the keyboard, WRONG sets the flag, IGNORE plays a cannot-input sound, and
        // any other result changes nothing beyond the DEFAULT reset.
        val result = inputView.onSubmit()
        when (result) {
            IEditable.SubmitResult.RIGHT -> {
                onAnswerRight()
            }
            IEditable.SubmitResult.WRONG -> {
                onAnswerWrong()
            }
            IEditable.SubmitResult.IGNORE -> {
                // 过滤不允许输入提示
                BGMHelper.startCannotInputBGM()
            }
            else -> {
            }
        }
    }

    private fun onAnswerRight() {
        // submit
        keyboardView.setBlockKeyEvent(true) // 后续键盘事件拦截
        onStateChange(PageState.RIGHT_SUBMIT)
    }

    private fun onAnswerWrong() {
        // Unlike a right answer, this leaves the keyboard active, so the user can edit the word
        // and then submit again.
        isJustWrongSubmit = true

        // submit
        onStateChange(PageState.WRONG_SUBMIT)
    }

    fun onTips() {
        inputView.onTips()
    }

    fun onLittleTips() {
        inputView.onLittleTips()
    }
}
