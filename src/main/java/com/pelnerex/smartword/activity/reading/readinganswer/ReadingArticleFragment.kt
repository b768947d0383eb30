/*
 * Shows one reading article with its title, its body and a pager of question pages, plus a bottom
 * bar with a timer, a score line and an action button, all built from the ReadingActivityVM stored
 * in the fragment arguments. In answering mode the timer runs and the button submits answers; in
 * any other mode the timer shows the recorded duration and the button restarts the article.
 * Tapping a word in the title or body creates a ShowWordExplanation, kept so the back key can
 * close it. Choosing an answer marks it in the result widget and moves the pager to the next
 * question.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.NewWordRecordDB
import com.pelnerex.smartword.activity.reading.ReadingModelTagUtils
import com.pelnerex.smartword.activity.reading.getReadingQuestionVMs
import com.pelnerex.smartword.activity.reading.readinganswer.widget.ReadingTextHelper
import com.pelnerex.smartword.activity.reading.readinganswer.widget.ReadingTextView
import com.pelnerex.smartword.activity.reading.readinganswer.widget.bottomview.TimerTextView
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget.ReadingAnswerResultWidget
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionoptionview.ReadingQuestionFragment
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingArticleType
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM
import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.task.read.article.detail.GetArticleDetailTask
import com.pelnerex.smartword.task.read.article.detail.intermediate.ArticleDetailResult
import com.pelnerex.smartword.task.read.article.error.CorrectArticleTask
import com.pelnerex.smartword.util.FontUtil
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views are built once in onCreateViewCallback; later lifecycle hooks read the same
 * ReadingActivityVM again from the arguments instead of keeping a copy.
 */
class ReadingArticleFragment : BaseFragment() {

    /**
     * Holds whichever explanation controller was created last, for the title or the body, so
     * onBack only checks that one.
     */
    var showWordExplanation: ShowWordExplanation? = null

    /**
     * Stays empty until onCreateViewCallback runs, so isNewWord lookups before then use an empty
     * article id.
     */
    private var readingArticleId = ""

    /**
     * The call order matters. initArticleView stores rootView, which the word-explanation
     * factories need later. initQuestionView assigns readingAnswerResultWidget, and initTimeView
     * assigns timerView. initBottomView runs last because the submit listener takes both lateinit
     * fields.
     */
    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
        // Without arguments nothing is built and timerView stays uninitialized, which is why
        // onDestroy checks it first.
        if (arguments == null) {
            return
        }
        val vm = arguments!!.getSerializable("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM
        readingArticleId = vm.readingArticleId
        initArticleView(vm, rootView)
        initQuestionView(vm, rootView)
        initBottomView(rootView, vm)
    }

    /**
     * Runs on the main thread, so it can change the ViewPager directly; an index of -1 is ignored
     * by switchToPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventFlag: SwitchQuestionInfo) {
        Sniffer.get().debug("tmp", "切换问题" + eventFlag.questionIndex)
        switchToPage(eventFlag.questionIndex)
    }

    /**
     * Besides filling the article views, this assigns rootView, which
     * generateShowWordExplanationForContent and generateShowWordExplanationForTitle read when a
     * word is tapped.
     */
    private fun initArticleView(vm: ReadingActivityVM, rootView: View?) {
        this.rootView = rootView;
        // The explain line is hidden with GONE when empty, so it takes no space.
        if (TextUtils.isEmpty(vm.explain)) {
            rootView?.findViewById<TextView>(R.id.explain)?.visibility = View.GONE
        } else {
            rootView?.findViewById<TextView>(R.id.explain)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.explain)?.text = vm.explain
        }


        val titleView = rootView?.findViewById<TextView>(R.id.title)
        if (TextUtils.isEmpty(vm.title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            // A transparent highlight color hides the default press highlight on clickable word
            // spans.
            titleView?.highlightColor = titleView?.resources?.getColor(android.R.color.transparent)!!
            // LinkMovementMethod is what routes touches to the ClickableSpans in the built text;
            // without it tapped words do nothing.
            titleView?.movementMethod = LinkMovementMethod.getInstance()
            // ReadingTextHelper gets a factory that builds a ShowWordExplanation bound to the
            // title view, plus isNewWord to check saved words.
            titleView?.text = ReadingTextHelper(::generateShowWordExplanationForTitle,
                    vm.readingArticleType,
                    ::isNewWord).getReadingTextSpan(vm.title)
        }

        val contentView = rootView?.findViewById<ReadingTextView>(R.id.reading_content)
        contentView?.highlightColor = contentView?.resources?.getColor(android.R.color.transparent)!!
        contentView?.movementMethod = LinkMovementMethod.getInstance()
        contentView?.setBackgroundColor(UIUtils.foregroundColor(R.color.f0ebe5))
        ReadingModelTagUtils.newWords(vm.newWords)
        // Same span building as the title, but the factory binds the explanation to the content
        // view.
        val span = ReadingTextHelper(::generateShowWordExplanationForContent,
                vm.readingArticleType,
                ::isNewWord).getReadingTextSpan(vm.article)
        FontUtil.setFont(context, contentView, "fonts/Athelas_Regular.ttf")
        // The getter returns the one span built above every time; it is not rebuilt.
        contentView?.setData(object : ReadingTextView.ReadingTextViewData {
            override val readingText: CharSequence get() {
                return span
            }
        })
    }

    /**
     * Returns true when the back press was handled by hiding a showing explanation; false lets the
     * caller do its normal back handling. The null-safe apply also yields false when no word was
     * ever tapped.
     */
    fun onBack(): Boolean {
        showWordExplanation?.apply {
            if (isExplanationShowing == true) {
                hideWordExplanation()
                return true
            }
        }
        return false
    }

    /**
     * The lookup uses both the word and the current article id, so the same word can be new in one
     * article and not in another.
     */
    fun isNewWord(sourceWord: String): Boolean = NewWordRecordDB.isNewWordExsit(sourceWord, readingArticleId)

    /**
     * Each call builds a fresh controller and replaces showWordExplanation, so only the latest one
     * can be closed by onBack.
     */
    private fun generateShowWordExplanationForContent() = ShowWordExplanation(viewHelper,
            rootView?.findViewById<ReadingTextView>(R.id.reading_content)!!,
            (arguments!!.getSerializable("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM).readingArticleId).also { showWordExplanation = it }

    private fun generateShowWordExplanationForTitle() = ShowWordExplanation(viewHelper,
            rootView?.findViewById<TextView>(R.id.title)!!,
            (arguments!!.getSerializable("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM).readingArticleId).also { showWordExplanation = it }

    /**
     * initTimeView must run before initRightBottomBtn, whose submit listener takes timerView.
     */
    private fun initBottomView(rootView: View?, vm: ReadingActivityVM) {
        initTimeView(rootView, vm)
        initStaticView(rootView, vm)
        initRightBottomBtn(rootView, vm)
    }

    private lateinit var timerView: TimerTextView

    private fun initTimeView(rootView: View?, vm: ReadingActivityVM) {
        timerView = rootView?.findViewById<TimerTextView>(R.id.use_duration)!!
        // In answering mode the timer counts live. Otherwise the stored seconds are shown as a
        // fixed value in milliseconds, for example 95 seconds becomes 95000.
        if (vm.readingArticleType == ReadingArticleType.ANSWERING) {
            //第一次进入计时
            timerView.start(300, vm.answerLimitTimeSecond)
        } else {

            // 只显示阅读时间
            timerView.setTimeTextMS(vm.studentUsedDurationSecond * 1000)
        }
    }

    /**
     * Only a running answer timer is paused; a fixed review time needs no pausing.
     */
    override fun onPause() {
        super.onPause()
        val vm = arguments!!.getSerializable("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM
        if (vm.readingArticleType == ReadingArticleType.ANSWERING) {
            timerView?.pause()
        }
    }

    /**
     * Mirrors onPause: the answer timer resumes whenever the fragment becomes truly visible again.
     */
    override fun onRealVisible() {
        super.onRealVisible()
        val vm = arguments!!.getSerializable("EXTRA_ReadingAnswerActivityVM") as ReadingActivityVM
        if (vm.readingArticleType == ReadingArticleType.ANSWERING) {
            timerView?.resume()
        }
    }

    /**
     * The same button either submits answers or, outside answering mode, opens the reading screen
     * again for the same article id.
     */
    private fun initRightBottomBtn(rootView: View?, vm: ReadingActivityVM) {
        rootView?.findViewById<TextView>(R.id.right_btn).apply {
            if (vm.readingArticleType == ReadingArticleType.ANSWERING) {
                this?.text = "完成并交卷"
                this?.setOnClickListener(initCommitClickListener(vm))

            } else {
                this?.text = "再答一次"
                this?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ReadingArticleActivity.startReadingArticle(viewHelper, vm.readingArticleId)
                    }
                })
            }
        }
    }

    /**
     * Server time is read once, when the listener is built during view setup, not at click time.
     * switchToPage is passed so the submit flow can move the pager, and sumMinDuration goes along
     * with the timer.
     */
    private fun initCommitClickListener(vm: ReadingActivityVM): View.OnClickListener? {
        val serverTime = ServerClock.getTime()
        val submitReadingQuestionTaskListener = SubmitReadingQuestionTaskListener(viewHelper, vm.readingArticleId)

        return SubmitReadingQuestionListener(serverTime,
                timerView,
                readingAnswerResultWidget,
                vm.readingArticleId,
                viewHelper,
                submitReadingQuestionTaskListener,
                ::switchToPage,
                vm.sumMinDuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check prevents an UninitializedPropertyAccessException when
        // onCreateViewCallback returned early without arguments.
        if (::timerView.isInitialized == true) {
            timerView.cancel()

            Sniffer.get().debug("ReadingArticleFragment", "取消timer")
        }
    }

    private fun initStaticView(rootView: View?, vm: ReadingActivityVM) {
        // INVISIBLE keeps the statistics slot's space in the layout while answering, unlike GONE.
        if (vm.readingArticleType == ReadingArticleType.ANSWERING) {
            rootView?.findViewById<View>(R.id.right_statics).apply {
                this?.visibility = View.INVISIBLE
            }
        } else {
            rootView?.findViewById<TextView>(R.id.right_statics).apply {
                this?.visibility = View.VISIBLE
                // Builds the "答对" score text with only the right count styled. For example,
                // rightNum 3 and totalNum 5 give 答对3/5, with 3 in the c1_1 color and t4 size.
                val builder = SimpleSpanBuilder()
                builder.add("答对")
                builder.add(vm.rightNum, UIUtils.color(R.color.c1_1), UIUtils.size(R.dimen.t4))
                builder.add("/" + vm.totalNum)
                this?.text = builder.build()
            }
        }
    }

    /**
     * Pages come straight from mFragments. It is an inner class so it can read that list, and
     * getPageTitle returns an empty title for every page.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(pos: Int): Fragment {
            return mFragments[pos];
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(pos: Int): CharSequence {
            return "";
        }
    }

    private var rootView: View? = null
    private var viewpager: ViewPager? = null
    /**
     * Question pages for the pager, one per ReadingQuestionVM; the list is cleared and refilled
     * whenever the question view is built.
     */
    private val mFragments = ArrayList<Fragment>();

    private fun initQuestionView(vm: ReadingActivityVM, rootView: View?) {

        val vms = vm.getReadingQuestionVMs()
        // Clearing first stops the list from gaining duplicate pages if the view is created again.
        mFragments.clear()
        for (v in vms) {
            mFragments.add(ReadingQuestionFragment.getInstance(v))
        }

        viewpager = rootView?.findViewById<ViewPager>(R.id.vp)
        // childFragmentManager is used because the question pages are nested inside this fragment.
        viewpager?.adapter = MyPagerAdapter(childFragmentManager)
        readingAnswerResultWidget = rootView?.findViewById<ReadingAnswerResultWidget>(R.id.tl_4)!!
        // The widget gets the same pager and the same VM list, so its indexes match the pager's
        // page positions.
        readingAnswerResultWidget.setViewPagerAndData(viewpager, ReadingAnswerResultWidgetDataWrapper(vms))
        switchToPage(0)
    }



    private lateinit var readingAnswerResultWidget: ReadingAnswerResultWidget

    /**
     * Marks the chosen answer in the result widget before moving on, so the widget is updated
     * before the page changes.
     */
    fun updateSelectAnswer(readingQuestionVM: ReadingQuestionVM) {
        readingAnswerResultWidget.answer(readingQuestionVM)
        switchToNextQuestion(readingQuestionVM)
    }

    private fun switchToNextQuestion(readingQuestionVM: ReadingQuestionVM) {
        // If the question is the last one, for example index 4 of 5, page 5 is asked for and
        // ViewPager clamps it to the last page. A result of -1 from getIndex becomes 0, which
        // moves the pager to the first page.
        switchToPage(readingAnswerResultWidget.getIndex(readingQuestionVM) + 1)
    }

    private fun switchToPage(index: Int) {
        // -1 is the not-found value and leaves the current page as it is.
        if (index != -1) {
            viewpager?.currentItem = index
        }
    }

    override fun isEnableEventBus(): Boolean = true

    override fun getContentView(): Int = R.layout.fragment_reading_article

    /**
     * Adapts the question VM list to the widget's data interface, returning the same list it was
     * given.
     */
    private class ReadingAnswerResultWidgetDataWrapper(private val data: List<ReadingQuestionVM>) : ReadingAnswerResultWidget.ReadingAnswerResultWidgetData {
        override fun getData(): List<ReadingQuestionVM> {
            return data
        }
    }

    /**
     * 未联网 显示几个按钮让用户告诉我哪里有问题
     */
    private fun initCorrectView(vm: ReadingActivityVM, rootView: View?) {
        if (!Utils.isOnLine() && vm.readingArticleType == ReadingArticleType.ANSWERING) {
            rootView?.findViewById<View>(R.id.article_correct_panel)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.article_error)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    articleCorrent(51, vm)
                }
            })
            rootView?.findViewById<View>(R.id.question_error)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    articleCorrent(52, vm)
                }
            })
            rootView?.findViewById<View>(R.id.all_error)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    articleCorrent(53, vm)
                }
            })
        } else {
            rootView?.findViewById<View>(R.id.article_correct_panel)?.visibility = View.GONE
        }
    }

    private fun articleCorrent(correntNum: Int, vm: ReadingActivityVM) {

        GetArticleDetailTask(viewHelper.activity as Context,
                object : ViewHelperTaskListener<ArticleDetailResult>(viewHelper) {

                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: ArticleDetailResult) {


                        CorrectArticleTask(viewHelper.activity as Context,
                                object : ViewHelperTaskListener<HttpResult>(viewHelper) {
                                    override fun onNetworkBroken() {
                                        viewHelper.toastNetworkBroken()
                                    }

                                    override fun onSuccessReturn(result: HttpResult) {
                                        viewHelper.toast("纠错信息提交成功")
                                    }
                                },
                                correntNum,
                                result.articleDetail.articleSign).execute()
                    }
                }, "", vm.readingArticleId).execute()
    }
}
