/*
 * View contract: render a ReadingHomeViewVM, show failure, and report whether data exists.
 */
package com.pelnerex.smartword.activity.main.readingtab

interface IReadingHomeView {
    fun updateView(viewVM: ReadingHomeViewVM)
    fun showFailedView()
    fun hasData(): Boolean
}
