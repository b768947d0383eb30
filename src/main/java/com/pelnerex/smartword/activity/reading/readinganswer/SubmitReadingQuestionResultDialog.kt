/*
 * Shows the outcome of a reading submission: gold earned, the count of right answers and the time
 * taken. Its parse button closes the dialog and requests the article's parse data, flagged as
 * coming straight from answering. On success it opens the parse screen in PARSE mode and finishes
 * the answering activity. On a network failure it shows a toast and reopens this dialog so the
 * user can try again.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.view.View
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity
import com.pelnerex.smartword.task.read.article.analysis.GetReadingArticleParseTask
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult
import com.pelnerex.smartword.task.read.article.submit.intermediate.ArticleSubmitResult
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.dialog.CustomDialog

class SubmitReadingQuestionResultDialog(private val result: ArticleSubmitResult, private val viewHelper: ViewHelper, private val readingArticleId: String) : CustomDialog(viewHelper.activity) {
    override val content: Int get() {
        return R.layout.dialog_readingarticleactivity_submitresult
    }

    override fun refreshBody(bodyView: View) {
        bodyView.findViewById<TextView>(R.id.gold).text =
                "+${result.gold}金币"

        val spanBuilder = SimpleSpanBuilder()
        // The count is drawn in colour c2_1 only when it is above zero. A zero count uses the
        // plain wording without a highlight.
        if(result.rightCount() > 0){
            spanBuilder.add("恭喜你答对了")
            spanBuilder.add("${result.rightCount()}", UIUtils.color(R.color.c2_1))
            spanBuilder.add("题")
        }else{
            spanBuilder.add("你答对了")
            spanBuilder.add("${result.rightCount()}")
            spanBuilder.add("题")
        }
        bodyView.findViewById<TextView>(R.id.right_count).text = spanBuilder.build()

        // The duration is split by integer division and remainder, so 135 shows as 2 minutes and
        // 15 seconds.
        val minutes = result.duration / 60
        val seconds = result.duration % 60
        bodyView.findViewById<TextView>(R.id.duration).text = "本次答题用时${minutes}分${seconds}秒"

        bodyView.findViewById<View>(R.id.goto_parse).setOnClickListener { entryParse() }
    }

    private fun entryParse(){
        // The dialog is dismissed before the request starts. The network-broken callback calls
        // showDialog to bring it back.
        dismiss()
        startActivity(viewHelper, readingArticleId)
    }

    private fun startActivity(viewHelper: ViewHelper, readingArticleId: String){
        val taskParam = GetReadingArticleParseTask.ReadingArticleQuestionTaskParam()
        taskParam.article_learning_id = readingArticleId
        taskParam.isFromJustAnswering = true
        GetReadingArticleParseTask(viewHelper.activity, object : ViewHelperTaskListener<ReadingArticleResult>(viewHelper){
            override fun onSuccessReturn(result: ReadingArticleResult) {
                //直接进入解析页
                ReadingParseActivity.startActivity(viewHelper, result.getReadingAnswerActivityVM(
                        ReadingArticleType.PARSE, readingArticleId))

                //退出当前页
                viewHelper.activity.finish()
            }

            override fun onNetworkBroken() {
                viewHelper.toastNetworkBroken()
                showDialog()
            }
        }, taskParam, viewHelper)
                .execute()
    }
}
