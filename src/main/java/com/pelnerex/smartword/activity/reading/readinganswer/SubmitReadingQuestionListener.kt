/*
 * Handles a tap on the submit button of the reading-answer page. A submission made sooner than the
 * minimum time after answering began is refused with a toast. Otherwise the current answers decide
 * the path: if every question has a valid selected answer, the timer is stopped and the task is
 * sent at once. If any answer is missing, a dialog lets the user go back to the first unanswered
 * question or submit anyway. The task result goes to the given submitTaskListener.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.reading.readinganswer.widget.bottomview.TimerTextView
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget.ReadingAnswerResultWidget
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.task.read.article.submit.SubmitReadingQuestionTask

class SubmitReadingQuestionListener(private val answerStartTime: Long,
                                    private val timerTextView: TimerTextView,
                                    private val readingAnswerResultWidget: ReadingAnswerResultWidget,
                                    private val articleId: String,
                                    private val viewHelper: ViewHelper,
                                    private val submitTaskListener: SubmitReadingQuestionTaskListener?,
                                    private val switchToQuestionPage :(Int) -> Unit,
                                    private val sumitMinTimeSecond : Long) : ViewClickListener(true){
    override fun onViewClick(v: View?) {
        trySubmitReadingQuestion()
    }

    private fun trySubmitReadingQuestion(){
        if(isSubmitTooFast()){
            viewHelper.toast("已超过人类正常速度，请认真阅读再提交")
            return
        }

        val data = readingAnswerResultWidget.data
        if(findUnAnswerQuestion(data) == -1){
            directSubmit()
        }else{
            showReadingQuestionConfirmDialog()
        }
    }

    private fun isSubmitTooFast() : Boolean {
        // Elapsed server-clock milliseconds are compared with the minimum seconds scaled to
        // milliseconds. For example, starting at 100000, checking at 125000 and a minimum of 30
        // gives 25000 < 30000, so the submit counts as too fast.
        return ServerClock.getTime()-answerStartTime < sumitMinTimeSecond*1000
    }

    /**
     * Returns the index of the first question whose selected answer is not valid, or -1 when all
     * are valid. An empty list also yields -1 and so submits directly.
     */
    private fun findUnAnswerQuestion(data : List<ReadingQuestionVM>) : Int {
        data.forEachIndexed { index, item ->
            if(!item.selectAnswer.isValid){
                return index
            }
        }

        return -1
    }

    private fun showReadingQuestionConfirmDialog(){
        // Both dialog actions lead back into this class: continuing switches pages, while
        // submitting takes the same path as a fully answered sheet.
        ReadingQuestionNotCompleteDialog()
                .setContinueAnswerListener{continueAnswer()}
                .setSubmitQuestionListener{directSubmit()}
                .showDialog(viewHelper.activity)
    }

    private fun continueAnswer(){
        // The answers are scanned again at tap time, so the page switch targets whichever question
        // is unanswered first at that moment.
        switchToQuestionPage(findUnAnswerQuestion(readingAnswerResultWidget.data))
    }

    private fun directSubmit(){
        // The timer is cancelled before submitData reads its start time and duration into the
        // request.
        timerTextView.cancel()
        submitData()
    }

    private fun submitData(){
        val submitParam = SubmitReadingQuestionTask.SubmitReadingQuestionParam()
        submitParam.setarticle_id(articleId)

        submitParam.setstart_at_ms(timerTextView.startTimeMS)

        submitParam.setQuestions(readingAnswerResultWidget.data)
        submitParam.setDuration(timerTextView.getDurationSecond())
        submitParam.setRequestId()
        SubmitReadingQuestionTask(viewHelper.activity, submitTaskListener, submitParam)
                .execute()
    }
}
