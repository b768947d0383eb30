/*
 * Decides how reading home data is reloaded and how the outcome is shown. pullDownUpdateView and
 * updateView record an UpdateScence, and load turns it into a masked or unmasked model call. The
 * model's callbacks then read the same scene to decide whether to toast before updating the view
 * or showing the failed view.
 */
package com.pelnerex.smartword.activity.main.readingtab

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.task.read.article.readinghomepage.ReadingHomeTaskResult

class ReadingHomePresenter(private val view: IReadingHomeView, private val viewHelper: ViewHelper) : IReadingHomePresenter {
    /**
     * Because this is lateinit, getUpldateScence, load and the failure callbacks throw if neither
     * pullDownUpdateView nor updateView has set it yet.
     */
    private lateinit var updateScence: IReadingHomePresenter.UpdateScence
    var model: IReadingHomeModel = ReadingHomeModel(viewHelper, this)

    override fun pullDownUpdateView() {
        updateScence = IReadingHomePresenter.UpdateScence.PULL_DOWN_LOAD
        load()
    }

    override fun updateView() {
        // A view that already shows data reloads silently, while an empty view reloads behind a
        // mask.
        if (view.hasData()) {
            updateScence = IReadingHomePresenter.UpdateScence.SLIENT_LOAD
            load()
        } else {
            updateScence = IReadingHomePresenter.UpdateScence.MASK_LOAD
            load()
        }
    }

    override fun getUpldateScence(): IReadingHomePresenter.UpdateScence {
        return updateScence
    }

    fun load() {
        val upldateScence = getUpldateScence()
        // Only MASK_LOAD asks the model for a mask; pull-down and silent loads both pass false.
        when (upldateScence) {
            IReadingHomePresenter.UpdateScence.PULL_DOWN_LOAD -> {
                model.loadDataWithMask(false)
            }
            IReadingHomePresenter.UpdateScence.SLIENT_LOAD -> {
                model.loadDataWithMask(false)
            }
            IReadingHomePresenter.UpdateScence.MASK_LOAD -> {
                model.loadDataWithMask(true)
            }
        }
    }

    override fun onLoadDataSuccess() {
        val readingHomeVm = (model.getData() as ReadingHomeTaskResult).readingHomeViewVM
        view.updateView(readingHomeVm)
    }

    override fun onNetWorkBroken() {
        val upldateScence = getUpldateScence()
        // A silent load fails without a toast, but showFailedView below runs for every scene.
        when (upldateScence) {
            IReadingHomePresenter.UpdateScence.PULL_DOWN_LOAD -> {
                viewHelper.toastNetworkBroken()
            }
            IReadingHomePresenter.UpdateScence.MASK_LOAD -> {
                viewHelper.toastNetworkBroken()
            }
            else -> {}
        }
        view.showFailedView()
    }

    override fun onReturnToast(errorMsg: String) {
        val upldateScence = getUpldateScence()
        // Unlike a network failure, an error message during a silent load neither shows a toast
        // nor shows the failed view.
        when (upldateScence) {
            IReadingHomePresenter.UpdateScence.PULL_DOWN_LOAD -> {
                viewHelper.toast(errorMsg)
                view.showFailedView()
            }
            IReadingHomePresenter.UpdateScence.MASK_LOAD -> {
                viewHelper.toast(errorMsg)
                view.showFailedView()
            }
            else -> {}
        }
    }
}
