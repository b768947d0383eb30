/*
 * Shows a unit's studied sentences in a list with a bottom button that restarts sentence study.
 * The static start fetches the studied sentences for the unit, builds a StartParam, preloads every
 * sentence's audio, and only then routes to this activity with that StartParam. takeOutYourParam
 * stores the StartParam, and onCreate renders from it.
 */
package com.pelnerex.smartword.activity.sentencestudy.viewstudied

import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.function.audioresource.SimpleMultiResourceLoaderHelper
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory
import com.pelnerex.smartword.task.sentence.student.studiedsentences.GetStudiedSentenceTask
import com.pelnerex.smartword.task.sentence.student.studiedsentences.HRStudiedSentence
import com.pelnerex.smartword.util.adapter.iLoadingToastView
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView

import kotlinx.android.parcel.Parcelize

class ViewStudiedSentenceActivity : BaseActivity() {

    @Parcelize
    class StartParam(val unitId: String, val unitName: String,
                     val sentences: List<StudiedSentenceItemAdapter.StudiedSentence>,
                     val checkReStudyParam: StudyOPListenerFactory.StudyParam) : Parcelable {
        companion object {
            /**
             * Each supplier is called exactly once, in parameter order, at the moment build runs.
             */
            fun build(unitId: () -> String, unitName: () -> String,
                      sentences: () -> List<StudiedSentenceItemAdapter.StudiedSentence>,
                      checkReStudyParam: () -> StudyOPListenerFactory.StudyParam) =
                StartParam(unitId(), unitName(), sentences(), checkReStudyParam())
        }
    }

    private lateinit var param: StartParam

    /**
     * This must receive a StartParam before onCreate, because render reads the lateinit param and
     * would throw if it was never set; any other Parcelable is ignored.
     */
    override fun takeOutYourParam(param: Parcelable) {
        if (param is StartParam) {
            this.param = param
        }
    }

    companion object {

        /**
         * Nothing opens until both the network fetch and the audio preload succeed, so the list
         * never shows without its audio loaded.
         */
        fun start(viewHelper: ViewHelper, param: StudyOPListenerFactory.StudyParam) {

            GetStudiedSentenceTask(viewHelper.activity, object : ViewHelperTaskListener<HRStudiedSentence>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: HRStudiedSentence) {

                    // The unit id and name come from the incoming study param, and that same param
                    // is carried through so the bottom button can reuse it.
                    val targetParam = result.getStartParam(
                        param.studentUnitId, param.name, StudyScene.LONG_SENTENCE_STUDY, param)
                    // An empty sentence list stops here with a toast, so the activity is never
                    // opened with nothing to show.
                    if (targetParam.sentences.isEmpty()) {
                        viewHelper.toast("没有要学习的单词哦")
                        return
                    }

                    // One audio resource is requested per sentence, so a list of 5 sentences
                    // preloads 5 audio entries before navigating.
                    SimpleMultiResourceLoaderHelper.start(viewHelper, "ViewStudiedSentenceActivity",
                        targetParam.sentences.map { it.sentence.audio }) {
                        // A true callback value is handled as a failure and only shows the network
                        // toast.
                        if (it) {
                            viewHelper.toastNetworkBroken()
                        } else {
                            ActivityRouter.start(viewHelper.activity, ViewStudiedSentenceActivity::class.java, targetParam)
                        }
                    }
                }
            }, param.studentUnitId).execute()
        }
    }

    override fun getContentView() = R.layout.activity_view_studied_sentence

    override fun getTitleText() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        render()
    }

    private fun render() {

        vHelper.updateTitle(param.unitName)
        findViewById<TextView>(R.id.vBottomBtn).setOnClickListener(
            StudyOPListenerFactory.getSentenceStudyClickListener(
                param.checkReStudyParam, this, vHelper.iLoadingToastView, true, null))

        findViewById<ShadowRecyclerView>(R.id.vSentenceList).apply {

            // Each sentence appears as one row in a single vertical column.
            layoutManager = LinearLayoutManager(activity)

            adapter = StudiedSentenceItemAdapter(activity, vHelper, param.sentences)
            addItemDecoration(object : ItemDivider(activity, false, R.color.global_divider_color, R.color.c4_1,
                R.dimen.global_margin_horizontal, R.dimen.zero) {})

            // A zero change duration makes updated rows redraw at once, with no cross-fade
            // animation.
            itemAnimator.changeDuration = 0L
            // the adapter also tracks its rows being attached and detached
            list.addOnChildAttachStateChangeListener(
                list.adapter as RecyclerView.OnChildAttachStateChangeListener)
        }
    }
}
