/*
 * Shows the result dialog after a post-study word check and wires its buttons to the next step.
 * start picks one of two layouts from wrongAmount. The listeners it creates keep this controller,
 * so a failed load can call start again to reopen the dialog. They also receive
 * finishCheckAfterStudyActivity to close the current activity once the next screen opens.
 */
package com.pelnerex.smartword.activity.checkafterstudy.checkresultforreading

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.task.word.examine.examinesubmit.HRSubmitCheckAfterStudyWords
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class DialogControllerForReadingOrWrongWord(
        val viewHelper: ViewHelper,
        val wrongAmount: Int,
        val readingIdentity: ReadingIdentity,
        val result: HRSubmitCheckAfterStudyWords){

    /**
     * Any positive wrongAmount shows the two-button layout, and zero or a negative count shows
     * only the reading button. Both layouts take tips and score from result.
     */
    fun start(){
        if(wrongAmount > 0){
            showWrongStyle(result.tips, result.score)
        }else showFullRightStyle(result.tips, result.score)
    }

    fun showWrongStyle(tips: String, score: Int){
        SmartConfirmDialog(viewHelper.activity).showCancelAndConfirm(
                false,
                R.drawable.ic_newdialog_bg_icon_normal,
                title(score),
                tips,
                "错词强化",
                "去阅读文章 →",
                newWrongWordActivityListener(),
                newGoReadingListener()
        )
    }

    fun showFullRightStyle(tips: String, score: Int){
        SmartConfirmDialog(viewHelper.activity).showConfirm(
                R.drawable.ic_newdialog_bg_icon_normal,
                title(score),
                tips,
                "去阅读文章 →",
                newGoReadingListener()
        )
    }

    /**
     * Each call builds a new listener, so every dialog that is shown gets its own instances.
     */
    private fun newGoReadingListener(): View.OnClickListener = GoReadingClickListener(viewHelper, readingIdentity, this, ::finishCheckAfterStudyActivity)
    /**
     * unitExamineId from the submit result lets the listener fetch the wrong-word list for this
     * check.
     */
    private fun newWrongWordActivityListener(): View.OnClickListener = ViewWrongActivityClickListener(viewHelper, this, readingIdentity, result.unitExamineId, ::finishCheckAfterStudyActivity)
    private fun finishCheckAfterStudyActivity(){
        viewHelper.activity.finish()
    }
}
