/*
 * Shows the analysis view of a reading article in two tabs, either loading the article by id over
 * the network first or taking a view model that is already built. The companion's first
 * startActivity runs GetReadingArticleParseTask, turns its result into a PARSE-type
 * ReadingActivityVM and passes it to the second, which stores it in the intent under
 * "EXTRA_ReadingAnswerActivityVM". initView builds the pager from that extra through
 * initFragments. Back presses are offered to the first page's fragment before the activity handles
 * them, and a new intent restarts the screen with the new view model.
 */
package com.pelnerex.smartword.activity.reading.readingparse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.coursechoose.activity.FragmentsAdapter
import android.support.design.widget.TabLayout
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleFragment
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.task.read.article.analysis.GetReadingArticleParseTask
import com.pelnerex.smartword.task.read.article.question.ReadingArticleResult
import com.pelnerex.smartword.util.UIUtils

class ReadingParseActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only in initView during onCreate; onSafeBack reads it, so a back press handled
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentsAdapter

    companion object {

        /**
         * Nothing is started unless the task succeeds; on a broken network only a toast is shown.
         * The id is sent as article_learning_id and also passed into the view model.
         */
        fun startActivity(viewHelper: ViewHelper, readingArticleId: String) {
            val param = GetReadingArticleParseTask.ReadingArticleQuestionTaskParam()
            param.article_learning_id = readingArticleId
            GetReadingArticleParseTask(viewHelper.activity as Context, object : ViewHelperTaskListener<ReadingArticleResult>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: ReadingArticleResult) {
                    val readingAnswerActivityVM = result.getReadingAnswerActivityVM(ReadingArticleType.PARSE, readingArticleId)
                    startActivity(viewHelper, readingAnswerActivityVM)
                }
            }, param, viewHelper).execute()
        }
        fun startActivity(viewHelper: ViewHelper, readingActivityVM: ReadingActivityVM) {
            val intent = Intent(viewHelper.activity as Context, ReadingParseActivity::class.java)
            intent.putExtra("EXTRA_ReadingAnswerActivityVM", readingActivityVM)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task has the activities
            // above it cleared and receives onNewIntent instead of being created again, which is
            // why onNewIntent below reads the same extra.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            viewHelper.activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * The fragment the adapter returns for position 0 gets the first chance to consume back; the
     * default back runs only when its onBack returns false or that page is not a
     * ReadingArticleFragment.
     */
    override fun onSafeBack() {
        val fragment = pagerAdapter.getItem(0)
        if (fragment is ReadingArticleFragment) {
            if (!fragment.onBack()) {
                super.onSafeBack()
            }
        } else {
            super.onSafeBack()
        }
    }

    /**
     * Nullable and set in initView, so every use goes through a safe call.
     */
    internal var tablayout : TabLayout? = null
    internal var viewpager : ViewPager? = null

    override fun getTitleText(): CharSequence {
        return ""
    }

    private fun initView() {
        toolBar.setBackgroundColor(UIUtils.foregroundColor(R.color.c4_1_30))
        // showStandardToolBar returns false, so the layout's own back button is wired to onClick
        // here.
        findViewById<View>(R.id.base_tool_bar_back).setOnClickListener(this)

        tablayout = findViewById(R.id.tablayout)
        // The titles follow the order of initFragments' array, with the first title for the
        // article fragment and the second for the new-word fragment; onSafeBack depends on the
        // article fragment staying at index 0.
        pagerAdapter = FragmentsAdapter(supportFragmentManager, arrayOf("题目","生词" ),initFragments())
        viewpager = findViewById(R.id.viewpager)
        viewpager?.adapter = pagerAdapter
        tablayout?.setupWithViewPager(viewpager)
    }

    private fun initFragments(): Array<Fragment> {
        // A missing extra makes this cast throw, so the activity has to be started through the
        // companion's startActivity or with the same key.
        val vm = intent.getSerializableExtra("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM
        val bundle = Bundle()
        // Both fragments receive this single Bundle and so read the same view model under the same
        // key.
        bundle.putSerializable("EXTRA_ReadingAnswerActivityVM", vm)

        val fragment = ReadingArticleFragment()
        fragment.arguments = bundle

        val fragmentReview = ReadingArticleNewWordFragment()
        fragmentReview.arguments = bundle
        return arrayOf(fragment, fragmentReview)
    }

    override fun getContentView(): Int = R.layout.activity_reading_parse

    override fun onClick(v: View?) {
        // Routes the toolbar button through BaseActivity's onBack instead of calling finish
        // directly.
        if (v != null && v.id == R.id.base_tool_bar_back) {
            onBack()
        }
    }

    override fun showStandardToolBar(): Boolean {
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra makes this cast throw.
        val vm = intent?.getSerializableExtra("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM
        // The pager is not updated in place: a fresh instance is launched with the new view model
        // and this one finishes, so both fragments are rebuilt from the new extra.
        val newIntent = Intent(getActivity(), ReadingParseActivity::class.java)
        newIntent.putExtra("EXTRA_ReadingAnswerActivityVM", vm)
        startActivity(newIntent)
        finish()
    }

    /**
     * 切换至文章Fragment
     */
    private fun switchToArticleFragment() {
        viewpager?.setCurrentItem(0)
    }

}
