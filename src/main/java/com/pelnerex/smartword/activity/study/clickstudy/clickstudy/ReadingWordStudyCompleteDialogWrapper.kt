/*
 * Builds a DialogControllerWordCheckOrReading from the word count, study activity, reading
 * identity and view helper, and shows it. The trailing lambda finishes the ClickStudyActivity
 * whenever the controller invokes it.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.study.view.DialogControllerWordCheckOrReading

class ReadingWordStudyCompleteDialogWrapper(
    private val wordCount: Int,
    private val clickStudyActivity: ClickStudyActivity,
    private val readingIdentity: ReadingIdentity,
    private val viewHelper: ViewHelper
) {
    fun show() {
        // A new controller is built on every show() call, so no dialog state carries over between
        // calls.
        var dialogControllerWordCheckOrReading = DialogControllerWordCheckOrReading(
            viewHelper,
            wordCount,
            clickStudyActivity,
            readingIdentity
        ){
            clickStudyActivity.finish()
        }
        dialogControllerWordCheckOrReading.show()
    }
}
