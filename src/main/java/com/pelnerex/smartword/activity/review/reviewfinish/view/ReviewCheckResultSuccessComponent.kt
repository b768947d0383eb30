/*
 * Success panel for the review finish screen. It only provides its layout to
 * CheckResultSuccessComponent, and its refresh ignores the chest state it receives.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.widget.FrameLayout
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM
import com.pelnerex.smartword.widget.chest.CheckResultSuccessComponent
import com.pelnerex.smartword.widget.chest.chestcombinview.ChestCombinedView

class ReviewCheckResultSuccessComponent(rootView: FrameLayout) :
    CheckResultSuccessComponent(rootView) {

    override fun getLayout(): Int {
        return R.layout.panel_review_finish2_success_box
    }

    override fun refresh(state: ChestCombinedView.ChestState) {

    }

    /**
     * Exposes the view model as the shared review result data for the success case.
     */
    class ReviewResultSuccessData(val data: WordReviewFinishVM) :
        WordReviewFinishDataTransfer.ReviewCheckResultData(data)
}
