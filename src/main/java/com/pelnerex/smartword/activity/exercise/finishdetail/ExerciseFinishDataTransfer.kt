/*
 * Turns the exercise finish screen's launch parameters into the data objects its views read.
 * getExerciseResultVM wraps a StartParam in an ExerciseResultVM, and the other factory methods
 * build view data from that VM, so every view reads the same figures. Values are fetched through
 * the VM on each call rather than copied. The bottom panel's right button label and listener both
 * depend on whether there are wrong words, and ExerciseResultData formats gold, growth and
 * accuracy for display.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail

import android.view.View

import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseChestEmptyWindow
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseChestFullWindow
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseResultBottomComponent
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseResultSuccessComponent
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishDataTransfer
import com.pelnerex.smartword.widget.chest.IChestResultComponentData
import com.pelnerex.smartword.widget.chest.TopChestFragment

class ExerciseFinishDataTransfer {
    companion object {
        /**
         * Each getter reads param when called. isPass always returns true, so an exercise result
         * is always treated as passed.
         */
        fun getExerciseResultVM(param: ExerciseFinishActivity.StartParam): ExerciseResultVM {
            return object : ExerciseResultVM {
                override fun getTotal(): Int {
                    return param.totalAmount
                }

                override fun getUnMasterCount(): Int {
                    return param.unmasterCount
                }

                /**
                 * studyDur is in seconds; the 1000L makes the product a Long, so 90 gives 90000
                 * without Int overflow.
                 */
                override fun getDuationMillion(): Long {
                    return param.studyDur * 1000L
                }

                override fun getTips(): String {
                    return param.tips
                }

                override fun hasWrongQuestionCount(): Boolean {
                    return param.wrongAmount > 0
                }

                override fun getRightRate(): Int {
                    return param.accuracy
                }

                override fun getGrowthValue(): Int {
                    return param.growthValue
                }

                override fun getGold(): Int {
                    return param.gold
                }

                override fun isPass(): Boolean {
                    return true
                }
            }
        }

        fun forChestFullWindowData(vm: ExerciseResultVM): ExerciseChestFullWindow.ExerciseChestFullWindowData {
            return ExerciseChestFullWindow.ExerciseChestFullWindowData(vm)
        }

        fun forChestEmptyWindowData(vm: ExerciseResultVM): ExerciseChestEmptyWindow.ExerciseChestEmptyWindowData {
            return ExerciseChestEmptyWindow.ExerciseChestEmptyWindowData(vm)
        }


        fun transferForTop(vm: ExerciseResultVM): TopChestFragment.TopChestFragmentData {
            return object : TopChestFragment.TopChestFragmentData {
                /**
                 * Always true here, because this VM's isPass always returns true.
                 */
                override val isCheckSuccess: Boolean get() {
                    return vm.isPass()
                }

                /**
                 * Zero gold counts as none: gold 0 gives false, while gold 5 gives true.
                 */
                override val isHaveGold: Boolean get() {
                    return vm.getGold() > 0
                }

                /**
                 * A new success data object is built each time this property is read.
                 */
                override val chestSuccessComponentData: IChestResultComponentData get() {
                    return ExerciseResultSuccessComponent.ExerciseResultSuccessData(vm)
                }

                override val isFromTestProcedure: Boolean get() {
                    return true
                }

            }
        }

        fun transferForBottom(
            vm: ExerciseResultVM,
            goHome: View.OnClickListener,
            seeWrongWords: View.OnClickListener,
            goOnStudy: View.OnClickListener
        ): ExerciseResultBottomComponent.ExerciseResultBottomData {
            return object : ExerciseResultBottomComponent.ExerciseResultBottomData {
                override fun getDurationUnit(): String {
                    // Both the unit and the number come from the review screen's helpers, which
                    // are given the same millisecond duration.
                    return WordReviewFinishDataTransfer.getReviewDurationUnit(vm.getDuationMillion())
                }

                override fun getTotal(): String {
                    return "" + vm.getTotal()
                }

                override fun getUnMasterCount(): String {
                    return vm.getUnMasterCount().toString() + ""
                }

                override fun getDuration(): String {
                    return WordReviewFinishDataTransfer.getDurationDesc(vm.getDuationMillion())
                }

                override fun getTips(): String {
                    return vm.getTips()
                }

                /**
                 * The left button is fixed: its label is always the continue-practice text, and
                 * its listener is the one passed as goOnStudy.
                 */
                override fun getLeftClickListener(): View.OnClickListener {
                    return goOnStudy
                }

                override fun getRightBtnName(): String {
                    // The label and the listener below use the same test, so they stay paired.
                    // With 3 wrong words the button shows the wrong-words label and opens that
                    // list; with 0 it shows the home label and goes home.
                    if (vm.hasWrongQuestionCount()) {
                        return "查看错词"
                    } else {
                        return "返回首页"
                    }
                }

                override fun getRightBtnClickListener(): View.OnClickListener {
                    if (vm.hasWrongQuestionCount()) {
                        return seeWrongWords
                    } else {
                        return goHome
                    }
                }

                override fun getLeftBtnName(): String {
                    return "继续练习"
                }
            }
        }
    }

    /**
     * Formats a VM's values for the chest result views; the class is open, so subclasses can reuse
     * this formatting.
     */
    open class ExerciseResultData(private val vm: ExerciseResultVM) : IChestResultComponentData {
        override val goldDesc: String get() {
            // Non-negative values get a plus sign: 5 becomes "+5", 0 becomes "+0", and -3 stays
            // "-3".
            return if (vm.getGold() >= 0) "+" + vm.getGold() else "" + vm.getGold()
        }

        override val multiDesc: CharSequence get() {
            // Always empty for exercise results.
            return ""
        }

        override val accuracyDesc: CharSequence get() {
            // The right rate is already a percentage, so 85 is shown as "85%".
            return "" + vm.getRightRate() + "%"
        }

        override val growthValueDesc: String get() {
            // Uses the same sign rule as goldDesc, applied to the growth value.
            return if (vm.getGrowthValue() >= 0) "+" + vm.getGrowthValue() else "" + vm.getGrowthValue()
        }

    }
}
