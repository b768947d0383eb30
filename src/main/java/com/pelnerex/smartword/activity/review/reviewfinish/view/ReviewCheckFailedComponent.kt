/*
 * Settlement panel shown when the review check fails. It supplies its own layout to
 * CheckResultFailedComponent, and on refresh it reveals the award/punishment text when the data
 * carries some. The data comes from WordReviewFinishVM through ReviewCheckFailedData.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM
import com.pelnerex.smartword.widget.chest.CheckResultFailedComponent

//打卡失败结算面板
class ReviewCheckFailedComponent(
    private val rootView: FrameLayout,
    private val data: ReviewCheckFailedData
) : CheckResultFailedComponent(rootView, data) {
    override fun getLayout(): Int {
        return R.layout.panel_review_finish2_failed
    }

    /**
     * A null or empty awardPunishment skips the lookup and leaves the view as the layout defines
     * it. If the id is absent, both safe calls do nothing.
     */
    override fun refresh() {
        if (!TextUtils.isEmpty(data.awardPunishment)) {
            val awardPunishment: TextView? = rootView.findViewById(R.id.award_punishment_view)
            awardPunishment?.let {
                awardPunishment.visibility = View.VISIBLE
            }
            awardPunishment?.text = data.awardPunishment
        }
    }


    /**
     * Declares no members of its own; it joins the shared review result data with the failed-panel
     * interface so one object satisfies the base component.
     */
    class ReviewCheckFailedData(data: WordReviewFinishVM) :
        WordReviewFinishDataTransfer.ReviewCheckResultData(data),
        CheckResultFailedComponent.ChestResultFailedData
}
