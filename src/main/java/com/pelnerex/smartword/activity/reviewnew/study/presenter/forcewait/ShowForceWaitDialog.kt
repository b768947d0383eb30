/*
 * Callback the controller invokes to display the forced-wait dialog.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

interface ShowForceWaitDialog {
    fun showDialog()
}
