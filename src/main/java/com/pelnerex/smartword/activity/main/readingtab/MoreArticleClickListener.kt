/*
 * Handles a tap that asks for another article. loadMoreArticle is passed as the callback to
 * checkLocationForArticleStudy. When it runs, MoreArticleTask returns an articleSign that starts
 * ArticleHomeNavigation, and a broken network shows a toast instead.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.task.read.article.more.MoreArticleTask
import com.pelnerex.smartword.task.read.article.more.intermediate.MoreArticleResult

class MoreArticleClickListener(private  val viewHelper: ViewHelper): ViewClickListener(true) {
    override fun onViewClick(v: View?) {
        tryLoadMoreArticle()
    }

    private fun tryLoadMoreArticle(){
        val activity = viewHelper.activity
        // loadMoreArticle is passed as a function reference and is not called here, so the task
        // starts only if this check calls it back.
        checkLocationForArticleStudy(activity, ::loadMoreArticle)
    }

    private fun loadMoreArticle(){
        MoreArticleTask(viewHelper.activity,object: ViewHelperTaskListener<MoreArticleResult>(viewHelper){
            override fun onSuccessReturn(result: MoreArticleResult) {
                val articleSign = result.articleSign
                ArticleHomeNavigation(articleSign, viewHelper).start()
            }

            override fun onNetworkBroken() {
                viewHelper.toastNetworkBroken()
            }
        }).execute()
    }
}
