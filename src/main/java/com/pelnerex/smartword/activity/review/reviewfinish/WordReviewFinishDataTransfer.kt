/*
 * Adapts a WordReviewFinishVM into the data interfaces used by the review-finish screen's top
 * chest, bottom panel and popup windows. transferForTop and transferForBottom return anonymous
 * objects whose getters read the view model at each call instead of caching values, while the for*
 * helpers wrap the view model in each component's data class. The two duration helpers turn
 * validReviewDuration into a number and a unit using the same 60-second boundary, so the pair
 * always matches. ReviewCheckResultData builds the signed gold, growth and accuracy text for the
 * chest result.
 */
package com.pelnerex.smartword.activity.review.reviewfinish

import android.view.View

import com.pelnerex.smartword.activity.main.MainActivity
import com.pelnerex.smartword.activity.review.reviewfinish.utils.WeeklyCheckViewUtils
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewCheckFailedComponent
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewChestEmptyWindow
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewChestFullWindow
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewCheckResultSuccessComponent
import com.pelnerex.smartword.activity.review.reviewfinish.view.WeeklyCheckView
import com.pelnerex.smartword.activity.review.reviewfinish.view.WordReviewFinishBottomComponent
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity
import com.pelnerex.smartword.widget.RecordClickListener
import com.pelnerex.smartword.widget.chest.IChestResultComponentData
import com.pelnerex.smartword.widget.chest.TopChestFragment

class WordReviewFinishDataTransfer {
    companion object {
        /**
         * isFromTestProcedure is fixed to true for every object built here.
         */
        fun transferForTop(vm: WordReviewFinishVM): TopChestFragment.TopChestFragmentData {
            return object : TopChestFragment.TopChestFragmentData {
                override val chestSuccessComponentData: ReviewCheckResultSuccessComponent.ReviewResultSuccessData get() {
                    return ReviewCheckResultSuccessComponent.ReviewResultSuccessData(vm)
                }

                override val isHaveGold: Boolean get() {
                    // Zero or negative gold both count as having no gold.
                    return vm.gold > 0
                }

                override val isCheckSuccess: Boolean get() {
                    return vm.IsCheckSuccess()
                }

                override val isFromTestProcedure: Boolean get() {
                    return true
                }
            }
        }

        fun transferForBottom(vm: WordReviewFinishVM, activity: WordReviewFinishActivity): WordReviewFinishBottomComponent.WordReviewFinishBottomData {
            return object : WordReviewFinishBottomComponent.WordReviewFinishBottomData {
                override fun getWeeklyCheckData(): WeeklyCheckView.IWeeklyCheckData {
                    return WeeklyCheckViewUtils.getWeeklyCheckData(vm.punchCard)
                }

                override fun getReviewDuration(): String {
                    // The number and the unit come from the same milliseconds, so 90,000 ms gives
                    // "2" with the minute unit and 45,000 ms gives "45" with the second unit.
                    return getDurationDesc(vm.validReviewDuration)
                }

                override fun getReviewWordCount(): String {
                    return "${vm.reviewTotalAmount}"
                }

                override fun getContinueReviewDays(): String {
                    return vm.days
                }

                override fun getReviewDuationUnit(): String {
                    return getReviewDurationUnit(vm.validReviewDuration)
                }

                override fun getContinueStudyClickListener(): View.OnClickListener {
                    return object : RecordClickListener("继续学习") {
                        override fun onRViewClick(v: View?) {
                            // This screen finishes before MainActivity is started.
                            activity.finish()
                            MainActivity.startMainActivity(activity)
                        }
                    }
                }

                override fun getShareClickListener(): View.OnClickListener {
                    return ReviewShareClickListener(activity)
                }

                override fun isShowWrongQuestionButton(): Boolean {
                    // The wrong-question button is shown only when the view model reports wrong
                    // answers; its listener opens the wrong words limited to this review's start
                    // and end times.
                    return vm.isHaveWrong
                }

                override fun getWrongQuestionClickListener(): View.OnClickListener {
                    return object : RecordClickListener("复习结束_ 查看错题") {
                        override fun onRViewClick(v: View?) {
                            ViewWrongWordActivity.startByReview(activity, vm.reviewStartTime, vm.reviewEndTime)
                        }
                    }
                }
            }
        }

        /**
         * 获取复习时长：如果时长小于60秒，返回秒的数量；否则返回分钟的数量（余下不少于30秒时进一）
         */
        fun getDurationDesc(durationMillisecond: Long): String {
            // Integer division drops the leftover milliseconds, so 59,999 ms becomes 59 seconds
            // and stays in the seconds branch.
            val second = durationMillisecond / 1000
            if (second < 60) {
                return "$second"
            }
            // Rounds to the nearest minute with halves going up: 89 s leaves 29 and gives "1", 90
            // s leaves 30 and gives "2", 150 s gives "3".
            return if (second % 60 >= 30) {
                "${second / 60 + 1}"
            } else {
                "${second / 60}"
            }
        }

        /**
         * 获取复习时长单位：如果时长小于60秒，返回秒；否则返回分钟
         */
        fun getReviewDurationUnit(durationMillisecond: Long): String {
            // Comparing milliseconds with 60,000 matches the truncated seconds < 60 test in
            // getDurationDesc, so 59,999 ms stays in seconds and 60,000 ms switches to minutes in
            // both helpers.
            if (durationMillisecond < 60 * 1000) {
                return "秒"
            }
            return "分钟"
        }

        fun forFailedCheckData(vm: WordReviewFinishVM): ReviewCheckFailedComponent.ReviewCheckFailedData {
            return ReviewCheckFailedComponent.ReviewCheckFailedData(vm)
        }

        fun forChestFullWindowData(vm: WordReviewFinishVM): ReviewChestFullWindow.ReviewChestFullWindowComponentData {
            return ReviewChestFullWindow.ReviewChestFullWindowComponentData(vm)
        }

        fun forChestEmptyWindowData(vm: WordReviewFinishVM): ReviewChestEmptyWindow.ReviewChestEmptyWindowData {
            return ReviewChestEmptyWindow.ReviewChestEmptyWindowData(vm)
        }
    }

    /**
     * Both the class and vm are open, so subclasses can extend or override them.
     */
    open class ReviewCheckResultData(open val vm: WordReviewFinishVM) : IChestResultComponentData {
        override val multiDesc: CharSequence get() {
            // A multiplier of 1 or less gives an empty string, so the doubling label appears only
            // when the reward is actually multiplied.
            return if (vm.multiple > 1) {
                "已翻倍x${vm.multiple}"
            } else {
                ""
            }
        }

        /**
         * Combines the review reward and the wrong-answer deduction into one line with four spaces
         * between them; it is not part of IChestResultComponentData.
         */
        val awardPunishment: String get() {
            val sb = StringBuffer()
            sb.append("复习奖励${vm.reviewGold}").append("    答错扣罚${vm.deductGold}")
            return sb.toString()
        }

        override val goldDesc: String get() {
            // Zero and positive values get an explicit "+" (0 shows as "+0"), while negative
            // values keep the minus sign from string conversion, so -5 shows as "-5".
            return if (vm.gold >= 0) {
                "+${vm.gold}"
            } else {
                "${vm.gold}"
            }
        }

        override val growthValueDesc: String get() {
            return if (vm.growthValue >= 0) {
                "+${vm.growthValue}"
            } else {
                "${vm.growthValue}"
            }
        }

        override val accuracyDesc: CharSequence get() {
            // The accuracy value is printed as stored with "%" appended; no rounding or range
            // check happens here.
            return "${vm.accuracy}%"
        }

    }
}
