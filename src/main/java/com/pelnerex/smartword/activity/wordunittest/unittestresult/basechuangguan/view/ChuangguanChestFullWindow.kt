/*
 * Chest window for the full chest case, inflating the same panel_check_finish2_window layout as
 * the empty chest window. Unlike the empty window, its refresh writes a fixed label into the
 * score_key view. Its data class reuses ChuangguanResultData and leaves the coin rule empty.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view

import android.widget.FrameLayout
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanFinishDataTransfer
import com.pelnerex.smartword.widget.chest.ChestFullWindowComponent
import com.pelnerex.smartword.widget.chest.IChestWindowComponentData

class ChuangguanChestFullWindow(
    private val rootView: FrameLayout,
    private val data: ChuangguanChestFullWindowData
) : ChestFullWindowComponent(rootView, data) {

    override fun getLayout(): Int
        = R.layout.panel_check_finish2_window

    /**
     * Sets the fixed success label without checking vm.isPass, and looks score_key up inside
     * rootView on every refresh, so the inflated layout must contain that id.
     */
    override fun refresh() {
        rootView.findViewById<TextView>(R.id.score_key).text="闯关成功"
    }

    /**
     * Supplies only coinRule, always empty; every other window field comes from
     * ChuangguanResultData.
     */
    class ChuangguanChestFullWindowData(private val vm: ChuangGuanResultVM) :
        ChuangguanFinishDataTransfer.ChuangguanResultData(vm), IChestWindowComponentData {

        override val coinRule: CharSequence
            get() = ""

    }


}
