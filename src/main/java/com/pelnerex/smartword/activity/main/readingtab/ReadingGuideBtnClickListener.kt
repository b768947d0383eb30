/*
 * Answers the reading guide button with either a toast or an IKnowDialog, chosen from
 * ReadingHomeViewVM state, and never navigates.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.widget.dialog.IKnowDialog

class ReadingGuideBtnClickListener(private val vm: ReadingHomeViewVM, private val viewHelper: ViewHelper) : ViewClickListener(true) {

    override fun onViewClick(v: View?) {
        checkReadingCondition(vm)
    }

    private fun checkReadingCondition(vm: ReadingHomeViewVM) {
        if (!vm.isHaveReadTest) {
            viewHelper.toast("请先进行入学测评哦")
            return
        }

        // The read test is known to be done here, so this is true only for status "1" or "4". For
        // example, status "4" shows the dialog, while status "2" gets a toast asking to pull down
        // and refresh.
        if (vm.shouldShowReadingGuideView()) {
            showBuyDialog()
        } else {
            viewHelper.toast("请下拉刷新页面")
        }
    }

    private fun showBuyDialog() {
        val dialog =
            IKnowDialog(
                viewHelper.activity,
                "",
                "阅读课程未激活，请联系校区购买并激活\n\n如已激活课程，请关闭弹窗，下拉刷新"
            )
        dialog.show()
    }
}
