/*
 * Receives the submission task's outcome. A successful result opens the result dialog for the same
 * article id, while a broken network only shows the standard network toast.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.task.read.article.submit.intermediate.ArticleSubmitResult

class SubmitReadingQuestionTaskListener(private val viewHelper: ViewHelper, private val readingArticleId : String) : ViewHelperTaskListener<ArticleSubmitResult>(viewHelper) {
    override fun onSuccessReturn(result: ArticleSubmitResult) {
        SubmitReadingQuestionResultDialog(result, viewHelper, readingArticleId).showDialog()
    }

    override fun onNetworkBroken() {
        viewHelper.toastNetworkBroken()
    }
}
