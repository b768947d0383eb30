/*
 * Handles the dialog's go-to-reading button by loading the reading for readingIdentity and opening
 * whichever screen the loaded data calls for. ReadingDataLoader answers through one of three
 * callbacks. Parse data opens the parse screen, question data opens the article screen, and a
 * failure reopens the result dialog through the controller passed in. The controller supplies
 * onEntryReading, which finishes the current activity.
 */
package com.pelnerex.smartword.activity.checkafterstudy.checkresultforreading

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity
import com.pelnerex.smartword.activity.reading.readingparse.ReadingDataLoader
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet

class GoReadingClickListener(
    private val viewHelper: ViewHelper,
    private val readingIdentity: ReadingIdentity,
    private val checkResultForReadingController: DialogControllerForReadingOrWrongWord,
    private val onEntryReading: () -> Unit
) : ViewClickListener(true) {
    private var readingParseDAaLoadTaskSet: ContinuousTaskSet? = null

    override fun onViewClick(v: View?) {
        entryReading()
    }

    private fun entryReading(){
        ReadingDataLoader(object: ReadingDataLoader.OnGetReadingParseData {
            // The current activity is finished directly here, not through onEntryReading.
            override fun onGetParseData(readingActivityVM: ReadingActivityVM) {
                ReadingParseActivity.startActivity(viewHelper, readingActivityVM)
                viewHelper.activity.finish()
            }

            // onEntryReading runs only after the article screen has been started, so the current
            // activity closes behind it.
            override fun onGetQuestionData(readingActivityVM: ReadingActivityVM) {
                ReadingArticleActivity.startReadingArticle(viewHelper, readingActivityVM)
                onEntryReading.invoke()
            }

            // The toast shows the loader's message, and start() then reshows the dialog so the
            // user can retry or pick the other button.
            override fun onFailed(failedInfo: ReadingDataLoader.OnGetReadingParseData.FailedInfo) {
                viewHelper.toast(failedInfo.msg)
                redo()
            }
        }, viewHelper, readingIdentity).startLoad()
    }

    // Shows the result dialog again so the user can retry
    private fun redo(){
        checkResultForReadingController.start()
    }

}
