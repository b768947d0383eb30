/*
 * Chest popup for the empty-chest case. It gives ChestEmptyWindowComponent the layout that
 * ReviewChestFullWindow also uses, shows the award/punishment text when present, and hides the
 * coin count. Its data object reuses the review result data and supplies an empty coin rule.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM
import com.pelnerex.smartword.widget.chest.ChestEmptyWindowComponent
import com.pelnerex.smartword.widget.chest.IChestWindowComponentData

//宝箱弹窗
class ReviewChestEmptyWindow(
    private val rootView: FrameLayout,
    val data: ReviewChestEmptyWindowData
) : ChestEmptyWindowComponent(rootView, data) {

    override fun getLayout(): Int {
        return R.layout.panel_check_finish2_window
    }

    /**
     * The award text is handled the same way as in the full window; only this window also touches
     * gold_count.
     */
    override fun refresh() {
        if (!TextUtils.isEmpty(data.awardPunishment)) {
            val awardPunishment: TextView? = rootView.findViewById(R.id.award_punishment_view)
            awardPunishment?.let {
                awardPunishment.visibility = View.VISIBLE
            }
            awardPunishment?.text = data.awardPunishment
        }

        //去掉龙币
        val goldCount: View = rootView.findViewById(R.id.gold_count)
        // INVISIBLE keeps the view's space, so the rest of the layout does not shift. The layout
        // must contain gold_count because the lookup is non-null.
        goldCount.visibility = View.INVISIBLE
    }

    class ReviewChestEmptyWindowData(override val vm: WordReviewFinishVM) :
        WordReviewFinishDataTransfer.ReviewCheckResultData(vm),
        IChestWindowComponentData {

        /**
         * Always empty, so this window has no coin-rule text to show.
         */
        override val coinRule: CharSequence get() {
            return ""
        }
    }
}
