/*
 * Hosts the reading answer screen, opened either with a ready view model or with an article
 * learning id whose questions are fetched before the screen starts. On creation the received
 * Serializable is wrapped in a model, and the toolbar, one-time guide and question fragment are
 * built from it. A presenter is then created and started. Option clicks are forwarded to the
 * fragment, and leaving asks for confirmation first.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingModelTagUtils
import com.pelnerex.smartword.activity.reading.isReadingGuideShowed
import com.pelnerex.smartword.activity.reading.setReadingGuideShowedTag
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestion.ReadingQuestionOptionClickListener
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.task.read.article.question.GetReadingArticleQuestionTask
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

import java.io.Serializable

class ReadingArticleActivity : BaseActivity(), IReadingAnswerView,ReadingQuestionOptionClickListener{

    /**
     * Set only by takeOutYourSerializable and cast in initModel, so it must be assigned before
     * onCreate reaches initModel, or the lateinit access throws.
     */
    private lateinit var param : Serializable
    private lateinit var readingAnswerModel : IReadingAnswerModel
    private lateinit var readingAnswerPresenter : IReadingAnswerPresenter


    companion object{
        @JvmStatic
        fun startReadingArticle(viewHelper : ViewHelper, vm : ReadingActivityVM){
            val mIntent = Intent(viewHelper.activity, ReadingArticleActivity::class.java)
            // With both flags, an existing instance on top of the task receives the intent instead
            // of a new one, and activities above an existing instance are cleared.
            mIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mIntent.putExtra("ACTIVITY_SERIALIZABLE_PARAM", vm)
            viewHelper.activity.startActivity(mIntent)
        }


        /**
         * Loads the article's questions and opens the screen in answering mode only on success;
         * onEntry runs right after startActivity, and is never called when the network is broken.
         */
        @JvmStatic
        fun startReadingArticle(viewHelper: ViewHelper, articleLearningId : String, onEntry : () -> Unit = {}) {
            val param = GetReadingArticleQuestionTask.ReadingArticleQuestionTaskParam()
            param.article_learning_id = articleLearningId
            GetReadingArticleQuestionTask(viewHelper.activity, object : ViewHelperTaskListener<ReadingArticleResult>(viewHelper){
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: ReadingArticleResult) {
                    val readingTypeAnswingAttr = ReadingArticleType.ANSWERING
                    val readingAnswerActivityVM = result.getReadingAnswerActivityVM(readingTypeAnswingAttr,articleLearningId)
                    startReadingArticle(viewHelper,readingAnswerActivityVM)
                    onEntry()
                }

            }, param,viewHelper).execute()
        }
    }

    /**
     * Order matters: initView and initTitleLimitTimeView read readingAnswerModel, so initModel
     * must run first; the presenter is only started once the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initModel()
        initView()
        initPresenter()
        readingAnswerPresenter.start()

    }

    /**
     * Only the confirm button calls the default back handling; the cancel listener is null, so
     * continuing just closes the dialog and keeps the screen.
     */
    override fun onSafeBack() {
        SmartConfirmDialog(this).showCancelAndConfirm(false,
                "阅读未完成，确定退出吗？",
                "退出将不保存本次学习数据~",
                "退出",
                "继续",
                OnClickListener {
                    super.onSafeBack()
                }, null)
    }

    override fun getContentView(): Int {
        return R.layout.activity_reading_answer
    }

    override fun initView() {
        initTitleView()
        initGuideView()
        val fragment = ReadingArticleFragment()
        val bundle = Bundle()
        // The fragment gets the same view model under this key rather than reading the activity's
        // state.
        bundle.putSerializable("EXTRA_ReadingAnswerActivityVM", readingAnswerModel.getVM())
        fragment.arguments = bundle
        val fragmentManager = supportFragmentManager
        val beginTransaction = fragmentManager.beginTransaction()
        beginTransaction.replace(R.id.question_container, fragment)
        // Does not throw if the activity state was already saved, at the cost of the transaction
        // possibly being lost on restore.
        beginTransaction.commitAllowingStateLoss()

    }

    private fun initTitleView() {
        toolBar.setToolBarBg(R.color.f0ebe5_30);
        initTitleLimitTimeView()
    }

    /**
     * Shows the guide overlay until the user dismisses it once; after that the stored flag keeps
     * it hidden.
     */
    private fun initGuideView() {
        if (!isReadingGuideShowed()){
            val guideView = findViewById<View>(R.id.guide)
            guideView.visibility = View.VISIBLE
            val iKnowView =findViewById<View>(R.id.i_know)
            iKnowView.setOnClickListener {
                hideReadingGuide()
            }
        }else{
            val guideView = findViewById<View>(R.id.guide)
            guideView.visibility = View.GONE
        }
    }

    private fun hideReadingGuide(){
        val guideView = findViewById<View>(R.id.guide)
        guideView.visibility = View.GONE
        // Persisting the flag here, not when showing, means the guide reappears if the screen is
        // left without tapping the button.
        setReadingGuideShowedTag()

    }


    private fun initModel() {
        val vm = param as ReadingActivityVM
        readingAnswerModel = ReadingAnswerModel(vm)
    }

    private fun initPresenter() {
        readingAnswerPresenter = ReadingAnswerPresenter()
    }

    override fun getTitleText(): CharSequence {
        return "阅读答题"
    }

    override fun takeOutYourSerializable(param: Serializable) {
        super.takeOutYourSerializable(param)
        this.param = param
    }

    /**
     * Adds a display-only toolbar button with the formatted answer time limit; its click listener
     * is empty.
     */
    private fun initTitleLimitTimeView(){
        val readingLeftTimeSecond = readingAnswerModel.getVM().answerLimitTimeSecond;
        toolBar.addButton("限时 ${ReadingModelTagUtils.formatTimeToMinuteAndSecond(readingLeftTimeSecond)}",OnClickListener {

        })
        // Assumes the limit button is the first one added to the toolbar.
        val button = toolBar.getButton(0)
        if (button is TextView){
            button.setTextColor(UIUtils.foregroundColor(R.color.c1_1))
            // The dimension is in pixels while TextView.textSize takes sp, hence the conversion.
            button.textSize = com.pelnerex.core.util.UIUtils.px2sp(this, resources.getDimension(R.dimen.t6)).toFloat()
        }
        viewHelper.showToolBarBtns()
    }

    override fun onItemClickListener(readingQuestionVM: ReadingQuestionVM) {
        // The cast relies on initView having placed a ReadingArticleFragment in this container;
        // any other fragment there throws ClassCastException.
        val fragment = supportFragmentManager.findFragmentById(R.id.question_container) as ReadingArticleFragment
        fragment.updateSelectAnswer(readingQuestionVM)
    }
}
