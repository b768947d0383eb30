/*
 * Connects a highlight keyboard to a sentence widget for spelling the hollow parts of a
 * WordSentence. Construction loads the sentence cells, queues a cell reset, and gives the keyboard
 * a hint string plus a key listener. Keys flow to onDelete, onInput and onComplete, which forward
 * to the widget and report page states through onStateChange. A wrong submit sets a flag that
 * blocks further submits until the next delete or input, and a right submit blocks all key events.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence

import android.app.Activity

import com.pelnerex.core.util.ClickUtil
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper
import com.pelnerex.smartword.base.module.wordquestion.model.wordsentence.WordSentence
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.SentenceWidget
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.IEditable
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard.HighlightKeyboardView
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene

//仅拼写输入支持类
class SpellSentenceInputBinder constructor(
    private val activity: Activity,
    private val studyMode: StudyScene,
    private val keyboardView: HighlightKeyboardView,
    val sentenceView: SentenceWidget,
    private val wordSentence: WordSentence,
    private val keyboardType: HighlightKeyboardView.KeyboardType? = null,
    private val onStateChange: (SpellSentenceFragment.PageState) -> Unit
) {
    init {
        sentenceView.setSentenceDataAndInit(wordSentence.getSentenceCells())
        // Deferred with post so the reset runs on a later pass of the UI thread, after the cells
        // set above are in place.
        sentenceView.post {
            sentenceView.resetAllSentenceCellWidget()
        }
        //初始化键盘提示字母
        var possibleLetters: String = ""
        for (section in wordSentence.sentenceSections) {
            // Takes the first character of each hollow section, in order and with repeats, e.g.
            // hollow sections "cat" and "cup" give "cc".
            if (section.isHollow) possibleLetters += section.content[0]
        }
        keyboardView.config(keyboardType, possibleLetters, object :HighlightKeyboardView.OnKeyDownListener{
            override fun onDeleteKeyDown() {

                onDelete()
            }

            override fun onCompleteKeyDown() {
                onComplete()
            }

            override fun onNormalKeyDown(keyCode: Int) {
                onInput(keyCode.toChar())
            }

        })
    }

    private var isJustWrongSubmit: Boolean = false

    private fun onDelete() {
        isJustWrongSubmit = false
        onStateChange(SpellSentenceFragment.PageState.DEFAULT)
        sentenceView.onDelete()
    }

    private fun onInput(c: Char) {
        isJustWrongSubmit = false
        onStateChange(SpellSentenceFragment.PageState.DEFAULT)
        sentenceView.onInput(c)
    }

    private fun onComplete() {
        // Swallows repeat submits of the same wrong answer; onDelete and onInput clear the flag,
        // so only an edit lets the user submit again.
        if (isJustWrongSubmit) return
        if (ClickUtil.isFastDoubleClick(500)) return
        onStateChange(SpellSentenceFragment.PageState.DEFAULT)
        val res = sentenceView.onSubmit()
        when (res) {
            IEditable.SubmitResult.RIGHT -> {
                onAnswerRight()
            }
            IEditable.SubmitResult.WRONG -> {
                onAnswerWrong()
            }
            // An ignored submit changes nothing but the page state and plays the cannot-input
            // sound.
            IEditable.SubmitResult.IGNORE -> {
                BGMHelper.startCannotInputBGM()
            }
            else -> {
                // 不会发生，占位
            }
        }
    }

    private fun onAnswerRight() {
        // Blocks the keyboard so no edit or resubmit can follow a correct answer.
        keyboardView.setBlockKeyEvent(true)
        onStateChange(SpellSentenceFragment.PageState.RIGHT_SUBMIT)
    }

    private fun onAnswerWrong() {
        isJustWrongSubmit = true
        onStateChange(SpellSentenceFragment.PageState.WRONG_SUBMIT)
    }

    fun onTips() {
        sentenceView.onTips()
    }

    fun onLittleTips() {
        sentenceView.onLittleTips()
    }
}
