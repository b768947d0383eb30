/*
 * Row click handler for the reading history list: it reads the view model that the adapter put
 * into the row's tag and opens the article parse screen for that article id.
 */
package com.pelnerex.smartword.activity.main.readingtab.history

import android.view.View
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity

class HistoryItemClickListener(val viewHelper: ViewHelper) : ViewClickListener(true) {

    override fun onViewClick(v: View?) {
        // A null view or a tag of another type makes this cast throw.
        val readingSummaryVM = v?.tag as ReadingArticleSummaryVM
        ReadingParseActivity.startActivity(viewHelper, readingSummaryVM.readingArticleId)
    }

}
