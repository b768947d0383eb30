/*
 * Shows a confirmation dialog after a study round that reports how many words were learned and
 * offers either a word check or a reading exercise. Each choice runs a network task. On success it
 * opens the matching activity and then calls onDialogClose. If the network is broken it shows a
 * toast and re-shows the dialog through redo, so the user can choose again.
 */
package com.pelnerex.smartword.activity.study.view

import android.content.Context
import android.view.View

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.checkafterstudy.AVMCheckAfterStudy
import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.task.read.article.question.GetReadingArticleQuestionTask
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult
import com.pelnerex.smartword.task.word.examine.examinewords.CheckAfterStudyWordsTask
import com.pelnerex.smartword.task.word.examine.examinewords.HRCheckAfterStudyWords
import com.pelnerex.smartword.widget.RecordClickListener
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

/**
 * wordCount only feeds the dialog's title text. onDialogClose runs only after a task succeeds and
 * the next activity has been started, never on failure.
 */
class DialogControllerWordCheckOrReading(private val viewHelper: ViewHelper ,   private val wordCount :Int, private val context:Context ,
                                         private val readingIdentity : ReadingIdentity ,
                                         private val onDialogClose: ()->Unit){
    fun show(){
        // The first listener, a RecordClickListener, leads to the word check. The second and third
        // ViewClickListeners both call goReading, so those two dialog actions behave the same.
        SmartConfirmDialog(context).showCancelAndConfirm(false ,R.drawable.ic_newdialog_bg_icon_normal ,
                "Good，已背完 $wordCount 个生词 ！" , "快去做阅读挑战一下吧！" , "单词检查" ,
                "开始阅读答题 →",
                object : RecordClickListener("退出点读学习") {
                    override fun onRViewClick(v: View) {
                        goWordUnitTest()

                    }
                },object :ViewClickListener(){
            override fun onViewClick(v: View?) {
                goReading()
            }
        },object :ViewClickListener(){
            override fun onViewClick(v: View?) {
                goReading()
            }
        } )
    }

    /**
     * Called from both network-broken callbacks; showing a fresh dialog lets the user retry either
     * choice instead of being left with nothing on screen.
     */
    private fun redo(){
        show()
    }

        private fun goReading(){
            // The request is keyed by readingIdentity.articleReadingId, and the same id is passed
            // again when building the answering view model on success.
            val param = GetReadingArticleQuestionTask.ReadingArticleQuestionTaskParam()
            param.article_learning_id = readingIdentity.articleReadingId
            GetReadingArticleQuestionTask(viewHelper.activity, object : ViewHelperTaskListener<ReadingArticleResult>(viewHelper){
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                    redo()
                }

                // Server-reported errors go to the base listener and are logged here. The dialog
                // is not re-shown and onDialogClose is not called in this case.
                override fun onReturnToastMsgErrorCode(errorMsg: String) {
                    super.onReturnToastMsgErrorCode(errorMsg)
                    Sniffer.get().d("READING" , "数据异常了进入阅读首页：$errorMsg")
                }

                override fun onSuccessReturn(result: ReadingArticleResult) {
                    ActivityRouter.startWithSerializable(
                            viewHelper.activity,
                            ReadingArticleActivity::class.java,
                            result.getReadingAnswerActivityVM(ReadingArticleType.ANSWERING, readingIdentity.articleReadingId))

                    onDialogClose.invoke()
                }

            }, param, viewHelper).execute()
        }

        private fun goWordUnitTest(){
            CheckAfterStudyWordsTask(viewHelper.activity, object : ViewHelperTaskListener<HRCheckAfterStudyWords>(viewHelper){
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                    redo()
                }

                override fun onReturnToastMsgErrorCode(errorMsg: String) {
                    super.onReturnToastMsgErrorCode(errorMsg)
                }

                override fun onSuccessReturn(result: HRCheckAfterStudyWords) {
                    // Only the check words and readingIdentity come from this flow. The label is
                    // empty, the count is 0, and CourseUnit and Course are newly constructed.
                    CheckAfterStudyActivity.start(viewHelper.activity, AVMCheckAfterStudy(result.checkWords , "" , 0 , CourseUnit() , Course() , readingIdentity))
                    onDialogClose.invoke()

                }

            } , readingIdentity).execute()
        }
}
