/*
 * Runs one review session by moving the model's current question into the view and each submitted
 * result back into the model. onStart starts the review in ReviewFacade and shows the first
 * question; nextQuestion records a result and then shows the next question after a delay. When the
 * model has no question left, the empty view appears if nothing was studied. Otherwise three tasks
 * run in order: wait for upload, call ReviewGoldDouble, then fetch finish details. The last task's
 * WordReviewFinishVM opens the finish screen. isCurrentQuestionSubmitted allows one result per
 * shown question, and finish cancels any pending upload poll.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter

import com.pelnerex.core.helper.serverclock.ServerClock
import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.util.formate.TimeUtil
import com.pelnerex.smartword.activity.correct.CorrectDialogActivity
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishActivity
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishVM
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.ReviewModel
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.mergeResult
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.base.activity.mvp.BasePresenter
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedQuestion
import com.pelnerex.smartword.function.questionstudy.studyengine.model.TypedResult
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger
import com.pelnerex.smartword.task.word.review.detail.GetReviewFinishDetailTask
import com.pelnerex.smartword.task.word.review.detail.HRReviewFinsihDetail
import com.pelnerex.smartword.task.word.review.punchcard.ReviewGoldDouble
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.mustNotNull
import com.pelnerex.smartword.util.retryutils.RetryTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback
import com.pelnerex.smartword.widget.rewardview.ReviewAnimatorView

class ReviewPresenter(view: IView):BasePresenter<IView,ReviewModel>(view) {
    override fun createModel(): ReviewModel {
        return ReviewModel()
    }

    /**
     * Holds the upload poll created by the first finish task so that finish() can cancel it; each
     * run of that task replaces it.
     */
    private var retryTask :RetryTask? = null

    /**
     * Reload reruns the whole finish chain, for example after a failed step has shown the
     * network-broken view.
     */
    override fun onReload() {
        tryGotoReviewFinishActivity()
    }

    /**
     * ReviewFacade must start the review before the first question is shown and before results
     * reach the model.
     */
    override fun onStart() {
        Sniffer.get().d("AliveCounter", "本次复习开始时间" + TimeUtil.formatMillisecond(ServerClock.getTime(), "HH:mm:ss"))
        ReviewFacade.get().startReview()
        UserStudyRecordLocalLogger.getInstance().log("开始复习")
        showNewQuestion()
    }

    /**
     * A null question is handled by checkMultiFinish; a null question or fragment after that is
     * reported through mustNotNull and nothing is shown. The submitted flag is cleared only once a
     * fragment exists, so the new question accepts exactly one result.
     */
    private fun showNewQuestion(){
        val question = model.getCurrentQuestion()
        if (checkMultiFinish(question))
            return
        if (!question.mustNotNull())
            return
        val fragment = question.generateFragment()
        if (!fragment.mustNotNull())
            return

        model.updateOnceStudyTag()

        isCurrentQuestionSubmitted = false
        view.showQuestion(fragment)
        startNewAliveCounter(question)
        // The first progress value is the remaining work: 5 units still to study plus 3 studying
        // units passes 8.
        view.updateProgress(model.getToStudyAmount() + model.getStudyingUnitsAmount() , model.getStudiedTimes(),model.getEstimateStudyTimesRemain())
        Sniffer.get().d("AliveCounter", model.getReviewQuestion()?.contentDigest + "题目开始时间" + TimeUtil.formatMillisecond(ServerClock.getTime(), "HH:mm:ss"))
    }

    private fun startNewAliveCounter(question:TypedQuestion){
        // The gap depends on the question type, and the same value drives both the activity's
        // counter and the shared AliveCounter.
        val alivCounterTimeGap = model.getValidStudyActionGap(question.questionType).toLong()
        view.registerActivityAliveCounter(alivCounterTimeGap)
        AliveCounter.getInstance().restart(alivCounterTimeGap)
    }

    /**
     * 复习完成处理
     */
    private fun checkMultiFinish(question: TypedQuestion?):Boolean{
        // A null question means the queue is empty. With zero studied times the session had
        // nothing to review, so only the empty view shows and no finish chain runs. Either way
        // true stops showNewQuestion.
        if (question == null) {
            if (model.getStudiedTimes() == 0)
                view.showEmptyView()
            else
                onReviewFinish()
            Sniffer.get().d("AliveCounter", "本次复习结束时间" + TimeUtil.formatMillisecond(ServerClock.getTime(), "HH:mm:ss"))
            return true
        }
        return false
    }

    private fun onReviewFinish() {
        view.viewHelper.showLoadingView()

        // The loading view shows at once, and the finish chain starts 1000 ms later.
        view.viewHelper.postDelayed(1000) {
            tryGotoReviewFinishActivity()
        }
    }

    private var goReviewFinishTasks: ContinuousTaskSet? = null

    private fun tryGotoReviewFinishActivity() {
        // The task set is built once; later calls such as onReload reuse it and start it again.
        if (goReviewFinishTasks == null) {
            initGoReviewFinishTasks()
        }
        view.viewHelper.showLoadingView()
        goReviewFinishTasks?.startOnce()
    }

    private fun initGoReviewFinishTasks() {
        goReviewFinishTasks = ContinuousTaskSet(object: ContinuousTaskSet.Callback {
            override fun onSuccess(extra: Any?) {
                view.viewHelper.hideLoadingView()
                // A success is expected to carry the WordReviewFinishVM from the last task. Any
                // other type raises an alert and leaves the user on this screen with the loading
                // view hidden.
                if (extra.mustNotNull("")) {
                    val isWrongType = !(extra is WordReviewFinishVM)
                    if (isWrongType)
                        ErrorCanary.alertError("ShouldNotBeWrongType","$extra should be ")

                    if (!isWrongType) {
                        WordReviewFinishActivity.start(view.viewHelper.activity, extra as WordReviewFinishVM)
                        view.finish()
                    }
                }
            }

            // A failure in any task lands here; the toolbar is shown again beside the
            // network-broken view, and onReload can retry.
            override fun onFailed(extra: Any?) {
                view.viewHelper.hideLoadingView()
                view.viewHelper.showNetworkBrokenView()
                view.showToolBar()
            }

            override fun onMessage(extra: Any?) {
            }
        })
        goReviewFinishTasks?.addTask(object :ContinuousTask(){
            override fun run(callback: TaskCallback, extra: Any?) {
                retryUpload(callback)
            }

            private fun retryUpload(callback: TaskCallback) {
                // check asks ReviewFacade whether the upload has finished; the RetryTask success
                // or failure is forwarded to the chain, so no result is requested before the
                // upload completes.
                retryTask = object :RetryTask(6,2000, null, object: RetryTask.SimpleListener() {
                    override fun onStart(task: RetryTask, extra: Any?) {
                    }

                    override fun onSuccess(task: RetryTask, extra: Any?) {
                        callback.onSuccess(null)
                    }

                    override fun onFailed(task: RetryTask, extra: Any?) {
                        callback.onFailed(null)
                    }
                }){
                    override fun check(task: RetryTask, extra: Any?): Boolean {
                        return ReviewFacade.isUploadFinish()
                    }
                }
                retryTask?.start()
            }
        })

        goReviewFinishTasks?.addTask(object :ContinuousTask(){
            override fun run(callback: TaskCallback, extra: Any?) {
                // The server time is read when this step runs and is sent together with the
                // once-study tag.
                val nowTime = ServerClock.getTime()
                ReviewGoldDouble(view.viewHelper.activity,object :TaskListener<HttpResult>{
                    override fun onTaskStart(listener: TaskListener<HttpResult>?) {
                    }

                    override fun onTaskComplete(listener: TaskListener<HttpResult>?, result: HttpResult?, e: Exception?) {
                        // Only a non-null result with isSuccess true advances the chain; a null
                        // result or an exception fails it.
                        if (result?.isSuccess == true) {
                            callback.onSuccess(null)
                            return
                        }
                        callback.onFailed(null)
                    }

                    override fun onCancel() {
                    }
                }, model.getOnceStudyTag(),nowTime).execute()
            }
        })

        goReviewFinishTasks?.addTask(object :ContinuousTask(){
            override fun run(callback: TaskCallback, extra: Any?) {
                // The same nowTime goes to both the request and getVM, together with the course
                // and unit from goReviewFinishParam.
                val nowTime = ServerClock.getTime()
                GetReviewFinishDetailTask(view.viewHelper.activity,object:ViewHelperTaskListener<HRReviewFinsihDetail>(view.viewHelper){
                    override fun onSuccessReturn(result: HRReviewFinsihDetail) {
                        callback.onSuccess(result.getVM(
                                model.getOnceStudyTag(),nowTime,
                                model.goReviewFinishParam.course,model.goReviewFinishParam.courseUnit))
                    }

                    override fun onFailedReturn() {
                        callback.onFailed(null)
                    }

                    // A broken network is treated like any other failed return and stops the
                    // chain.
                    override fun onNetworkBroken() {
                        callback.onFailed(null)
                    }
                },HRReviewFinsihDetail::class.java, model.getOnceStudyTag(),nowTime).execute()
            }
        })
    }

    override fun onBack() {
        // Only a confirmed exit undoes through returnUndo, forces an upload and closes the screen;
        // otherwise the review continues.
        view.showDetainDialog {
            model.returnUndo()
            ReviewFacade.forceUpload()
            view.finish()
        }
    }

    /**
     * Set by the first result for the shown question, cleared when the next question is shown.
     */
    private var isCurrentQuestionSubmitted:Boolean = false
    fun submitResult(result: TypedResult) {
        trySubmitResult(result)
    }

    /**
     * A given result is submitted first and is ignored if one was already taken. The next question
     * then follows after delay ms, which defaults to 0.
     */
    fun nextQuestion(result: TypedResult? = null,delay:Int = 0) {
        if (result != null)
            trySubmitResult(result)
        view.viewHelper.postDelayed(delay) {
            showNewQuestion()
        }
    }

    private fun trySubmitResult(result:TypedResult) {
        if (isCurrentQuestionSubmitted) {
            return
        }
        // The flag is set before pulling, so even a null question counts as answered and later
        // results are ignored.
        isCurrentQuestionSubmitted = true
        val question = model.pullCurrentQuestion()
        if (!question.mustNotNull())
            return
        // Each atomic part merges the same result with a copy of the current review info, then is
        // logged, recorded and dispatched in that order.
        question.splitToSingleAtomic().forEach {
            it.mergeResult(result,model.getCurrentReviewInfoCopy())

            printUserStudyRecordOnResult(it)
            model.updateRecord(it)
            model.dispatch(it)
        }
        Sniffer.get().d("AliveCounter", question?.contentDigest + "题目结束时间" + TimeUtil.formatMillisecond(ServerClock.getTime(), "HH:mm:ss"))
    }

    private fun printUserStudyRecordOnResult(it: ReviewQuestion) {
        UserStudyRecordLocalLogger.getInstance().log("结果 " + it.contentDigest, if (it.controlParam.isLastTimeRight) "答对" else "答错")
    }

    fun showContinuousRightAnim(animView: ReviewAnimatorView): Boolean {
        val continuousRightCount = model.getContinuousRightCount()
        // Runs shorter than 2 show nothing; a run of 3 starts the animator with 3 and returns
        // true.
        if (continuousRightCount < 2)
            return false
        animView.startAnimator(continuousRightCount)
        return true
    }

    fun getContinuousRightCount():Int{
        return model.getContinuousRightCount()
    }

    fun changeTo(theme: ThemeChangeBridge.Theme) {
        view.changeTo(theme)
    }

    fun onReportError() {
        val errorInfo = model.generateErrorReportInfo()
        // A null report means no correction data exists for this question, so a toast is shown
        // instead of the dialog.
        if (errorInfo == null)
            view.viewHelper.toast("纠错功能，敬请期待")
        else {
            CorrectDialogActivity.showDialog(view.viewHelper.activity, errorInfo)
        }
    }

    override fun finish() {
        // The pending upload poll is cancelled before the review ends in ReviewFacade and the base
        // class finishes.
        retryTask?.cancel()
        ReviewFacade.get().finishReview()
        super.finish()
    }
}
