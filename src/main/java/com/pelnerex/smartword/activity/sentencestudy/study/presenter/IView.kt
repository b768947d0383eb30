/*
 * Sets out what the sentence study screen must offer its presenter: progress updates, an
 * alive-duration counter, showing a question fragment, and a detain dialog that takes an onLeave
 * callback.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.activity.sentencestudy.study.SentenceStudyActivity
import com.pelnerex.smartword.base.activity.mvp.IBaseView

interface IView: IBaseView {
    fun updateProgress(progress: SentenceStudyActivity.Progress)
    fun registerActivityAliveCounter(aliveDuration: Long)
    fun showQuestion(fragment: Fragment)
    fun showDetainDialog(onLeave: () -> Unit)
}
