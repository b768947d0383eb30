/*
 * Defines what a unit test result page can display and bind. It exposes a ViewHelper and setters
 * for the pass styling, title, reward, accuracy, answer counts, test duration, best score and
 * class rank. It also has binders that attach lambdas to two labelled buttons and to the
 * class-rank entry.
 */
package com.pelnerex.smartword.activity.sentenceunittest.finishdetail

import com.pelnerex.core.helper.activityhelper.ViewHelper

interface IView {

    val viewHelper: ViewHelper

    fun setPageStyle(pass: Boolean)

    fun showTitle(unitName: String, testTypeName: String)

    fun showCoinAnimal(coinAmount: Int)

    fun showSuccessRate(rightRate: String)

    fun showTotalAnswerAmount(totalAmount: Int)

    fun showWrongAmount(unMasterAmount: Int)

    fun showChangeRate(scoreChangeTips: String)

    fun showTestDur(studyDuration: Int)

    fun showHistoryHighestScore(highestScore: Int)

    fun showClassRank(haveClass: Boolean, classRank: Int)

    fun bindFirstBtn(s: String, listener: () -> Unit)

    fun bindSecondBtn(s: String, listener: () -> Unit)

    fun bindGoClassRank(listener: () -> Unit)
}
