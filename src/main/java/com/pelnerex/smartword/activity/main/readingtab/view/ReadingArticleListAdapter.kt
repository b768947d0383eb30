/*
 * Binds reading-article summaries to list rows, showing a numbered title badge, tag, difficulty,
 * word count, time limit and, for finished articles, accuracy and time used. Each row stores its
 * view model as the view tag and shares the one click listener passed in, so the listener recovers
 * the article from the clicked view.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingModelTagUtils
import com.pelnerex.smartword.activity.reading.readinganswer.widget.ReadingTextHelper
import com.pelnerex.smartword.base.list.baselist.BaseListAdapter
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.util.view.RadiusBackgroundSpan

class ReadingArticleListAdapter(private val viewClickListener: View.OnClickListener, private val ctx: Context)
    : BaseListAdapter<ReadingArticleSummaryVM>() {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = UIUtils.inflateView(R.layout.item_reading_article_list, parent)
        return ReadingArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val readingArticleSummaryVM = items[position]

        // The cast holds because onCreateViewHolder only creates ReadingArticleViewHolder.
        val articleViewHolder = holder as ReadingArticleViewHolder
        bindView(articleViewHolder, readingArticleSummaryVM)
    }

    fun bindView(holder: ReadingArticleViewHolder, vm: ReadingArticleSummaryVM) {
        holder.itemView?.apply {
            // The tag is what the click listener reads back to find the article, so it is reset on
            // each bind as holders are recycled.
            tag = vm
            setOnClickListener(viewClickListener)
        }

        // Accuracy is shown only for completed articles; 79 uses the low background and 80 or more
        // uses the high one.
        if (vm.isComplete()) {
            holder.accuracyPanel?.visibility = View.VISIBLE
            holder.accuracyView?.text = "正确率" + vm.getAccuracy() + "%"
            if (vm.getAccuracy() < 80) {
                holder.accuracyView?.setBackgroundResource(R.drawable.ic_readingarticlelist_accuracy_low)
            } else {
                holder.accuracyView?.setBackgroundResource(R.drawable.ic_readingarticlelist_accuracy_hight)
            }
        } else {
            holder.accuracyPanel?.visibility = View.GONE
        }

        holder.contentView?.text = getTittle(vm)

        // TextUtils.isEmpty treats null and "" alike, so either one hides the tag view, and the
        // same holds for level below.
        if (TextUtils.isEmpty(vm.tag)) {
            holder.tagView?.visibility = View.GONE
        } else {
            holder.tagView?.visibility = View.VISIBLE
            holder.tagView?.text = vm.tag
        }

        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier item.
        if (TextUtils.isEmpty(vm.level)) {
            holder.levelView?.visibility = View.GONE
        } else {
            holder.levelView?.visibility = View.VISIBLE
            holder.levelView?.text = "难度" + vm.level
        }

        holder.articleWordNumView?.text = "${vm.getWordNum()}词"
        holder.expectDurationView?.text = "限时 " + ReadingModelTagUtils.formatTimeToMinuteAndSecond(vm.getExpectDuration())

        // Time used appears only for completed articles with a non-negative duration.
        if (vm.getUsedDuration() >= 0 && vm.isComplete()) {
            holder.usedDurationView?.visibility = View.VISIBLE
            holder.usedDurationView?.text = "用时 " + ReadingModelTagUtils.formatTimeToMinuteAndSecond(vm.getUsedDuration())
        } else {
            holder.usedDurationView?.visibility = View.GONE
        }

    }

    /**
     * Builds "第N篇" inside a rounded coloured badge, then a space and the simplified article title
     * as plain text.
     */
    private fun getTittle(articleSummaryVM: ReadingArticleSummaryVM): CharSequence {
        val builder = SimpleSpanBuilder()

        val span = RadiusBackgroundSpan(UIUtils.foregroundColor(R.color.c1_1), UIUtils.foregroundColor(R.color.c1_1), UIUtils.dimen(R.dimen.t11), 6)

        builder.add("第${articleSummaryVM.number}篇", span)
        builder.add(" ${ReadingTextHelper.simpleTitleText(articleSummaryVM.title)}")

        return builder.build()
    }

    /**
     * Looks up the row's child views once per holder, so binding does not search the view tree
     * again; the fields are nullable, and bindView reaches them through safe calls.
     */
    class ReadingArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var accuracyPanel: View? = null
        var accuracyView: TextView? = null

        var contentView: TextView? = null

        var tagView: TextView? = null
        var levelView: TextView? = null

        var articleWordNumView: TextView? = null

        var expectDurationView: TextView? = null
        var usedDurationView: TextView? = null

        init {
            accuracyPanel = itemView.findViewById(R.id.accuracy_panel)
            accuracyView = itemView.findViewById(R.id.accuracy_view)

            contentView = itemView.findViewById(R.id.content_view)

            tagView = itemView.findViewById(R.id.tag_view)
            levelView = itemView.findViewById(R.id.level_view)

            articleWordNumView = itemView.findViewById(R.id.article_word_num)

            expectDurationView = itemView.findViewById(R.id.expect_duration)
            usedDurationView = itemView.findViewById(R.id.used_duration)
        }
    }
}
