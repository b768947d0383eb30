/*
 * Opens the article behind a tapped list item, using the articleSign from the item's
 * ReadingArticleSummaryVM.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM

class ReadingArticleListItemClickListener(
    val viewHelper: ViewHelper
) : ViewClickListener(true) {

    private lateinit var summaryVM: ReadingArticleSummaryVM

    override fun onViewClick(v: View?) {
        // The clicked view's tag must hold a ReadingArticleSummaryVM. It is stored on every click
        // because the lateinit field is read by the methods below.
        summaryVM = v?.tag as ReadingArticleSummaryVM
        tryEntryArticleStudy()
    }

    private fun tryEntryArticleStudy(){
        // Completed articles open at once. Any other article goes through
        // checkLocationForArticleStudy, with entryArticle as its callback.
        if (summaryVM.isComplete()) {
            entryArticle()
        } else {
            checkLocationForArticleStudy(viewHelper.activity, ::entryArticle)
        }
    }

    private fun entryArticle() {
        val articleSign = summaryVM.articleSign
        ArticleHomeNavigation(articleSign, viewHelper).start()
    }
}
