/*
 * Handles the share button on the review-finish screen. A click shows the loading view and runs
 * ReviewShareDataPrepare with a data puller and a bitmap generator. On success it opens
 * ShareActivity, and on failure it shows a toast; either way it then hides the loading view.
 */
package com.pelnerex.smartword.activity.review.reviewfinish

import android.content.Context
import android.view.View

import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.share.ReviewShareBmpGenerator
import com.pelnerex.smartword.activity.review.share.ReviewShareDataPrepare
import com.pelnerex.smartword.activity.review.share.ReviewShareDataPuller
import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.ShareActivity
import com.pelnerex.smartword.base.activity.BaseActivity

class ReviewShareClickListener(private val activity: BaseActivity) : ViewClickListener(true) {
    override fun onViewClick(v: View?) {
        activity.viewHelper.showLoadingView()
        ReviewShareDataPrepare({
            prepareSuccess(it)
            activity.viewHelper.hideLoadingView()
        }, {
            prepareFailed(it)
            activity.viewHelper.hideLoadingView()
        },  ReviewShareDataPuller(activity as Context), ReviewShareBmpGenerator()).prepare()

    }

    private fun prepareSuccess(data: IShareData?) {
        // A successful preparation that yields null data starts nothing; the caller still hides
        // the loading view.
        if (data != null) {
            ShareActivity.startActivity(activity, data)
        }
    }

    private fun prepareFailed(msg: String) {
        // Every failure shows the same network-error string, whatever message is passed in.
        ToastUtil.toastShort(activity, R.string.network_error_tips)
    }
}
