/*
 * Fills the bottom part of the review-finish screen from a WordReviewFinishBottomData. Three
 * CountUnitViews get the continuous review days, the word count, and the duration with its unit.
 * The weekly check data decides whether the title is visible and also feeds the WeeklyCheckView. A
 * TernaryGroupView then gets a data object whose items are built from the same data only when the
 * group asks for them. All views are looked up under rootView on each setData call.
 */
package com.pelnerex.smartword.activity.review.reviewfinish.view

import android.view.View

import com.pelnerex.smartword.R
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

class WordReviewFinishBottomComponent(val rootView: View) {

    interface WordReviewFinishBottomData {
        fun getReviewWordCount(): String
        fun getReviewDuration(): String
        fun getReviewDuationUnit(): String
        fun getWeeklyCheckData(): WeeklyCheckView.IWeeklyCheckData
        fun getContinueReviewDays(): String
        fun getShareClickListener(): View.OnClickListener
        fun getWrongQuestionClickListener(): View.OnClickListener
        fun getContinueStudyClickListener(): View.OnClickListener
        fun isShowWrongQuestionButton(): Boolean
    }

    fun setData(data: WordReviewFinishBottomData) {
        // One variable is reused for three CountUnitViews; only the duration is passed with a
        // unit.
        var countUnitView: CountUnitView = rootView.findViewById(R.id.contine_review_view)
        countUnitView.setNum(data.getContinueReviewDays())
        countUnitView = rootView.findViewById(R.id.review_count_view)
        countUnitView.setNum(data.getReviewWordCount())
        countUnitView = rootView.findViewById(R.id.review_duration_view)
        countUnitView.setNum(data.getReviewDuration(), data.getReviewDuationUnit())
        val weeklyCheckData = data.getWeeklyCheckData()
        val isTodayReviewComplete = weeklyCheckData.isTodayReviewComplete()
        val likeTitleView = rootView.findViewById<View>(R.id.title)
        // The title is shown only when today's review is complete, and it is removed from layout
        // with GONE otherwise.
        if (isTodayReviewComplete) {
            likeTitleView.visibility = View.VISIBLE
        } else {
            likeTitleView.visibility = View.GONE
        }
        rootView.findViewById<WeeklyCheckView>(R.id.weekly_check_view).setData(weeklyCheckData)

        rootView.findViewById<TernaryGroupView>(R.id.ternary_group_view)
                .setData(getTernaryGroupViewData(data))
    }

    private fun getTernaryGroupViewData(data: WordReviewFinishBottomData): TernaryGroupView.ITernaryGroupViewData {
        return object : TernaryGroupView.ITernaryGroupViewData {
            /**
             * Builds a new list on each call and reads isShowWrongQuestionButton and Utils.isPhone
             * at that moment, giving one to three items that always end with the continue-study
             * item. For example, a phone without the wrong-question button gets the share item
             * followed by the continue-study item.
             */
            override fun getItems(): Array<TernaryGroupView.ITernaryItem> {
                var list = ArrayList<TernaryGroupView.ITernaryItem>()
                if (data.isShowWrongQuestionButton()) {
                    list.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return "错题强化"
                        }

                        // Listeners are fetched from data when the group asks for them, not
                        // captured when the item is created.
                        override fun getClickListener(): View.OnClickListener {
                            return data.getWrongQuestionClickListener()
                        }
                    })
                }
                if (Utils.isPhone()) {
                    list.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return "分享打卡"
                        }

                        override fun getClickListener(): View.OnClickListener {
                            return data.getShareClickListener()
                        }
                    })
                }

                list.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                        return "返回首页"
                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.getContinueStudyClickListener()
                    }
                })
                return list.toTypedArray()
            }
        }
    }
}
