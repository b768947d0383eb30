/*
 * Decides whether to show a one-time guide dialog before the dictation challenge for a course
 * unit, or to open the test at once. A flag in UserStorage, keyed by the course's studentWordSetId
 * and the unit's studentUnitId, records that the guide was shown. Both paths end in chuangguan(),
 * which starts WordUnitTestActivity and then notifies the optional callback. The dialog's content
 * comes from an anonymous data object; its question count is read from param.
 */
package com.pelnerex.smartword.operators.operator.writetest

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

class WriteChuangguanGuidePipLine(private val activity: Activity, private val course: Course, private val courseUnit: CourseUnit, private val param: HRWordUnitTestQuestions, private val callBack: IOperatorCallback?) : GuidePipLine {

    override fun start() {
        if(UserStorage.isWriteChuangguanTaged(course.wordCourse.studentWordSetId, courseUnit.wordUnit.studentUnitId)){
            chuangguan()
        } else {
            // The flag is set right after the dialog is shown, not when its button is pressed. So
            // closing the dialog without starting still counts as seen, and the next start() goes
            // straight to the test.
            newGuideQuestionDialog().showDialog()
            UserStorage.tagWriteChuangguan(course.wordCourse.studentWordSetId, courseUnit.wordUnit.studentUnitId)
        }
    }

    /**
     * The view model is built from this unit's course and unit each time. onAfterDo runs right
     * after the activity is asked to start, and is skipped when callBack is null.
     */
    private fun chuangguan(){
        val vm = WordUnitTestVM(course, courseUnit)
        WordUnitTestActivity.startWatchTest(activity, param, vm)
        callBack?.onAfterDo()
    }

    /**
     * Returns the dialog unshown; start() is the caller that shows it.
     */
    fun newGuideQuestionDialog(): GuideCountNameDialog {
        return GuideCountNameDialog(activity, object : GuideCountNameDialog.GuideQuestionDialogData{
            override fun getTipsTitle(): String {
                return "默写闯关小技巧"
            }

            override fun getTitle(): CharSequence {
                val simpleSpanBuilder = SimpleSpanBuilder()
                // The unit name is bold italic at size t1 in colour c2_1, and is followed by a
                // label at size t5 in colour c4_1.
                simpleSpanBuilder.add("${courseUnit.unitName}", UIUtils.size(R.dimen.t1), UIUtils.color(R.color.c2_1), StyleSpan(Typeface.BOLD_ITALIC))
                simpleSpanBuilder.add("默写闯关", UIUtils.size(R.dimen.t5), UIUtils.color(R.color.c4_1))
                return simpleSpanBuilder.build()
            }

            override fun getTitleDrawable(): Int {
                return R.drawable.ic_guide_dialog_zhiniu_happy
            }

            override fun getTips(): List<CharSequence> {
                // Each tip joins its heading and its text with a '#'.
                return listOf("单词全拼：#主动回想，大声说出英文，再拼写","句子填词：#写出空缺单词，注意单词形态变化","出错读三遍：#单词拼错，大声读三遍，再拼写"
                )
            }

            override fun getBtnName(): String {
                return "开始闯关"
            }

            override fun getQuestionCount(): GuideDialog.NameCount {
                return object : GuideDialog.NameCount{
                    override fun getCount(): Int {
                        return param.getTotalQuestion()
                    }

                    override fun getName(): String {
                        return "总题数"
                    }
                }
            }

            override fun getDialogBottomHint(): String {
                return UIUtils.getString(R.string.guide_dialog_bottom_tips_chuangguan)
            }

            override fun getBtnListener(): View.OnClickListener {
                // Pressing the start button runs the same launch as an already-flagged unit does.
                return object : ViewClickListener(true){
                    override fun onViewClick(v: View) {
                        chuangguan()
                    }

                }
            }

            override fun getCloseClickListener(): View.OnClickListener? {
                return null
            }
        })
    }
}
