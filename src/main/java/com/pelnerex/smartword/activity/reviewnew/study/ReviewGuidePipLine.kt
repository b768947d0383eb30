/*
 * Starts the review flow for one course unit. On the first run the user is shown a guide dialog
 * with the number of words to review and study tips, and the dialog's button opens ReviewActivity.
 * On later runs it opens the activity directly. A UserStorage flag decides which path start()
 * takes.
 */
package com.pelnerex.smartword.activity.reviewnew.study

import android.app.Activity
import android.view.View
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.guide.GuidePipLine
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig
import com.pelnerex.smartword.model.UserStorage
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.dialog.guide.GuideCountNameDialog
import com.pelnerex.smartword.widget.dialog.guide.GuideDialog

class ReviewGuidePipLine(private val activity:Activity,
                         private val course:Course,
                         private val courseUnit:CourseUnit,
                         private val reviewAmount:Int) :GuidePipLine {

    override fun start() {
        // Once the flag is set, start() skips the dialog and opens the review screen directly.
        if (UserStorage.isReviewTaged()) {
            review()
        } else {
            newGuideQuestionDialog().showDialog()
            // The flag is set as soon as the dialog is shown, not when its button is pressed, so
            // the next start() skips the dialog even if the user never tapped "开始复习".
            UserStorage.tagReview()
        }

    }

    private fun review() {
        ReviewActivity.start(activity, course, courseUnit)
    }

    private fun newGuideQuestionDialog():GuideCountNameDialog {
        return GuideCountNameDialog(activity, object: GuideCountNameDialog.GuideQuestionDialogData {

            override fun getTitleDrawable(): Int = R.drawable.ic_guide_dialog_zhiniu_happy

            override fun getTitle(): CharSequence {
                val builder = SimpleSpanBuilder()
                builder.add("复习打卡", UIUtils.size(R.dimen.t5), UIUtils.color(R.color.c4_1))
                return builder.build()
            }

            override fun getQuestionCount(): GuideDialog.NameCount {
                return object: GuideDialog.NameCount {
                    /**
                     * The count is the reviewAmount passed to the constructor, fixed when this
                     * pipeline was built rather than read again when the dialog asks.
                     */
                    override fun getCount(): Int = reviewAmount

                    override fun getName(): String = "待复习"

                }
            }

            override fun getDialogBottomHint(): String = UIUtils.getString(R.string.guide_dialog_bottom_tips_review)

            override fun getTipsTitle(): String = "复习小技巧"

            // The tip list is picked each time this is called: ORIGIN gets the four tips in
            // origin, and any other type gets the three in spell.
            override fun getTips(): List<CharSequence> {
                val origin = arrayOf(
                        "见词就读：#大声读单词说词义，中英文不分离",
                        "五秒答题：#快速反应，5秒后不会，选不认识",
                        "口快手慢：#先说出单词和词义，口比手快",
                        "出错读三遍：#错了读三遍，读不准听系统发音")

                val spell = arrayOf(
                        "口快手慢：#先说出单词和词义，口比手快",
                        "见词就读：#大声读单词，说词义，再答题",
                        "出错读三遍：#错了读三遍，读不准听系统发音"
                )
                // Calling get() builds the facade if none exists yet, for example right after a
                // logout reset.
                val reviewType = ReviewFacade.get().reviewType
                return when(reviewType) {
                    ReviewConfig.ReviewType.ORIGIN -> origin
                    else -> spell
                }.asList()
            }

            override fun getBtnListener(): View.OnClickListener {
                return object: ViewClickListener(true) {
                    override fun onViewClick(v: View) {
                        // The dialog button leads to the same launch as a later start(), using
                        // this pipeline's course and unit.
                        review()
                    }
                }
            }

            override fun getCloseClickListener(): View.OnClickListener? = null

            override fun getBtnName(): String = "开始复习"
        })
    }
}
