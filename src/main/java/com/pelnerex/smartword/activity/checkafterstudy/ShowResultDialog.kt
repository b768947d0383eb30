/*
 * Shows the score dialog at the end of a check-after-study session and turns the user's choice
 * into the next screen. showResult stores the score, tips and exam id, then picks one of four
 * dialog layouts from whether a next unit exists and whether any answers were wrong. Each button
 * is built on demand as a ResultButton whose listener either finishes the activity, loads the next
 * unit's words or loads the wrong words. The loading tasks reopen the dialog from the stored
 * fields on failure or cancel, so showResult must run before any button is clicked.
 */
package com.pelnerex.smartword.activity.checkafterstudy

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords
import com.pelnerex.smartword.task.word.examine.examinewords.CheckAfterStudyWordsTask
import com.pelnerex.smartword.task.word.examine.examinewords.HRCheckAfterStudyWords
import com.pelnerex.smartword.task.word.examine.examinewrongwords.ExamineWrongWordsTask
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class ShowResultDialog(
    val checkAfterStudyActivity: CheckAfterStudyActivity,
    val vHelper: ViewHelper,
    val vm: AVMCheckAfterStudy,
    val wrongAmount: Int
) {
    /**
     * These three fields are cached by showResult so that the failure and cancel callbacks in
     * startSelf and startWrongWordActivity can show the same dialog again.
     */
    private var score: Int = 0
    private var tips = ""
    private var unitExamineId = ""

    fun showResult(score: Int, tips: String, unitExamineId: String){
        this.score = score
        this.tips = tips
        this.unitExamineId = unitExamineId
        // Checking the combined case first matters: with nextStudentUnitId = 3 and wrongAmount = 2
        // the two-button dialog appears, while nextStudentUnitId = -1 and wrongAmount = 0 falls
        // through to reback.
        if (isCheckNextUnit() && isViewWrong()) {
            checkNextAndViewWrong()
        } else if (isCheckNextUnit()) {
            checkoutNextUnit()
        } else if (isViewWrong()) {
            viewWrong()
        } else {
            reback()
        }
    }

    private fun checkNextAndViewWrong() {
        val next = getNextUnitButton()
        val wrong = getWrongButton()
        // The last listener passed is the return button's, so that slot also posts the refresh
        // event and finishes the activity.
        SmartConfirmDialog(checkAfterStudyActivity).showCancelAndConfirm(
            false, R.drawable.ic_newdialog_bg_icon_normal, title(), tips,
            next.getName(), wrong.getName(),
            next.getClickListener(), wrong.getClickListener(),
            this.getRebackButton().getClickListener()
        )
    }

    private fun checkoutNextUnit() {
        val button = getNextUnitButton()
        SmartConfirmDialog(checkAfterStudyActivity).showConfirm(
            R.drawable.ic_newdialog_bg_icon_normal, title(), tips, button.getName(), button.getClickListener(),
            this.getRebackButton().getClickListener()
        )
    }

    private fun reback() {
        val button = getRebackButton()
        // The return listener fills both the confirm slot and the trailing slot, so both lead to
        // the same refresh-and-finish path.
        SmartConfirmDialog(checkAfterStudyActivity).showConfirm(
            R.drawable.ic_newdialog_bg_icon_normal, title(), tips, button.getName(), button.getClickListener(), button.getClickListener()
        )
    }

    private fun viewWrong() {
        val button = getWrongButton()
        SmartConfirmDialog(checkAfterStudyActivity).showConfirm(
            R.drawable.ic_newdialog_bg_icon_normal, title(), tips, button.getName(), button.getClickListener(),
            this.getRebackButton().getClickListener()
        )
    }

    private fun isViewWrong(): Boolean {
        return wrongAmount > 0
    }

    private fun isCheckNextUnit(): Boolean {
        // Zero counts as a valid next unit id, and only negative values mean there is no next
        // unit.
        return vm.nextStudentUnitId >= 0
    }


    interface ResultButton {
        fun getClickListener(): View.OnClickListener
        fun getName(): String
    }

    /**
     * Each call builds a new button object with a new listener, so nothing is shared between
     * dialogs.
     */
    private fun getRebackButton() = object : ResultButton {
        override fun getClickListener(): View.OnClickListener {
            return object : ViewClickListener() {
                override fun onViewClick(v: View?) {
                    // The event is posted before finish so that listeners elsewhere can reload the
                    // studied words.
                    vHelper.postEvent("REFRESH_VIEW_STUDIED_WORDS")
                    checkAfterStudyActivity.finish()
                }
            }
        }

        override fun getName(): String {
            return "返回"
        }
    }

    private fun getWrongButton() = object : ResultButton {
        override fun getClickListener(): View.OnClickListener {
            return object : ViewClickListener() {
                override fun onViewClick(v: View?) {
                    startWrongWordActivity(checkAfterStudyActivity)
                }
            }
        }

        override fun getName(): String {
            return "查看错词"
        }
    }

    private fun getNextUnitButton() = object : ResultButton {
        override fun getClickListener(): View.OnClickListener {
            return object : ViewClickListener() {
                override fun onViewClick(v: View?) {
                    // The course, unit and next id are read from the view model when the button is
                    // clicked, not when the dialog is built.
                    startSelf(checkAfterStudyActivity, vm.course, vm.courseUnit, vm.nextStudentUnitId)
                }
            }
        }

        override fun getName(): String {
            return "检查下一单元"
        }
    }

    private fun title(): CharSequence {
        // The threshold includes 85. A score of 85 gets the first prefix in colour c2_1, and 84
        // gets the second prefix in c2_2, with "%" appended in both cases.
        return if (score >= 85) {
            SimpleSpanBuilder()
                .add("赞，正确率 ")
                .add("${score}%", ForegroundColorSpan(vHelper.getColor(R.color.c2_1)))
                .build()
        } else {
            SimpleSpanBuilder()
                .add("检查正确率 ")
                .add("${score}%", ForegroundColorSpan(vHelper.getColor(R.color.c2_2)))
                .build()
        }
    }

    /**
     * Loads the check words for the given unit id and, on success, restarts this screen with a new
     * view model for that unit.
     */
    fun startSelf(
        holder: IViewHelperHolder,
        course: Course,
        courseUnit: CourseUnit,
        nextStudentUnitId: Int
    ) {
        val viewHelper = holder.viewHelper
        val context: Context = viewHelper.activity
        val taskListener = object : ViewHelperTaskListener<HRCheckAfterStudyWords>(viewHelper) {
            override fun onTaskStart() {
                holder.viewHelper.showLoadingView()
            }

            override fun onNetworkBroken() {
                holder.viewHelper.toastNetworkBroken()
                // A broken network reopens the result dialog with the cached values, so the user
                // can choose again.
                showResult(score, tips, unitExamineId)
            }

            override fun onReturnToastMsgErrorCode(errorMsg: String) {
                super.onReturnToastMsgErrorCode(errorMsg)
                showResult(score, tips, unitExamineId)
            }

            override fun onTaskCancel() {
                super.onTaskCancel()
                showResult(score, tips, unitExamineId)
            }


            override fun onSuccessReturn(result: HRCheckAfterStudyWords) {
                // The passed-in courseUnit is changed in place before it goes into the new view
                // model. Its studentUnitId becomes the unit just requested, and the result's
                // nextStudentUnitId becomes the one after it.
                courseUnit.unitName = result.unitName
                courseUnit.wordUnit.studentUnitId = nextStudentUnitId.toString()
                CheckAfterStudyActivity.start(
                    context,
                    AVMCheckAfterStudy(result.checkWords, courseUnit.wordUnitId, result.nextStudentUnitId, courseUnit, course)
                )
                (context as? CheckAfterStudyActivity)?.finish()
            }
        }
        // The unit id is sent to the task as a string, and the results arrive through
        // taskListener.
        CheckAfterStudyWordsTask(context, taskListener, nextStudentUnitId.toString()).execute()
    }

    /**
     * Loads the wrong words for the exam recorded by the last showResult call and, on success,
     * opens the wrong-word viewer in place of this screen.
     */
    fun startWrongWordActivity(
        holder: IViewHelperHolder
    ) {
        val viewHelper = holder.viewHelper
        val context: Context = viewHelper.activity
        val taskListener = object : ViewHelperTaskListener<HRCheckWrongWords>(viewHelper) {
            override fun onTaskStart() {
                holder.viewHelper.showLoadingView()
            }

            override fun onNetworkBroken() {
                holder.viewHelper.toastNetworkBroken()
                showResult(score, tips, unitExamineId)
            }

            override fun onReturnToastMsgErrorCode(errorMsg: String) {
                super.onReturnToastMsgErrorCode(errorMsg)
                showResult(score, tips, unitExamineId)
            }

            override fun onTaskCancel() {
                super.onTaskCancel()
                // As in startSelf, a cancel or error brings the result dialog back, so the user is
                // not left on a screen with no choices.
                showResult(score, tips, unitExamineId)
            }

            override fun onSuccessReturn(result: HRCheckWrongWords) {
                ViewWrongWordActivity.startByExamine(
                    context,
                    result.wrongWordList
                )
                (context as? CheckAfterStudyActivity)?.finish()
            }
        }
        // unitExamineId is the value stored by the most recent showResult call.
        ExamineWrongWordsTask(context, taskListener, unitExamineId).execute()
    }
}
