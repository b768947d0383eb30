/*
 * Fills the bottom part of a level-result screen from a ChuangguanResultBottomData that the caller
 * supplies. setData picks one of two panels, full score or has-wrong-question, fills its text
 * views, shows it and hides the other. It then always builds the button row. The button row is an
 * anonymous ITernaryGroupViewData that builds its items when getItems is called. It chooses the
 * buttons by phone or pad, then by full score, failure and wrong-question count. Each button
 * returns a name and hands back one of the listeners carried in the data.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view

import android.support.v4.widget.TextViewCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.review.reviewfinish.view.TernaryGroupView
import com.pelnerex.smartword.purejava.util.Utils
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

/**
 * rootView must contain every id looked up below. No view references are kept, so each setData
 * call runs findViewById again.
 */
class ChuangguanResultBottomComponent(private val rootView : View) {

    /**
     * Supplies ready-made display strings and listeners. Only totalQuestion and wrongQuestion are
     * numbers, and this class turns them into text itself.
     */
    interface ChuangguanResultBottomData {
        val answeredQuestionCount : String
        val totalQuestion : Int
        val wrongQuestion : Int
        val tips : String
        val isTestFailed: Boolean
        val isFullScore : Boolean
        val topHightestScore : String
        val shareClickListener : View.OnClickListener
        val goHomeClickListener : View.OnClickListener
        val repeateAgainClickListener : View.OnClickListener
        val wrongQuestionClickListener : View.OnClickListener
        val fullScoreTips : String
        val wrongQuestionLabel : String
    }

    fun setData(data: ChuangguanResultBottomData) {
        // Only isFullScore picks the panel; wrongQuestion plays no part here. INVISIBLE keeps the
        // hidden panel's space in the layout, which GONE would not.
        if (data.isFullScore) {
            initViewWhenFullScore(data)
            rootView.findViewById<View>(R.id.panel_has_wrong_question)
                    .visibility = View.INVISIBLE
            rootView.findViewById<View>(R.id.panel_full_score)
                    .visibility = View.VISIBLE
        } else {
            initViewWhenHasWrongQuestion(data)
            rootView.findViewById<View>(R.id.panel_has_wrong_question)
                    .visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.panel_full_score)
                    .visibility = View.INVISIBLE
        }
        // Runs for both panels, so the button row is rebuilt on every setData call.
        initButtonsView(data)
    }

    private fun initButtonsView(data: ChuangguanResultBottomData) {
        rootView.findViewById<TernaryGroupView>(R.id.ternary_group_view)
          .setData(getTernaryGroupViewData(data))
    }

    /**
     * The returned object captures data, so getItems reads the data's values at the time it is
     * called, not when this object is created.
     */
    private fun getTernaryGroupViewData(data: ChuangguanResultBottomData)
    = object : TernaryGroupView.ITernaryGroupViewData {

        override fun getItems(): Array<TernaryGroupView.ITernaryItem> {
           val itemList = mutableListOf<TernaryGroupView.ITernaryItem>()
           // Phone and pad use different rules, so the same data can give different buttons on
           // each device type.
           if (Utils.isPhone()) {
              fillPhoneTernaryGroupData(itemList)
           } else {
              fillPadTernaryGroupData(itemList)
           }
            return itemList.toTypedArray()
        }

        // On pad only wrongQuestion matters; isFullScore and isTestFailed are ignored. There are
        // always two items. For example, wrongQuestion 0 gives [test again, go home] and
        // wrongQuestion 3 gives [wrong-question label, test again].
        private fun fillPadTernaryGroupData(itemList: MutableList<TernaryGroupView.ITernaryItem>) {
            if (data.wrongQuestion <= 0) {
                // 没有错题 两个按钮： （再来一组， 返回首页）
                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                        return UIUtils.getString(R.string.test_again)

                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.repeateAgainClickListener
                    }
                })

                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getClickListener(): View.OnClickListener {
                       return data.goHomeClickListener
                    }

                    override fun getName(): String {
                        // A literal label here, unlike the string resources used for the other
                        // buttons.
                        return "返回首页"
                    }

                })
            } else {
                // 有错题 两个按钮： （查看错题[x]， 再来一组）
                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                        return data.wrongQuestionLabel
                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.wrongQuestionClickListener
                    }

                })

                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                        return UIUtils.getString(R.string.test_again)
                    }

                    override fun getClickListener(): View.OnClickListener {
                       return data.repeateAgainClickListener
                    }

                })
            }
        }

        // The cases are checked in order: full score, then failed, then passed with mistakes. The
        // first match wins.
        private fun fillPhoneTernaryGroupData(itemList: MutableList<TernaryGroupView.ITernaryItem>) {
            // Full score takes priority, so isTestFailed and wrongQuestion are not checked here.
            // The result is two items: [share, test again].
            if (data.isFullScore) {
                // 测试满分  两个按钮： （分享给朋友，再来一组）
                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                      return UIUtils.getString(R.string.share_btn_name)

                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.shareClickListener
                    }
                })

                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                       return UIUtils.getString(R.string.test_again)
                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.repeateAgainClickListener
                    }

                })
            } else  if (data.isTestFailed) {
                // 测试失败 有错题： （查看错题[x]， 再来一组）；没有错题： （再来一组， 返回首页）
                if (data.wrongQuestion > 0) {
                    // Failed with mistakes gives [wrong-question label, test again]. Failed with
                    // wrongQuestion 0 falls to the else branch and gives [test again, go home].
                    itemList.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return data.wrongQuestionLabel
                        }

                        override fun getClickListener(): View.OnClickListener {
                            return data.wrongQuestionClickListener
                        }

                    })

                    itemList.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return UIUtils.getString(R.string.test_again)
                        }

                        override fun getClickListener(): View.OnClickListener {
                            return data.repeateAgainClickListener
                        }

                    })
                } else {
                    itemList.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return UIUtils.getString(R.string.test_again)
                        }

                        override fun getClickListener(): View.OnClickListener {
                            return data.repeateAgainClickListener
                        }

                    })

                    itemList.add(object : TernaryGroupView.ITernaryItem {
                        override fun getClickListener(): View.OnClickListener {
                            return data.goHomeClickListener
                        }

                        override fun getName(): String {
                            return "返回首页"
                        }

                    })
                }

            } else {
                // 有错题时先加（查看错题[x]），然后（分享给朋友，再来一组）
                if (data.wrongQuestion > 0) {
                    // Passed without full score. For example, wrongQuestion 2 gives three items
                    // [label, share, test again], while wrongQuestion 0 gives only [share, test
                    // again].
                    itemList.add(object : TernaryGroupView.ITernaryItem {
                        override fun getName(): String {
                            return data.wrongQuestionLabel
                        }

                        override fun getClickListener(): View.OnClickListener {
                            return data.wrongQuestionClickListener
                        }

                    })
                }

                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                        return UIUtils.getString(R.string.share_btn_name)
                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.shareClickListener
                    }

                })

                itemList.add(object : TernaryGroupView.ITernaryItem {
                    override fun getName(): String {
                      return UIUtils.getString(R.string.test_again)
                    }

                    override fun getClickListener(): View.OnClickListener {
                        return data.repeateAgainClickListener
                    }

                })

            }
        }

    }

    /**
     * Full-score panel. tips1 gets the full-score text and tips2 gets the same tips string that
     * the other panel shows in its tips view.
     */
    private fun initViewWhenFullScore(data: ChuangguanResultBottomData) {
        rootView.findViewById<TextView>(R.id.tips1)
           .text = data.fullScoreTips
        rootView.findViewById<TextView>(R.id.tips2)
           .text = data.tips
    }

    private fun initViewWhenHasWrongQuestion(data: ChuangguanResultBottomData) {
        // The highest-score line is removed with GONE when the string is empty. TextUtils.isEmpty
        // also treats null as empty.
        rootView.findViewById<TextView>(R.id.history_highest_score_tv).run {
            val historyHighsetScoreView = this
            // Inside apply, this is the score string, so the TextView captured from run is kept in
            // a local to tell the two apart.
            data.topHightestScore.apply {
                if (!TextUtils.isEmpty(this)) {
                    historyHighsetScoreView.text = this@apply
                    historyHighsetScoreView.visibility = View.VISIBLE
                } else {
                    historyHighsetScoreView.visibility = View.GONE
                }
            }
        }

        // The two Int counts are turned into text here. answeredQuestionCount is already a String
        // and is shown as given.
        rootView.findViewById<CountUnitView>(R.id.total_question)
                .setNum("${data.totalQuestion}")
        rootView.findViewById<CountUnitView>(R.id.answered_question)
                .setNum(data.answeredQuestionCount)
        rootView.findViewById<CountUnitView>(R.id.wrong_question)
                .setNum("${data.wrongQuestion}")

        // The first let sets the text and returns the view, so the second let can attach a
        // start-side drawable. The zeros mean no drawable on the top, end and bottom. Relative
        // means start rather than left, so the icon flips in right-to-left layouts.
        rootView.findViewById<TextView>(R.id.tips)
                .let { tipsView ->
                    tipsView.text =  data.tips

                    tipsView
                }.let { tipsView ->
                     TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            tipsView,
                            R.drawable.ic_chuangguanactivity_result2_hanppy ,
                            0,
                            0,
                            0)
                }

    }

}
