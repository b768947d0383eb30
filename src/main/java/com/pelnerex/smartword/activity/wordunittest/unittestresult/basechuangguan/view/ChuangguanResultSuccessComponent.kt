/*
 * Success counterpart of the failed panel. getLayout supplies
 * panel_chuangguan_result2_success_box, and refresh puts a fixed success title into score_name.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view

import android.widget.FrameLayout
import android.widget.TextView
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanFinishDataTransfer
import com.pelnerex.smartword.widget.chest.CheckResultSuccessComponent
import com.pelnerex.smartword.widget.chest.chestcombinview.ChestCombinedView

class ChuangguanResultSuccessComponent(rootView: FrameLayout, private val data: ChuangguanResultSuccessData)
    :CheckResultSuccessComponent(rootView) {

    /**
     * The state argument is not read, so every chest state shows the same title.
     */
    override fun refresh(state: ChestCombinedView.ChestState) {
        rootView.findViewById<TextView>(R.id.score_name).text = "闯关成功"
    }

    /**
     * Adds nothing to ChuangguanResultData; the view model goes straight to its constructor.
     */
    class ChuangguanResultSuccessData(private val data: ChuangGuanResultVM)
        : ChuangguanFinishDataTransfer.ChuangguanResultData(data)
    override fun getLayout()
       = R.layout.panel_chuangguan_result2_success_box
}
