/*
 * Chest popup for the full-chest case. It uses the same layout as ReviewChestEmptyWindow and shows
 * the award/punishment text when present, but it leaves the coin count visible. Its data object
 * builds the coin-rule text from CommonConfig's reviewCoinRegular each time the property is read.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM
import com.pelnerex.smartword.model.CommonConfig
import com.pelnerex.smartword.widget.chest.ChestFullWindowComponent
import com.pelnerex.smartword.widget.chest.IChestWindowComponentData

/**
 * 复习打卡宝箱弹窗，显示"龙币获得规则"
 */
class ReviewChestFullWindow(
    private val rootView: FrameLayout,
    private val data: ReviewChestFullWindowComponentData
) : ChestFullWindowComponent(rootView, data) {

    override fun getLayout(): Int {
        return R.layout.panel_check_finish2_window
    }

    /**
     * Unlike the empty window, this refresh does not hide gold_count.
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

    class ReviewChestFullWindowComponentData(override val vm: WordReviewFinishVM) :
        WordReviewFinishDataTransfer.ReviewCheckResultData(vm),
        IChestWindowComponentData {

        /**
         * 由公共配置拼出龙币获得规则：规则之间以"|||"分隔，每条规则的三段以"##"分隔，每条一行
         */
        override val coinRule: CharSequence get() {
            // Stays empty if any step below throws, so a partly built text is never returned.
            var array = ""

            try {
                val onlineRule = CommonConfig.get().reviewCoinRegular
                // For example, "a##b##c|||d##e##f" splits into two rules and ends as "abc\ndef\n".
                val rules = onlineRule.split("|||")
                val ruleBuilder = StringBuffer()
                for (rule in rules) {
                    // A rule with fewer than three parts throws on the index access; the catch
                    // then drops the whole text, not just that rule. Parts after the third are
                    // ignored.
                    val ruleElement = rule.split("##")

                    ruleBuilder.append(ruleElement[0])
                    ruleBuilder.append(ruleElement[1])
                    ruleBuilder.append(ruleElement[2])

                    // Every rule ends with a newline, including the last one.
                    ruleBuilder.append("\n")
                }

                array = ruleBuilder.toString()
            } catch (ignored: Exception) {

            }


            return array
        }
    }
}
