/*
 * Shows the screen reached after a sentence-study unit, with a summary header above the list of
 * sentences studied. A caller builds a StartParam and passes it to start, which hands it to
 * ActivityRouter. The base class then delivers it through takeOutYourParam, where it is kept in
 * the param field. onCreate starts the completion BGM, wires the two buttons and renders the list
 * through SentenceStudyFinishItemAdapter. The toolbar starts fully transparent and fades in as the
 * list scrolls.
 */
package com.pelnerex.smartword.activity.sentencestudy.finishdetail

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.util.RecyclerViewUtils
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.StudiedSentenceItemAdapter
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory
import com.pelnerex.smartword.util.view.setOnViewClickListener
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_sentence_study_finish.*

class SentenceStudyFinishActivity : BaseActivity() {
    // Read by render and the click handlers, so it must be assigned before onCreate renders;
    // reading it while unset throws UninitializedPropertyAccessException.
    private lateinit var param: StartParam

    // Any parcel that is not a StartParam is silently ignored, which leaves param unset.
    override fun takeOutYourParam(param: Parcelable) {
        if (param is StartParam) {
            this.param = param
        }
    }

    // Carries everything the finish screen shows, plus the router parameter needed to go on to the
    // unit test.
    @Parcelize
    class StartParam(val unitId: String,
                     val studyDur: Int,
                     val totalAmount: Int,
                     val score: Int,
                     val routerParam: StudyOPListenerFactory.StudyParam,
                     val sentences: MutableList<SentenceCore>) : Parcelable {
        companion object {
            /**
             * Each lambda is invoked exactly once, immediately and in parameter order, so the
             * values are fixed when build returns.
             */
            fun build(unitId: () -> String,
                      studyDur: () -> Int,
                      totalAmount: () -> Int,
                      score: () -> Int,
                      routerParam: () -> StudyOPListenerFactory.StudyParam,
                      sentences: () -> MutableList<SentenceCore>): StartParam {
                return StartParam(unitId(), studyDur(), totalAmount(), score(), routerParam(), sentences())
            }
        }
    }

    companion object {
        fun start(context: Context, param: StartParam) {
            ActivityRouter.start(context, SentenceStudyFinishActivity::class.java, param)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_sentence_study_finish
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun showStandardToolBar(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BGMHelper.startCompleteBGM()
        setClickListener()
        render()
    }

    private fun setClickListener() {
        // "Continue studying" only closes this screen and returns to whatever activity is beneath
        // it.
        vGoonStudy.setOnClickListener {
            finish()
        }
        vGoUnitTest.setOnViewClickListener {
            val activity = vHelper.activity
            // The stored study router parameter is converted into the form
            // SenteceChuangGuanListener expects before the unit test is opened.
            val chuangGuanParam = param.routerParam.changeToSentenceChuangGuan()
            SenteceChuangGuanListener(activity, chuangGuanParam).gotoUnitTest(true,null)
        }
    }

    private fun render() {
        renderWordList()
        setToolBarAlphaByScroll()
        vTitle.text = "单元学完"
    }

    private fun renderWordList() {
        vSentenceList.layoutManager = LinearLayoutManager(activity)
        vSentenceList.adapter =
                SentenceStudyFinishItemAdapter(activity, vHelper,
                        param.sentences.map { StudiedSentenceItemAdapter.StudiedSentence(it, StudiedSentenceItemAdapter.StudiedSentence.Status.NOT_SHOW) },
                        param.studyDur, param.totalAmount, param.score)
        vSentenceList.addItemDecoration(
                ItemDivider(activity, true,
                        R.color.global_divider_color,
                        R.color.c4_1,
                        R.dimen.global_margin_horizontal,
                        R.dimen.global_margin_horizontal))
        // A zero change duration lets updated rows redraw immediately, with no change animation.
        vSentenceList.itemAnimator.changeDuration = 0
        // The adapter itself is registered as the attach-state listener, so the cast needs it to
        // implement OnChildAttachStateChangeListener; otherwise a ClassCastException is thrown
        // here.
        vSentenceList.list.addOnChildAttachStateChangeListener(vSentenceList.list.adapter as RecyclerView.OnChildAttachStateChangeListener)
    }

    private fun setToolBarAlphaByScroll() {
        vToolBar.alpha = 0f
        // The reported ratio is used directly as the toolbar alpha; 350 is the value passed to the
        // helper.
        RecyclerViewUtils.addScrollRatioListener(vSentenceList.list, 350, object : RecyclerViewUtils.ScrollRatioListener {
            override fun onScroll(ratio: Float) {
                vToolBar.alpha = ratio
            }
        })
    }
}
