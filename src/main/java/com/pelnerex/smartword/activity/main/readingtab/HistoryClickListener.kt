/*
 * A click listener that fetches the reading history and either opens ReadingHistoryActivity with
 * the whole list as a parcelable extra or, when the list is empty, shows a toast. Each click runs
 * one network task, and results arrive through the ViewHelper-based listener.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.content.Intent
import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.main.readingtab.history.ReadingHistoryActivity
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM
import com.pelnerex.smartword.task.read.article.list.ReadingHistoryTask
import com.pelnerex.smartword.task.read.article.list.intermediate.ReadingHistoryResult

class HistoryClickListener(val viewHelper: ViewHelper) : ViewClickListener(500, true) {

    override fun onViewClick(v: View?) {
        loadReadingHistory()
    }

    private fun loadReadingHistory() {
        // A new task is built on every click; earlier ones are neither stored nor cancelled.
        val getReadingHistoryTask = ReadingHistoryTask(viewHelper.activity, object : ViewHelperTaskListener<ReadingHistoryResult>(viewHelper) {
            override fun onSuccessReturn(result: ReadingHistoryResult) {
                tryEnterReadingHistory(result.historySummaryVM)
            }

            override fun onNetworkBroken() {
                viewHelper.toastNetworkBroken()
            }

        })
        getReadingHistoryTask.execute()
    }

    private fun tryEnterReadingHistory(readingHistory: ArrayList<ReadingArticleSummaryVM>) {
        // A list size is never negative, so this only catches an empty history.
        if (readingHistory.size <= 0) {
            viewHelper.toast("还没有已读完文章，快去阅读吧")
            return
        }

        entryHistoryActivity(readingHistory)
    }

    private fun entryHistoryActivity(readingHistory: ArrayList<ReadingArticleSummaryVM>) {
        val intent = Intent(viewHelper.activity, ReadingHistoryActivity::class.java)
        // The list goes under the key READING_HISTORY, which the receiving activity has to read
        // back with the same key.
        intent.putParcelableArrayListExtra("READING_HISTORY", readingHistory)
        viewHelper.activity.startActivity(intent)
    }
}
