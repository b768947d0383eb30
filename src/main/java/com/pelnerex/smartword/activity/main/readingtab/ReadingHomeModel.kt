/*
 * Loads reading home data for the presenter. On success, dealHomeResult keeps the result and saves
 * its studyModel through Store. It then calls presenter.onLoadDataSuccess, which reads the result
 * back through getData. Network and error-message failures go straight to the presenter.
 */
package com.pelnerex.smartword.activity.main.readingtab

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.model.Store
import com.pelnerex.smartword.task.read.article.readinghomepage.ReadingHomeTask
import com.pelnerex.smartword.task.read.article.readinghomepage.ReadingHomeTaskResult

class ReadingHomeModel(private val viewHelper: ViewHelper, private val presenter: IReadingHomePresenter) :
    IReadingHomeModel {

    /**
     * Null until the first successful load, and each later success replaces it.
     */
    var readingHomeResult: ReadingHomeTaskResult? = null

    override fun getData(): Any? {
        return readingHomeResult
    }

    override fun loadDataWithMask(isWithMask: Boolean) {
        ReadingHomeTask(viewHelper.activity, object :
            ViewHelperTaskListener<ReadingHomeTaskResult>(viewHelper) {
            override fun onTaskStart() {
                // The base onTaskStart runs only for a masked load, so pull-down and silent loads
                // skip it.
                if (isWithMask) {
                    super.onTaskStart()
                }
            }

            override fun onNetworkBroken() {
                presenter.onNetWorkBroken()
            }

            override fun onReturnToastMsgErrorCode(errorMsg: String) {
                presenter.onReturnToast(errorMsg)
            }

            override fun onSuccessReturn(result: ReadingHomeTaskResult) {
                dealHomeResult(result)
            }
        }).execute()
    }

    private fun dealHomeResult(result: ReadingHomeTaskResult) {
        // Saving must come before onLoadDataSuccess, because the presenter casts getData() to
        // ReadingHomeTaskResult and a null result would fail that cast.
        saveResult(result)
        Store.retrieve()
            .setStudyModel(result.studyModel)
            .save()
        presenter.onLoadDataSuccess()
    }

    private fun saveResult(result: ReadingHomeTaskResult) {
        this.readingHomeResult = result
    }
}
