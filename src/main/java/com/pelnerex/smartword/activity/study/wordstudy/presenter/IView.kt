/*
 * Screen contract the word-study presenter calls: it shows question fragments, progress counts, an
 * activity alive counter, leave and upload-failure dialogs, and theme switches.
 */
package com.pelnerex.smartword.activity.study.wordstudy.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.base.activity.mvp.IBaseView
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge

interface IView: IBaseView {
    fun showQuestion(fragment: Fragment)
    fun updateProgress(studyingAmount: Int, totalAmount: Int)
    fun registerActivityAliveCounter(aliveDuration: Long)
    fun showDetainDialog(onLeave: () -> Unit)
    fun showUploadFailedDialog()
    fun changeTo(theme: ThemeChangeBridge.Theme)
}
