/*
 * The screen-side contract the sentence unit test presenter drives: it shows each question
 * fragment, asks before leaving, updates progress and registers the alive counter.
 */
package com.pelnerex.smartword.activity.sentenceunittest.unittest.presenter

import android.support.v4.app.Fragment

import com.pelnerex.smartword.base.activity.mvp.IBaseView

interface IView: IBaseView{

    fun showQuestion(fragment: Fragment)

    /**
     * 显示退出确认弹窗
     */
    fun showDetainDialog(title: CharSequence, content: String, cancelText : String, onLeave : () -> Unit)

    /**
     * 更新当前进度
     */
    fun updateProgress(studiedAmount: Int, totalAmount: Int)

    /**
     * Called with a duration as a Long; its unit is not set here.
     */
    fun registerActivityAliveCounter(aliveDuration: Long)
}
