/*
 * Shows the sentences studied in a unit test. The companion's start fetches them with
 * GetStudiedSentenceTask and turns the result into a StartParam. It then preloads every sentence's
 * audio with SimpleMultiResourceLoaderHelper, and only after that routes to this activity with the
 * param. The activity keeps the param from takeOutYourParam, and onCreate calls render to set the
 * title and bind the sentences to a RecyclerView.
 */
package com.pelnerex.smartword.activity.sentenceunittest.viewstudied

import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.function.audioresource.SimpleMultiResourceLoaderHelper
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getTestTypeName
import com.pelnerex.smartword.task.sentence.check.list.GetStudiedSentenceTask
import com.pelnerex.smartword.task.sentence.check.list.HRStudiedSentence

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_view_unit_test_studied_sentence.*

class ViewStudiedSentenceActivity : BaseActivity() {
    // Set only by takeOutYourParam; render reads it, so it throws if no StartParam arrived first.
    private lateinit var param: StartParam

    override fun takeOutYourParam(param: Parcelable) {
        // A param of any other type is ignored and leaves param uninitialized.
        if (param is StartParam) {
            this.param = param
        }
    }

    override fun getTitleText(): String {
        // Left empty because render sets the real title from the study scene.
        return ""
    }

    override fun getContentView(): Int {
        return R.layout.activity_view_unit_test_studied_sentence
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        render()
    }

    private fun render() {
        vHelper.updateTitle("闯关${getTestTypeName(param.studyScene)}")

        val recyclerView = vSentenceList

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = StudiedSentenceItemAdapter(activity, vHelper, param.sentences)

        recyclerView.addItemDecoration(object : ItemDivider(
            activity, false,
            R.color.global_divider_color, R.color.c4_1, R.dimen.global_margin_horizontal, R.dimen.zero
        ) {})
        recyclerView.itemAnimator.changeDuration = 0 //去掉item刷新闪烁

        // The cast requires the list's adapter to implement OnChildAttachStateChangeListener,
        // otherwise it throws ClassCastException; once registered, the adapter hears each row
        // attach and detach.
        vSentenceList.list.addOnChildAttachStateChangeListener(vSentenceList.list.adapter as RecyclerView.OnChildAttachStateChangeListener)
    }

    // Parcelize generates the Parcelable code, so the whole sentence list can travel to the
    // activity through ActivityRouter.
    @Parcelize
    class StartParam(
        val unitName: String,
        val studyScene: StudyScene,
        val sentences: List<StudiedSentenceItemAdapter.StudiedSentence>
    ) : Parcelable

    companion object {
        fun start(viewHelper: ViewHelper, unitName: String, unitId: String, studyScene: StudyScene) {
            GetStudiedSentenceTask(viewHelper.activity, object : ViewHelperTaskListener<HRStudiedSentence>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: HRStudiedSentence) {
                    val startParam = result.getStartParam(unitName, studyScene)
                    // An empty list only shows a toast and returns, so the screen never opens with
                    // nothing to show.
                    if (startParam.sentences.isEmpty()) {
                        viewHelper.toast("没有要学习的哦")
                        return
                    }

                    SimpleMultiResourceLoaderHelper.start(
                        viewHelper,
                        "ViewUnitTestStudiedSentenceActivity",
                        startParam.sentences.map { it.sentence.audio }) {
                        // A true flag from the loader is handled as a network failure, and the
                        // activity is not started.
                        if (it) {
                            viewHelper.toastNetworkBroken()
                            return@start
                        }
                        ActivityRouter.start(viewHelper.activity, ViewStudiedSentenceActivity::class.java, startParam)
                    }
                }

            }, unitId).execute()
        }
    }
}
