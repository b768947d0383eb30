/*
 * Lists what the unit test presenter calls on its screen: swapping in a question fragment, showing
 * a leave-confirm dialog, updating progress and starting a lifetime counter.
 */
package com.pelnerex.smartword.activity.wordunittest.unittest.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.base.activity.mvp.IBaseView

interface IView : IBaseView {
    fun showQuestion(fragment: Fragment)

    fun showDetainDialog(title: CharSequence, content: String, cancelText: String, onLeave: () -> Unit)

    fun updateProgress(studiedAmount: Int, totalAmount: Int)

    fun registerActivityAliveCounter(aliveDuration: Long)
}
