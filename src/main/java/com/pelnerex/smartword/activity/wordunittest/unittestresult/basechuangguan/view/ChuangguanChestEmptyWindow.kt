/*
 * Chest window for the empty chest case, inflating the same panel_check_finish2_window layout as
 * the full chest window. refresh is overridden with an empty body, so this class changes no views
 * itself beyond what ChestEmptyWindowComponent does.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view

import android.widget.FrameLayout

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanFinishDataTransfer
import com.pelnerex.smartword.widget.chest.ChestEmptyWindowComponent
import com.pelnerex.smartword.widget.chest.IChestWindowComponentData

class ChuangguanChestEmptyWindow(
    private val rootView: FrameLayout,
    private val data: ChuangguanChestEmptyWindowData
) : ChestEmptyWindowComponent(rootView, data) {

    override fun refresh() {
    }

    override fun getLayout(): Int
        = R.layout.panel_check_finish2_window

    /**
     * Reuses the score, gold and growth strings from ChuangguanResultData and supplies only
     * coinRule, which is always empty.
     */
    class ChuangguanChestEmptyWindowData(private val vm: ChuangGuanResultVM) :
        ChuangguanFinishDataTransfer.ChuangguanResultData(vm), IChestWindowComponentData {

        override val coinRule: CharSequence
            get() = ""
    }
}
