/*
 * Keeps a row of SelectAnswerTab views in step with a question list and an optional ViewPager.
 * setViewPagerAndData rebuilds the row and hooks up the pager. After that, page changes and tab
 * clicks drive selection, and answer writes a choice into the held question and redraws its tab.
 * Tab i always shows question i, so indexes into data and into tabContainer's children are used
 * interchangeably.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readinganswerresultwidget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM

/**
 * 答题卡：每道题一个 SelectAnswerTab（题号 + 所选答案，背景随作答状态变化），横向排成一行。
 * 点击标签翻到该题；ViewPager 翻页时，当前题的标签被选中并滚到可见处。
 * 题目数据由 ReadingAnswerResultWidgetData 提供，交卷时也从这里取出全部题目。
 */
class ReadingAnswerResultWidget : HorizontalScrollView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private lateinit var tabContainer: LinearLayout
    private var viewPager: ViewPager? = null
    private var widgetData: ReadingAnswerResultWidgetData? = null

    /**
     * 全部题目，顺序与 ViewPager 的页一致；未设置数据时为空表。
     */
    val data: List<ReadingQuestionVM>
        get() = widgetData?.getData() ?: emptyList()

    /**
     * A single listener instance, so it can be removed from a previous pager when new data is set.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    private fun initView() {
        isHorizontalScrollBarEnabled = false
        // Stretches the tab row to at least the widget's width when there are only a few tabs.
        isFillViewport = true
        tabContainer = LinearLayout(context)
        tabContainer.orientation = LinearLayout.HORIZONTAL
        tabContainer.gravity = Gravity.CENTER_VERTICAL
        addView(tabContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Rebuilds one tab per question. A pager set by an earlier call stops being followed.
     */
    fun setViewPagerAndData(viewPager: ViewPager?, data: ReadingAnswerResultWidgetData) {
        // Detaches from the old pager first, so its page changes stop moving the selection in this
        // row.
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        this.widgetData = data

        tabContainer.removeAllViews()
        this.data.forEachIndexed { index, _ ->
            val tab = SelectAnswerTab(context)
            // A click only moves the pager, and the selection follows through onPageSelected. With
            // a null pager, a click does nothing.
            tab.setOnClickListener { this.viewPager?.currentItem = index }
            tabContainer.addView(tab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Called after addView, because refreshTab finds the tab by its child index.
            refreshTab(index)
        }

        viewPager?.addOnPageChangeListener(pageChangeListener)
        // The first selection is set by hand, because adding the listener does not report the page
        // already showing. With no pager, the first tab is selected.
        selectTab(viewPager?.currentItem ?: 0)
    }

    /**
     * 某题选了答案：记下选择并重画它的标签。传入的 VM 若不是这里持有的那个实例（例如题目页由系统重建），
     * 就把它的选择写到持有的 VM 上，交卷时取到的才是最新答案。不在数据中的题目被忽略。
     */
    fun answer(readingQuestionVM: ReadingQuestionVM) {
        val index = getIndex(readingQuestionVM)
        if (index == -1) {
            return
        }
        val heldVM = data[index]
        // For example, a recreated page passes a new VM for its third question. getIndex finds no
        // identical instance, matches by id at index 2, and only selectAnswer is copied onto
        // data[2].
        if (heldVM !== readingQuestionVM) {
            heldVM.selectAnswer = readingQuestionVM.selectAnswer
        }
        refreshTab(index)
    }

    /**
     * 题目在数据中的位置，先按实例找，再按题目 id 找；都找不到返回 -1。
     */
    fun getIndex(readingQuestionVM: ReadingQuestionVM): Int {
        val questions = data
        val sameInstance = questions.indexOfFirst { it === readingQuestionVM }
        if (sameInstance != -1) {
            return sameInstance
        }
        return questions.indexOfFirst { it.innerReadingQuestion.id == readingQuestionVM.innerReadingQuestion.id }
    }

    private fun refreshTab(index: Int) {
        // Returns without drawing when no tab exists at that index.
        val tab = tabContainer.getChildAt(index) as? SelectAnswerTab ?: return
        val questionVM = data[index]
        tab.setData(object : SelectAnswerTab.SelectAnswerSlidingTabData {
            override fun getAnswer(): String {
                // An unanswered question shows no letter, only the unselected background.
                return if (questionVM.selectAnswer.isValid) questionVM.selectAnswer.optionName else ""
            }

            // Numbers are 1-based, so the tab at index 0 shows 1.
            override fun getNum(): Int = index + 1

            override fun getState(): ReadingQuestionResultState = questionVM.selectedTabState
        })
    }

    /**
     * Marks the tab of the current page as selected and scrolls it to the middle when the row is
     * wider than the widget.
     */
    private fun selectTab(position: Int) {
        for (i in 0 until tabContainer.childCount) {
            // Every tab is rewritten, so exactly one is selected when position is in range, and
            // none otherwise.
            tabContainer.getChildAt(i).isSelected = i == position
        }
        val tab: View = tabContainer.getChildAt(position) ?: return
        // Posted so the scroll uses laid-out positions, since right after a rebuild tab.left and
        // width are still 0. For example, a tab at left 300 px and 80 px wide in a 360 px widget
        // scrolls to 300 + 40 - 180 = 160. HorizontalScrollView clamps targets that are out of
        // range.
        post {
            smoothScrollTo(tab.left + tab.width / 2 - width / 2, 0)
        }
    }

    interface ReadingAnswerResultWidgetData {
        fun getData(): List<ReadingQuestionVM>
    }
}
