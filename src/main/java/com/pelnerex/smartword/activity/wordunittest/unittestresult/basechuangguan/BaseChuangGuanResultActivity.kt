/*
 * Base screen for test results, where each subclass supplies a ChuangGuanResultVM. onCreate stores
 * the VM, builds every component from it, and plays a pass or fail sound only when the page was
 * reached from the test flow. ChuangguanFinishDataTransfer turns the VM into separate data for the
 * top result views, the two chest windows and the bottom panel. The top and chest components are
 * all handed to a TopChestFragment, and back presses go to that fragment first.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan

import android.os.Bundle
import android.view.View

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanChestEmptyWindow
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanChestFullWindow
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultBottomComponent
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultFailedComponent
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.view.ChuangguanResultSuccessComponent
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.util.media.GSMediaPlayer
import com.pelnerex.smartword.widget.chest.TopChestFragment

abstract class BaseChuangGuanResultActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vm has to be assigned before init and the audio step, because both read it; the abstract
        // property is read only this once.
        vm = baseChuangguanResultVM

        init()
        playAudioIfFromChuangguanPfocedure()
    }

    /**
     * A back press closes an open chest window and leaves the screen alone; it falls through to
     * the default back only when no window is open.
     */
    override fun onSafeBack() {
        if (topChestFragment.isWindowOpen()){
            topChestFragment.hideWindow()
        }else{
            super.onSafeBack()
        }
    }

    /**
     * The pass sound plays when isPass is true and the un-pass sound otherwise; nothing plays when
     * the page was reached some other way.
     */
    private fun playAudioIfFromChuangguanPfocedure(){
        if (vm.isFromChuangguanProcedure){
            val resourceId = if(vm.isPass) R.raw.unit_test_pass else R.raw.unit_test_un_pass
            GSMediaPlayer.playRaw(resourceId)
        }
    }

    ///////////////抽象区域///////////////

    //子类实现抽象方法，返回 ChuangGuanResultVM即可
    abstract val baseChuangguanResultVM: ChuangGuanResultVM

    /**
     * These lateinit fields are set only in onCreate, so reading them earlier throws.
     */
    private lateinit var vm: ChuangGuanResultVM
    private lateinit var topChestFragment: TopChestFragment
    private lateinit var chuangguanResultBottomComponent: ChuangguanResultBottomComponent

    /**
     * All four components are built whatever the result is: success and failed share the
     * check_result_top_fragment view, and both chest windows share chest_window_container.
     * TopChestFragment receives all four plus the common top data, and init must run after it is
     * constructed.
     */
    private fun init(){
        val commonData = ChuangguanFinishDataTransfer.transferForTop(vm)

        val successComponent = ChuangguanResultSuccessComponent(findViewById(R.id.check_result_top_fragment), ChuangguanFinishDataTransfer.forSuccessResultData(vm))
        val failedComponent = ChuangguanResultFailedComponent(findViewById(R.id.check_result_top_fragment), ChuangguanFinishDataTransfer.forFailedCheckData(vm))
        val fullCompoenent = ChuangguanChestFullWindow(findViewById(R.id.chest_window_container), ChuangguanFinishDataTransfer.forChestFullWindowData(vm))
        val emptyComponent = ChuangguanChestEmptyWindow(findViewById(R.id.chest_window_container), ChuangguanFinishDataTransfer.forChestEmptyWindowData(vm))

        topChestFragment = TopChestFragment(this,
                successComponent,
                failedComponent,
                fullCompoenent,
                emptyComponent,
                commonData)
        topChestFragment.init()

        chuangguanResultBottomComponent = ChuangguanResultBottomComponent(findViewById(R.id.panel_chuangguan_result2_bottom))
        chuangguanResultBottomComponent.setData(ChuangguanFinishDataTransfer.transferForBottom(vm))

        // The toolbar back button may be missing from the layout. If it exists, a click is routed
        // to onBack.
        findViewById<View>(R.id.base_tool_bar_back)?.let {
            it.setOnClickListener {
                onBack()
            }
        }
    }
}
