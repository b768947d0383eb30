/*
 * Loads the data for one reading article as a three-step chain in a ContinuousTaskSet: fetch the
 * article detail, then fetch either the parse or the questions, and report the outcome to an
 * OnGetReadingParseData listener. Step 1 stores isStudyComplete. Steps 2 and 3 read it to decide
 * which of them fetches while the other passes straight on, so the steps must run in the order
 * added. The fetched ReadingActivityVM is kept in readingActivityVM and handed to the listener
 * when the set succeeds, and each broken network, error message or cancel becomes a FailedInfo
 * with code -1.
 */
package com.pelnerex.smartword.activity.reading.readingparse

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.task.read.article.analysis.GetReadingArticleParseTask
import com.pelnerex.smartword.task.read.article.detail.GetArticleDetailTask
import com.pelnerex.smartword.task.read.article.detail.intermediate.ArticleDetailResult
import com.pelnerex.smartword.task.read.article.question.GetReadingArticleQuestionTask
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTask
import com.pelnerex.smartword.util.retryutils.continuoustask.ContinuousTaskSet
import com.pelnerex.smartword.util.retryutils.continuoustask.TaskCallback

/**
 * The listener is nullable; when it is null the chain still runs but its results go nowhere. Every
 * request is keyed by readingIdentity.articleReadingId, and step 1 also sends articleSn.
 */
class ReadingDataLoader constructor(
    private val onGetReadingParseData: OnGetReadingParseData?,
    val viewHelper: ViewHelper,
    val readingIdentity: ReadingIdentity
) {

    /**
     * Holds the current chain so a later startLoad can stop it before building a new one.
     */
    private var readingDataLoadTaskSet: ContinuousTaskSet? = null
    /**
     * Set by step 1 from the detail result; it picks the branch in steps 2 and 3 and the listener
     * method in onSuccess.
     */
    var isStudyComplete = false //是否完成阅读
    /**
     * Set by step 2 with type PARSE or by step 3 with type ANSWERING; null until one of them
     * succeeds.
     */
    var readingActivityVM: ReadingActivityVM? = null //获取到的阅读数据，题目数据或者解析数据

    fun startLoad() {
        //停止之前的操作
        readingDataLoadTaskSet?.let {
            // Any previous set is stopped before it is replaced, but isStudyComplete and
            // readingActivityVM are not reset, so they keep their old values until the new steps
            // overwrite them.
            readingDataLoadTaskSet?.stop()
        }
        readingDataLoadTaskSet = ContinuousTaskSet(object : ContinuousTaskSet.Callback {
            override fun onSuccess(extra: Any?) {
                // Example: if the detail returns isStudyComplete true, step 2 stores a PARSE view
                // model, step 3 skips, and onGetParseData receives it; with false, step 2 skips
                // and onGetQuestionData receives the ANSWERING model from step 3.
                if (isStudyComplete) {
                    // The !! relies on step 2 or 3 having stored the view model before the set
                    // reports success.
                    onGetReadingParseData?.onGetParseData(readingActivityVM!!)
                } else {
                    onGetReadingParseData?.onGetQuestionData(readingActivityVM!!)
                }
            }

            override fun onFailed(extra: Any?) {
                // The cast holds for failures raised here, since every onFailed call in these
                // steps passes a FailedInfo.
                onGetReadingParseData?.onFailed(extra as OnGetReadingParseData.FailedInfo)
            }

            override fun onMessage(extra: Any?) {
            }
        })

        //1.获取阅读文章详情
        readingDataLoadTaskSet?.addTask(object : ContinuousTask() {
            // Step 1 only records isStudyComplete and passes null onward; the view model is built
            // later.
            override fun run(callback: TaskCallback, extra: Any?) {
                GetArticleDetailTask(viewHelper.activity, object :
                    ViewHelperTaskListener<ArticleDetailResult>(viewHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    override fun onReturnToastMsgErrorCode(errorMsg: String) {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                errorMsg
                            )
                        )
                    }

                    // A cancel runs the base handling first, then is reported as a failure with
                    // the same network error text as a broken connection.
                    override fun onTaskCancel() {
                        super.onTaskCancel()
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    override fun onSuccessReturn(result: ArticleDetailResult) {
                        isStudyComplete = result.isStudyComplete
                        callback.onSuccess(null)
                    }
                }, readingIdentity.articleSn, readingIdentity.articleReadingId)
                    .execute()
            }
        })

        //2.如果文章已经完成阅读就获取解析
        readingDataLoadTaskSet?.addTask(object : ContinuousTask() {
            // Runs its request only when step 1 found the study complete; otherwise it succeeds at
            // once and the chain goes on to step 3.
            override fun run(callback: TaskCallback, extra: Any?) {
                //如果没有学习完直接跳过
                if (!isStudyComplete) {
                    callback.onSuccess(null)
                    return
                }

                //如果学习完，就获取解析
                val taskParam = GetReadingArticleParseTask.ReadingArticleQuestionTaskParam()
                taskParam.article_learning_id = readingIdentity.articleReadingId
                GetReadingArticleParseTask(viewHelper.activity, object :
                    ViewHelperTaskListener<ReadingArticleResult>(viewHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    override fun onReturnToastMsgErrorCode(errorMsg: String) {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                errorMsg
                            )
                        )
                    }

                    override fun onTaskCancel() {
                        super.onTaskCancel()
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    // Built with ReadingArticleType.PARSE, which is what separates this model from
                    // step 3's ANSWERING one.
                    override fun onSuccessReturn(result: ReadingArticleResult) {
                        readingActivityVM =
                            result.getReadingAnswerActivityVM(
                                ReadingArticleType.PARSE,
                                readingIdentity.articleReadingId
                            )
                        callback.onSuccess(null)
                    }
                }, taskParam, viewHelper).execute()

            }
        })

        //3.如果没有学习完，就获取阅读题目
        readingDataLoadTaskSet?.addTask(object : ContinuousTask() {
            // Mirror of step 2: fetches the questions only when the study is not complete, and
            // otherwise succeeds at once.
            override fun run(callback: TaskCallback, extra: Any?) {
                //如果已经学习完直接跳过
                if (isStudyComplete) {
                    callback.onSuccess(null)
                    return
                }

                //如果没学习完，就获取题目
                val taskParam =
                    GetReadingArticleQuestionTask.ReadingArticleQuestionTaskParam()
                // Same id as step 2; step 3 later reads it back from taskParam when building the
                // view model.
                taskParam.article_learning_id = readingIdentity.articleReadingId
                GetReadingArticleQuestionTask(viewHelper.activity, object :
                    ViewHelperTaskListener<ReadingArticleResult>(viewHelper) {
                    override fun onNetworkBroken() {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    override fun onReturnToastMsgErrorCode(errorMsg: String) {
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                errorMsg
                            )
                        )
                    }

                    override fun onTaskCancel() {
                        super.onTaskCancel()
                        callback.onFailed(
                            OnGetReadingParseData.FailedInfo(
                                -1,
                                viewHelper.getString(R.string.network_error_tips)
                            )
                        )
                    }

                    override fun onSuccessReturn(result: ReadingArticleResult) {
                        readingActivityVM =
                            result.getReadingAnswerActivityVM(
                                ReadingArticleType.ANSWERING,
                                taskParam.article_learning_id
                            )
                        callback.onSuccess(null)
                    }
                }, taskParam, viewHelper).execute()
            }
        })
        // Nothing is fetched until this call; the steps above were only queued.
        readingDataLoadTaskSet?.startOnce()
    }

    /**
     * On set success only one of onGetParseData or onGetQuestionData is called, chosen by
     * isStudyComplete; failures go to onFailed.
     */
    interface OnGetReadingParseData {
        fun onGetParseData(readingActivityVM: ReadingActivityVM)
        fun onGetQuestionData(readingActivityVM: ReadingActivityVM)
        fun onFailed(failedInfo: FailedInfo)
        /**
         * Every FailedInfo built in this file has code -1, and msg is either the network error
         * string or the errorMsg from onReturnToastMsgErrorCode.
         */
        class FailedInfo(val code: Int, val msg: String)
    }
}
