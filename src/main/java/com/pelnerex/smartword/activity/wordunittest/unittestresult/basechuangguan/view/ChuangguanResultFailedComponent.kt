/*
 * Failed-result panel for a level. getLayout supplies panel_chuangguan_result2_failed, and refresh
 * puts a fixed failure title into score_name.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view

import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanFinishDataTransfer
import com.pelnerex.smartword.widget.chest.CheckResultFailedComponent

class ChuangguanResultFailedComponent(private val rootView: FrameLayout,
                                      private val data: ChuangguanFailedData)
    : CheckResultFailedComponent(rootView, data) {

    /**
     * Reuses the shared ChuangguanResultData built from the view model and also marks it as
     * ChestResultFailedData so the base component accepts it.
     */
    class ChuangguanFailedData(vm: ChuangGuanResultVM)
        : ChuangguanFinishDataTransfer.ChuangguanResultData(vm),
        CheckResultFailedComponent.ChestResultFailedData

    /**
     * Only the title text is set here; it does not depend on data.
     */
    override fun refresh() {
        rootView.findViewById<TextView>(R.id.score_name)
                .text = "闯关失败"
    }

    override fun getLayout() = R.layout.panel_chuangguan_result2_failed
}
