/*
 * Handles a click only by showing a long toast with fixed text through the application context,
 * and ignores the clicked view.
 */
package com.pelnerex.smartword.operators.listener

import android.view.View
import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.GSApplication

class LSentenceChuangGuanClickListener(): ViewClickListener() {
    override fun onViewClick(v: View?) {
        ToastUtil.toastLong(GSApplication.getContext(), "长句闯关")
    }
}
