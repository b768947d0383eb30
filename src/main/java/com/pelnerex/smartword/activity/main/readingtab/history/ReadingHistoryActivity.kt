/*
 * Shows the user's reading history in a RecyclerView, starting from a list handed in by the caller
 * and reloading through ReadingHistoryTask on pull-to-refresh or when the screen returns after a
 * pause. A loaded result replaces the adapter's items as a whole, and the task's start, cancel and
 * complete callbacks drive the refresh spinner.
 */
package com.pelnerex.smartword.activity.main.readingtab.history

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleListAdapter
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingArticleSummaryVM
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.task.read.article.list.ReadingHistoryTask
import com.pelnerex.smartword.task.read.article.list.intermediate.ReadingHistoryResult
import com.pelnerex.smartword.util.RefreshLayoutStyle

class ReadingHistoryActivity : BaseActivity() {

    /**
     * Empty until onCreate replaces it with the list passed in the intent.
     */
    private var parm: List<ReadingArticleSummaryVM> = arrayListOf()

    private lateinit var adapter: ReadingArticleListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first content comes from the caller under "READING_HISTORY", so opening the screen
        // does not load anything itself.
        parm = intent.getParcelableArrayListExtra("READING_HISTORY")

        // Must run after parm is set, because initView hands parm to the adapter.
        initView()
    }

    /**
     * Set in onPause and never cleared, so the first onResume after creation skips loading and
     * every later resume reloads.
     */
    private var isPaused = false

    override fun onPause() {
        super.onPause()

        isPaused = true
    }

    override fun onResume() {
        super.onResume()

        if (isPaused) {
            loadHistory()
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.history_rv).run {
            val ctx = this@ReadingHistoryActivity
            this.layoutManager = LinearLayoutManager(ctx)
            // The adapter is also kept in a field so that loadHistory can swap its items later,
            // and one click listener is shared by all rows.
            this.adapter = ReadingArticleListAdapter(HistoryItemClickListener(viewHelper), ctx).also {
                this@ReadingHistoryActivity.adapter = it
                it.items = parm
            }
        }

        initRefreshView()
    }

    private var refreshLayout: SwipeRefreshLayout? = null

    private fun initRefreshView() {
        refreshLayout = findViewById(R.id.refresh_layout)
        // refreshLayout may be null if the layout lacks the view, which is why every use goes
        // through a safe call.
        RefreshLayoutStyle.setStyle(refreshLayout)

        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadHistory()
            }
        })
    }

    /**
     * Each call creates and runs a new task, with results applied through the listener below.
     */
    private fun loadHistory() {
        ReadingHistoryTask(
                viewHelper.activity,
                object : ViewHelperTaskListener<ReadingHistoryResult>(viewHelper) {
                    override fun onTaskCancel() {
                        super.onTaskCancel()

                        // Clears the spinner after the base cancel handling, since onTaskComplete
                        // may not follow a cancel.
                        refreshLayout?.isRefreshing = false
                    }

                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                    override fun onTaskStart() {
                        refreshLayout?.isRefreshing = true
                    }

                    override fun onTaskComplete(result: ReadingHistoryResult?, e: Exception?) {
                        refreshLayout?.isRefreshing = false
                    }

                    override fun onSuccessReturn(result: ReadingHistoryResult) {
                        // Replaces the whole list and redraws every row, with no per-item diff.
                        adapter.items = result.historySummaryVM
                        adapter.notifyDataSetChanged()
                    }
                }).execute()
    }

    override fun getTitleText(): CharSequence {
        return "阅读记录"
    }

    override fun getContentView(): Int {
        return R.layout.activity_reading_history
    }
}
