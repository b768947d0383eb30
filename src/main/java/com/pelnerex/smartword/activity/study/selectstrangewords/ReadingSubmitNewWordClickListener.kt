/*
 * Handles the submit button on the strange-word selection screen. With no words selected it only
 * shows a toast. Otherwise it sends the view model's word list and the article serial to a submit
 * task. On success it stores the returned reading id in the view model's readingIdentity, then
 * hands that identity, onEntryStudy and a callback that finishes the activity to
 * GoReadingWordForStudy.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.reading.GoReadingWordForStudy
import com.pelnerex.smartword.task.read.word.learn.strangewordsubmit.ReadingSubmitSelectStrangeWordsTask
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords

class ReadingSubmitNewWordClickListener(private val vHelper: ViewHelper, private val getSelectedSize: () -> Int, private val vm: AVMSelectStrangeWords, private val onEntryStudy: () -> Unit) : ViewClickListener(true) {
    override fun onViewClick(v: View?) {
        submitNewWordsForReading()
    }

    private fun submitNewWordsForReading() {
        when {
            // The size is read through the callback at click time, so it reflects the current
            // selection rather than one captured when the listener was built.
            getSelectedSize() == 0 -> {
                vHelper.toast("请先挑选生词哦")
            }
            else -> {
                val activity = vHelper.activity
                ReadingSubmitSelectStrangeWordsTask(activity, object : ViewHelperTaskListener<HRSubmitSelectFamiliarWords>(vHelper) {
                    override fun onNetworkBroken() {
                        vHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRSubmitSelectFamiliarWords) {
                        // This must run before studyWordByModel, which passes this same
                        // readingIdentity object on, so the next step sees the id the server just
                        // returned.
                        vm.readingIdentity.articleReadingId = result.readingArticleLearningId
                        studyWordByModel()
                    }
                }, vm.wordList, vm.readingIdentity.articleSn).execute()
            }
        }
    }

    private fun studyWordByModel() {
        // onEntryStudy and the true flag are passed through unchanged; the last lambda finishes
        // the hosting activity.
        val goReadingWordForStudy = GoReadingWordForStudy(vHelper, vm.readingIdentity, onEntryStudy, true,
                { vHelper.activity.finish() })
        goReadingWordForStudy.studyWordByModel()
    }
}
