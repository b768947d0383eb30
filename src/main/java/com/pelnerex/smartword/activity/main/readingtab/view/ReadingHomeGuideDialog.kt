/*
 * Shows a guide dialog built from the dialog_readinghome_guide layout. Its button closes the
 * dialog and starts strange-word selection for the given article sign, while its close control
 * only dismisses it.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.app.Activity
import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.study.selectstrangewords.ReadingSelectStrangeWordEntryController
import com.pelnerex.smartword.widget.dialog.CustomDialog

class ReadingHomeGuideDialog(private val viewHelper: ViewHelper, private val articleSign: String, activity: Activity) :
        CustomDialog(activity) {

    override val content: Int
        get() = R.layout.dialog_readinghome_guide

    override fun refreshBody(bodyView: View) {
        bodyView.findViewById<View>(R.id.btn).setOnClickListener { tryGotoNewWordSelect() }

        bodyView.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }

    private fun tryGotoNewWordSelect() {
        // The dialog is dismissed before the controller starts, so it is already closing when the
        // selection flow begins.
        dismiss();

        ReadingSelectStrangeWordEntryController(viewHelper, articleSign).start();
    }
}
