/*
 * Contract the review screen's view fulfils: the presenter pushes question fragments, progress
 * figures, an empty state, a leave-confirmation dialog with its callback, a theme and toolbar
 * visibility through it.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter

import android.support.v4.app.Fragment
import com.pelnerex.smartword.base.activity.mvp.IBaseView
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.bridge.ThemeChangeBridge

interface IView : IBaseView{
    fun showQuestion(fragment: Fragment)
    fun updateProgress(toStudyAndStudyingAmount: Int, studiedTimes: Int, estimateStudyTimesRemain: Float)
    fun showEmptyView()
    fun showDetainDialog(onLeave: () -> Unit)
    fun registerActivityAliveCounter(aliveDuration: Long)
    fun changeTo(theme: ThemeChangeBridge.Theme)
    fun showToolBar()
}
