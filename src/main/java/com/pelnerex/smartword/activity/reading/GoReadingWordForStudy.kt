/*
 * Sends a learner from a reading article into word study. studyWordByModel goes straight to smart
 * study: it fetches unit study questions, starts WordStudyActivity with the result and
 * readingIdentity, then runs onEntryStudy. The nested controller lets the learner pick the study
 * model. It shows a chooser dialog, and the chosen model leads to click study or smart study. Each
 * path dismisses the chooser, runs a network task, starts an activity and calls afterEntry. A
 * network failure shows a toast and reopens the chooser.
 */
package com.pelnerex.smartword.activity.reading

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity
import com.pelnerex.smartword.activity.wordunitchoose.view.StudyModelChooseDialog
import com.pelnerex.smartword.model.StudyModel
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.task.word.study.click.studyclickwords.GetClickStudyWordsTask
import com.pelnerex.smartword.task.word.study.click.studyclickwords.HRClickStudyWords
import com.pelnerex.smartword.task.word.study.studywords.GetUnitStudyQuestionsTask
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

/**
 * 每次进入听写页面时，都一步步控制
 */
class GoReadingWordForStudy(
        private val viewHelper: ViewHelper,
        private val readingIdentity: ReadingIdentity,
        private val onEntryStudy: () -> Unit = {},
        private val isReStudy: Boolean,
        private val userCloseStudyModelDialog : () -> Unit = {}
) {

    // Public entry point; it takes the smart-study path directly, with no model-choice dialog.
    fun studyWordByModel(){
        entrySmartStudy()
    }


    private fun entrySmartStudy() {
        // Fetches the questions with the reading flags and the article reading id; on success it
        // starts WordStudyActivity with new empty Course and CourseUnit objects and the same
        // readingIdentity.
        GetUnitStudyQuestionsTask(viewHelper.activity,
	        object : ViewHelperTaskListener<HRGetUnitStudyQuestionsKt>(viewHelper) {
                override fun onSuccessReturn(result: HRGetUnitStudyQuestionsKt) {
                    WordStudyActivity.realStart(
                            viewHelper.activity,
                            result,
                            Course(),
                            CourseUnit(),
                            StudentPermission("3"),
                            readingIdentity
                    )
                    // Runs only on success and after the activity start call. On a network failure
                    // this path shows a toast and gives no retry and no callback.
                    onEntryStudy.invoke()
                }

                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

            }, "", readingIdentity.isFromReading, readingIdentity.articleReadingId).execute()
    }

    private fun entryClickStudy(){
        val dialog = SmartConfirmDialog(viewHelper.activity)
        // The click-study words are fetched only after the confirm button is tapped; if the dialog
        // is left without tapping it, nothing is requested.
        dialog.showConfirm("请到后台打印体验单词表", "打印的单词表将用来1对1学习剪纸条~", "开始背单词", object : ViewClickListener(){
            override fun onViewClick(v: View) {
                GetClickStudyWordsTask(viewHelper.activity, object : ViewHelperTaskListener<HRClickStudyWords>(viewHelper) {
                    override fun onSuccessReturn(result: HRClickStudyWords) {
                        ClickStudyActivity.startForReading(viewHelper.activity, result, readingIdentity)
                        onEntryStudy()
                    }

                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                }, true, readingIdentity.articleReadingId).execute()
            }

        } )

    }


    // Builds a new controller on every call, so no dialog state carries over from one call to the
    // next.
    private fun showStudyModelDialog() {
        val controller = DialogControlllerGoStudyForReading(viewHelper, readingIdentity, isReStudy, onEntryStudy, userCloseStudyModelDialog)
        controller.start()
    }

    /**
     * 用来控制学习模式和进入对话框的管理类
     */
    private class DialogControlllerGoStudyForReading(
            private val viewHelper: ViewHelper,
            private val readingIdentity: ReadingIdentity,
            private val isReStudy: Boolean,
            private val afterEntry: () -> Unit = {},
            private val userCloseStudyModelDialog : () -> Unit = {}
    ) {

        fun start() {
            showStudyModelDialog()
        }


        // Reopens the chooser after a failed request; this creates a new dialog and replaces the
        // one held in studyModeChooseDialog.
        private fun redo() {
            start()
        }

        // The chooser currently on screen, kept so that each entry path can dismiss it; null until
        // the first show.
        private var studyModeChooseDialog: StudyModelChooseDialog? = null

        private fun showStudyModelDialog() {
            studyModeChooseDialog = StudyModelChooseDialog(viewHelper.activity)
            studyModeChooseDialog?.showStudyModelDialog(false,
                    "请选择单词记忆方式", "立即开始",
                    object : ViewClickListener(true) {
                        override fun onViewClick(v: View?) {
                            // The selection is read through a static getter on
                            // StudyModelChooseDialog, not from this instance; with no selection it
                            // only shows a toast and the chooser stays open.
                            if (StudyModelChooseDialog.getChoosedStudyModel() != null) {
                                goStudyForReading(StudyModelChooseDialog.getChoosedStudyModel())
                            } else {
                                viewHelper.toast("请选择单词记忆方式")
                            }
                        }

                    }
                    , object : ViewClickListener(true) {
                override fun onViewClick(v: View?) {
                    // The close button only forwards to the caller's callback.
                    userCloseStudyModelDialog()
                }

            })
        }


        /**
         * 根据用户选择的学习方式开始学习，如果是点击学习，需要弹出二次确认框告知
         */
        private fun goStudyForReading(studyModel: StudyModel) {
            // Only click and smart models are handled; any other model does nothing and leaves the
            // chooser up.
            if (studyModel.isClickStudy()) {
                //开始点击听写
                if (isReStudy) { //再次学习
                    // On re-study the print reminder is skipped and the fetch starts at once.
                    goClickStudyActivityForReading()
                } else {
                    // On a first study the click-study fetch waits for the learner to confirm the
                    // print reminder.
                    val dialog = SmartConfirmDialog(viewHelper.activity)
                    dialog.showConfirm("请到后台打印体验单词表", "打印的单词表将用来1对1学习剪纸条~", "开始背单词", object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            goClickStudyActivityForReading()
                        }
                    })
                }
            } else if (studyModel.isSmartStudy()) {
                goSmartStudyActivityForReading()
            }
        }


        /**
         * 进入点击听写
         */
        private fun goClickStudyActivityForReading() {
            // Dismissed before the request starts, so a failure path can reopen a fresh chooser
            // through redo.
            studyModeChooseDialog?.dismiss()
            GetClickStudyWordsTask(viewHelper.activity, object : ViewHelperTaskListener<HRClickStudyWords>(viewHelper) {
                override fun onSuccessReturn(result: HRClickStudyWords) {
                    ClickStudyActivity.startForReading(viewHelper.activity, result, readingIdentity)
                    onEntrySuccess()
                }

                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                    // Retry goes back to model choice rather than repeating the same request.
                    redo()
                }

            }, true, readingIdentity.articleReadingId).execute()
        }


        /**
         * 进入普通学习
         */
        private fun goSmartStudyActivityForReading() {
            studyModeChooseDialog?.dismiss()
            GetUnitStudyQuestionsTask(viewHelper.activity,
                    object : ViewHelperTaskListener<HRGetUnitStudyQuestionsKt>(viewHelper) {
                        override fun onSuccessReturn(result: HRGetUnitStudyQuestionsKt) {
                            WordStudyActivity.realStart(
                                    viewHelper.activity,
                                    result,
                                    Course(),
                                    CourseUnit(),
                                    StudentPermission("3"),
                                    readingIdentity
                            )
                            onEntrySuccess()
                        }

                        override fun onNetworkBroken() {
                            viewHelper.toastNetworkBroken()
                            redo()
                        }

                    }, "", readingIdentity.isFromReading, readingIdentity.articleReadingId).execute()
        }


        private fun onEntrySuccess() {
            // Dismisses the stored chooser again, then runs afterEntry, which is the onEntryStudy
            // passed by the outer class.
            studyModeChooseDialog?.dismiss()
            afterEntry()
        }
    }

}
