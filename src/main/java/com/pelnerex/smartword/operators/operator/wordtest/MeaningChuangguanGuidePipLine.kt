/*
 * Starts the meaning challenge test for one unit, with a guide dialog shown the first time.
 * start() reads a per-unit flag from UserStorage, keyed by the student word set id and the unit
 * id. If the flag is set, it launches the test directly. Otherwise it shows the dialog and sets
 * the flag, and the dialog's button then launches the test. chuangguan() builds the view model and
 * starts WordUnitTestActivity with the prepared questions. It then notifies the optional callback.
 */
package com.pelnerex.smartword.operators.operator.wordtest

import android.app.Activity
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.guide.GuidePipLine
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM
import com.pelnerex.smartword.activity.wordunittest.unittest.WordUnitTestActivity
import com.pelnerex.smartword.model.UserStorage
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.operators.IOperatorCallback
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.dialog.guide.GuideCountNameDialog
import com.pelnerex.smartword.widget.dialog.guide.GuideDialog

class MeaningChuangguanGuidePipLine(private val activity: Activity,
                                    private val course: Course,
                                    private val courseUnit: CourseUnit,
                                    private val param: HRWordUnitTestQuestions,
                                    private val callBack: IOperatorCallback?): GuidePipLine {


    override fun start() {
        val studentWordSetId = course.wordCourse.studentWordSetId
        val studentUnitId = courseUnit.wordUnit.studentUnitId

        // The guide dialog is shown only once per unit; afterwards the test starts directly
        if(UserStorage.isMeaningChuangguanTaged(studentWordSetId, studentUnitId)) {
            chuangguan()
        }else{
            newGuideQuestionDialog().showDialog()
            // The flag is set as soon as the dialog is shown, not when the button is pressed. So
            // the next start() for this unit skips the guide even if the test was never launched
            // from the dialog.
            UserStorage.tagMeaningChuangguanTag(course.wordCourse.studentWordSetId, courseUnit.wordUnit.studentUnitId)
        }
    }

    internal fun chuangguan() {
        val viewModel = WordUnitTestVM(course, courseUnit)
        viewModel.course = course
        viewModel.courseUnit = courseUnit
        WordUnitTestActivity.startMeaningTest(activity, param, viewModel)
        // onAfterDo runs as soon as startMeaningTest returns, not when the test ends. With a null
        // callBack, nothing is notified.
        callBack?.onAfterDo()
    }

    private fun newGuideQuestionDialog(): GuideCountNameDialog {
        return GuideCountNameDialog(activity, object: GuideCountNameDialog.GuideQuestionDialogData {

            override fun getQuestionCount(): GuideDialog.NameCount {
               return object : GuideDialog.NameCount {
                   override fun getCount(): Int {
                       // The count shown is the total number of questions in the prepared question
                       // set.
                       return param.getTotalQuestion()
                   }

                   override fun getName(): String {
                       return "总题数"
                   }
               }
            }

            override fun getTitle(): CharSequence {
                val ssb = SimpleSpanBuilder()
                // The title is built from two styled parts. First comes the unit name in size t1,
                // colour c2_1 and bold italic. Then comes a fixed label in size t5 and colour
                // c4_1.
                ssb.add(courseUnit.unitName.toString(), UIUtils.size(R.dimen.t1), UIUtils.color(R.color.c2_1), StyleSpan(Typeface.BOLD_ITALIC))
                ssb.add("词义闯关", UIUtils.size(R.dimen.t5), UIUtils.color(R.color.c4_1))
                return ssb.build()
            }

            override fun getTipsTitle(): String {
               return "词义闯关小技巧"
            }

            override fun getDialogBottomHint(): String {
                return UIUtils.getString(R.string.guide_dialog_bottom_tips_chuangguan)
            }

           override fun getBtnName(): String {
               return "开始闯关"
           }

            override fun getCloseClickListener(): View.OnClickListener? {
                return null
            }

            override fun getTips(): List<CharSequence> {
               // Each tip contains one '#' between a short heading and its explanation.
               return listOf("诚实作答：#不要蒙答案，据实选择",
                               "见词就读：#大声读单词说词义，再选择",
                               "小心手滑：#看准再点击哦，手滑点错会扣分")
            }

            override fun getTitleDrawable(): Int {
                return R.drawable.ic_guide_dialog_zhiniu_happy
            }

           override fun getBtnListener(): View.OnClickListener {
               return object : ViewClickListener(true) {
                   override fun onViewClick(v: View) {
                       // The button runs the same launch as the already-tagged path in start().
                       chuangguan()
                   }
               }
           }

        })
    }
}
