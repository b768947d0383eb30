/*
 * Fills the reading home screen's article section, which has a summary header, a course-complete
 * banner and a recommended-article list, all looked up by id under one root view. setData always
 * refreshes the summary first. It then shows either the banner, when study is complete, or the
 * list, and hides the other, so the two are never visible together. The summary values come from
 * ReadingHomeViewVM through an anonymous ReadingHomeSummaryViewData. Callers supply every input
 * through the ReadingHomeArticleViewData interface.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.readingtab.ReadingHomeViewVM
import com.pelnerex.smartword.model.User
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

class ReadingHomeArticleView(private val readingHomeArticleView: View) {
    /**
     * This is built once in init from the summary_container child, so the root layout must contain
     * that id.
     */
    private var readingHomeSummaryView: ReadingHomeSummaryView;

    init {
        readingHomeSummaryView = ReadingHomeSummaryView(readingHomeArticleView.findViewById<View>(R.id.summary_container));
    }

    fun hide() {
        readingHomeArticleView.visibility = View.GONE;
    }

    fun setData(data : ReadingHomeArticleViewData) {
        // The root is made visible first, which undoes any earlier hide() before the children are
        // updated.
        readingHomeArticleView.visibility = View.VISIBLE;

        showReadingHomeSummaryView(data.getData());

        if(data.isStudyComplete()) {
            showReadingCourseCompleteView(true, data.getData().getTotalArticleNum());
            hideReadingArticleListView();
        }
        else {
            showReadingCourseCompleteView(false, data.getData().getTotalArticleNum());
            setReadingArticleListView(data);
        }
    }

    private fun hideReadingArticleListView() {
        val recommendArticleRv = readingHomeArticleView.findViewById<RecyclerView>(R.id.recommend_article_rv);

        recommendArticleRv.visibility = View.GONE;
    }

    private fun setReadingArticleListView(data : ReadingHomeArticleViewData) {
        val recommendArticleRv = readingHomeArticleView.findViewById<RecyclerView>(R.id.recommend_article_rv);

        recommendArticleRv.visibility = View.VISIBLE;
        // A new layout manager and a new adapter are created on every call, so each setData
        // replaces the list instead of updating the previous adapter.
        recommendArticleRv.layoutManager = LinearLayoutManager(readingHomeArticleView.context);

        val itemClickListener = data.getItemClickListener();
        val adapter = ReadingArticleListAdapter(itemClickListener, readingHomeArticleView.context);

        adapter.setItems(data.getArticleSummaryList());
        recommendArticleRv.adapter = adapter;
    }

    private fun showReadingCourseCompleteView(isShow : Boolean, totalArticleNum : Int) {
        if (isShow) {
            val readingCourseCompleteContainer = readingHomeArticleView.findViewById<View>(R.id.reading_course_complete_container);

            readingCourseCompleteContainer.visibility = View.VISIBLE;

            val builder = SimpleSpanBuilder()
            builder.add("恭喜你!\n读完");
            // Only the count is styled, with color c2_1 and size t2. With 3 articles the text
            // reads 恭喜你!, then a line break, then 读完3篇文章.
            builder.add("" + totalArticleNum, UIUtils.color(R.color.c2_1), UIUtils.size(R.dimen.t2));
            builder.add("篇文章");

            val readingCourseCompleteView = readingHomeArticleView.findViewById<TextView>(R.id.reading_course_complete_view);

            readingCourseCompleteView.text = builder.build();
        }
        else {
            val readingCourseCompleteContainer = readingHomeArticleView.findViewById<View>(R.id.reading_course_complete_container);

            readingCourseCompleteContainer.visibility = View.GONE;
        }
    }

    private fun showReadingHomeSummaryView(viewVM: ReadingHomeViewVM) {

        // These are computed properties, so the view model and User are read each time the summary
        // view asks for a value, not captured once here.
        val summaryViewData = object : ReadingHomeSummaryView.ReadingHomeSummaryViewData{
            override val title: CharSequence get() {
                return viewVM.getPlanTitle()
            }

            override val readingLevel: Int get() {
                return viewVM.readingLevel;
            }

            override val useIcon: Int get() {
                val user = User.getUser();

                // Any user whose isMale() returns false gets the girl icon.
                return if(user.isMale()) R.drawable.ic_home_fragment_boy else R.drawable.ic_home_fragment_girl;
            }

            override val continueReadingDays: Int get() {
                return viewVM.getContinuousDays()
            }

            override val readingArticleCount: Int get() {
                return viewVM.getTotalArticleNum()
            }

            override val readingWordCount: Long get() {
                return viewVM.getReadingWordNum().toLong()
            }

            override val readingDurationSecond: Long get() {
                return viewVM.getReadingTotalDuration();
            }

            override val maxLevel: Int get() {
                return viewVM.maxReadingLevel;
            }
        }

        readingHomeSummaryView.setData(summaryViewData);
    }

    /**
     * isStudyComplete decides between the banner and the list. getItemClickListener is handed to
     * each newly built list adapter.
     */
    interface ReadingHomeArticleViewData {

        fun getItemClickListener() : View.OnClickListener;

        fun getData() : ReadingHomeViewVM;

        fun getArticleSummaryList() : List<ReadingArticleSummaryVM>;

        fun isStudyComplete() : Boolean;
    }
}
