/*
 * Wraps a confirm dialog asking whether to submit unfinished answers, with two callbacks that
 * default to no-ops. The setters return the same instance so they can be chained before
 * showDialog. Each showDialog call builds a new SmartConfirmDialog, where confirm runs the submit
 * callback and cancel runs the continue callback.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.content.Context
import android.view.View.OnClickListener

import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class ReadingQuestionNotCompleteDialog {

    private var submitQuestions : ()->Unit = {}
    private var continueAnswer : ()->Unit= {}

    fun setSubmitQuestionListener(submitQuestion:()->Unit) :ReadingQuestionNotCompleteDialog{
        this.submitQuestions = submitQuestion
        return this
    }

    fun setContinueAnswerListener(continueQuestion:()->Unit) :ReadingQuestionNotCompleteDialog{
        this.continueAnswer = continueQuestion
        return this
    }

    fun showDialog(context: Context){

        val dialog = SmartConfirmDialog(context)
        // Listeners call the callbacks stored at show time, so set them before calling showDialog.
        val confirmViewListener = OnClickListener {
            submitQuestions()
        }

        val cancelViewListener = OnClickListener {
            continueAnswer()
        }
        dialog.showCancelAndConfirm(
            false,
            "题目未答完，确定交卷吗？",
            "",
            "交卷",
            "继续作答",
            confirmViewListener,
            cancelViewListener
        )

    }

}
