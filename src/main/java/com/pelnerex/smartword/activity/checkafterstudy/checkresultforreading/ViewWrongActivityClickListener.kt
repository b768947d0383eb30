/*
 * Handles the wrong-word button by fetching the wrong words of the given unit examination and
 * opening the wrong-word review screen with them. The request runs as an ExamineWrongWordsTask
 * reporting to a ViewHelperTaskListener. Network loss, an error code and cancellation each reopen
 * the result dialog through the controller. Success starts the review activity and then calls
 * onEntryWrongActivity.
 */
package com.pelnerex.smartword.activity.checkafterstudy.checkresultforreading

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords
import com.pelnerex.smartword.task.word.examine.examinewrongwords.ExamineWrongWordsTask

/**
 * onEntryWrongActivity defaults to a no-op, and the dialog controller passes its finish function.
 */
class ViewWrongActivityClickListener(
        private val viewHelper: ViewHelper,
        private val checkResultForReadingController: DialogControllerForReadingOrWrongWord,
        private val readingIdentity: ReadingIdentity,
        private val unitExamineId: String,
        private val onEntryWrongActivity:() -> Unit = {}) : ViewClickListener(true) {
    override fun onViewClick(v: View?) {
        entryWrongWordActivity()
    }

    private fun entryWrongWordActivity(){
        ExamineWrongWordsTask(viewHelper.activity, object: ViewHelperTaskListener<HRCheckWrongWords>(viewHelper){
            // Unlike the other failure paths, this one shows its own network toast instead of
            // calling the base handler.
            override fun onNetworkBroken() {
                viewHelper.toastNetworkBroken()
                redo()
            }

            // The base handling of the error message runs first, and then the dialog reopens.
            override fun onReturnToastMsgErrorCode(errorMsg: String) {
                super.onReturnToastMsgErrorCode(errorMsg)
                redo()
            }

            override fun onTaskCancel() {
                super.onTaskCancel()
                redo()
            }

            // The list and readingIdentity go to the review screen, and the hook runs only after
            // that start call.
            override fun onSuccessReturn(result: HRCheckWrongWords) {
                ViewWrongWordActivity.startByExamineFromReading(viewHelper.activity,
                    result.wrongWordList, readingIdentity)
                onEntryWrongActivity.invoke()
            }
        }, unitExamineId, readingIdentity).execute()
    }

    // Shows the result dialog again so the user can retry
    private fun redo(){
        checkResultForReadingController.start()
    }
}
