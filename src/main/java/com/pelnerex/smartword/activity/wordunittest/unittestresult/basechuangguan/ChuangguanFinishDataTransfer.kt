/*
 * Adapts one ChuangGuanResultVM into the data interfaces read by the result screen's top chest
 * fragment, success and failed components, chest windows and bottom panel. Every adapter reads the
 * view model through getters instead of copying fields, so each read returns the VM's current
 * value. ChuangguanResultData holds the shared score, gold and growth formatting, and the chest
 * window data classes extend it. The companion functions are the entry points, each taking the
 * same VM.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan

import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanChestEmptyWindow
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanChestFullWindow
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultBottomComponent
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultFailedComponent
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultSuccessComponent
import com.pelnerex.smartword.widget.chest.IChestResultComponentData
import com.pelnerex.smartword.widget.chest.TopChestFragment

import android.view.View

class ChuangguanFinishDataTransfer {

    /**
     * Open so the chest window data classes can inherit this formatting and add their own window
     * fields.
     */
    open class ChuangguanResultData(private val vm: ChuangGuanResultVM) : IChestResultComponentData {

        /**
         * Appends the score unit to the raw rate, so a rightRate of 85 reads as "85分".
         */
        override val accuracyDesc: CharSequence
            get() = "${vm.rightRate}分"

        /**
         * Yields an empty string rather than null when the score is not full, so the label shows
         * nothing.
         */
        override val multiDesc: CharSequence
            get() = if (isFullScore) "满分翻倍" else ""

        /**
         * Adds a plus sign to zero and positive amounts only, since a negative Int already prints
         * its minus: 5 gives "+5", 0 gives "+0", -3 gives "-3".
         */
        override val goldDesc: String
            get() = if (vm.gold >= 0) "+" + vm.gold else vm.gold.toString()

        val isChuangGuanSuccess: Boolean
            get() = vm.isPass

        val isFullScore: Boolean
            get() = vm.isFullScore

        /**
         * Uses the same sign rule as goldDesc, applied to growthValue.
         */
        override val growthValueDesc: String
            get() = if (vm.growthValue >= 0) "+" + vm.growthValue else vm.growthValue.toString()

    }

    companion object {
        /**
         * Wraps the VM in an anonymous TopChestFragmentData whose getters are evaluated on each
         * read.
         */
        fun transferForTop(vm: ChuangGuanResultVM): TopChestFragment.TopChestFragmentData {
            return object : TopChestFragment.TopChestFragmentData {
                override val isFromTestProcedure: Boolean
                    get() = vm.isFromChuangguanProcedure
                /**
                 * Builds a new success data object on every access instead of caching one.
                 */
                override val chestSuccessComponentData: IChestResultComponentData
                    get() = forSuccessResultData(vm)
                /**
                 * Strictly greater than zero, so a gold of 0 reports no gold even though goldDesc
                 * still shows "+0".
                 */
                override val isHaveGold: Boolean
                    get() = vm.gold > 0
                override val isCheckSuccess: Boolean
                    get() = vm.isPass
            }
        }

        fun forSuccessResultData(vm: ChuangGuanResultVM): ChuangguanResultSuccessComponent.ChuangguanResultSuccessData {
            return ChuangguanResultSuccessComponent.ChuangguanResultSuccessData(vm)
        }

        fun forFailedCheckData(vm: ChuangGuanResultVM): ChuangguanResultFailedComponent.ChuangguanFailedData {
            return ChuangguanResultFailedComponent.ChuangguanFailedData(vm)
        }

        fun forChestFullWindowData(vm: ChuangGuanResultVM): ChuangguanChestFullWindow.ChuangguanChestFullWindowData {
            return ChuangguanChestFullWindow.ChuangguanChestFullWindowData(vm)
        }

        fun forChestEmptyWindowData(vm: ChuangGuanResultVM): ChuangguanChestEmptyWindow.ChuangguanChestEmptyWindowData {
            return ChuangguanChestEmptyWindow.ChuangguanChestEmptyWindowData(vm)
        }

        /**
         * Wraps the VM for the bottom panel, passing texts, counts and click listeners straight
         * through from the VM.
         */
        fun transferForBottom(vm: ChuangGuanResultVM): ChuangguanResultBottomComponent.ChuangguanResultBottomData {
            return object : ChuangguanResultBottomComponent.ChuangguanResultBottomData {
                /**
                 * Inverts isPass, so a failed test is simply any result that did not pass.
                 */
                override val isTestFailed: Boolean
                    get() = !vm.isPass
                override val tips: String
                    get() = vm.tips
                override val wrongQuestionLabel: String
                    get() = vm.wrongQuestionLable
                override val wrongQuestion: Int
                    get() = vm.wrongQuestion
                /**
                 * The answered count is turned into a string here, while wrongQuestion and
                 * totalQuestion stay Int.
                 */
                override val answeredQuestionCount: String
                    get() = "${vm.answeredQuestion}"
                override val totalQuestion: Int
                    get() = vm.totalQuestion
                override val isFullScore: Boolean
                    get() = vm.isFullScore
                override val fullScoreTips: String
                    get() = vm.fullScoreHint
                override val topHightestScore: String
                    get() = vm.hightestScore
                override val shareClickListener: View.OnClickListener
                    get() = vm.shareClickListener
                override val wrongQuestionClickListener: View.OnClickListener
                    get() = vm.wrongQuestionClickListener
                override val repeateAgainClickListener: View.OnClickListener
                    get() = vm.repeateAgainClickListener
                /**
                 * The home button uses the VM's rebackHomeClickListener.
                 */
                override val goHomeClickListener: View.OnClickListener
                    get() = vm.rebackHomeClickListener

            }
        }
    }
}
