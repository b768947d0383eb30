/*
 * Coordinates the chest result flow. On success it builds the chest, opens the gold or empty
 * window when the opening finishes, and moves the chest to its opened state once that window
 * closes. On failure it builds the failed view only if one was given. init registers the close
 * callbacks, so windows must not be shown before it runs.
 */
package com.pelnerex.smartword.widget.chest

import android.content.Context
import com.pelnerex.smartword.widget.chest.chestcombinview.ChestCombinedView

class TopChestFragment(
        val context: Context,
        val chestSuccessComponent : CheckResultSuccessComponent,
        val chestFailedComponent : CheckResultFailedComponent?,
        val chestFullWindowComponent:ChestFullWindowComponent,
        val chestEmptyWindowComponent:ChestEmptyWindowComponent,
        val topChestFragmentData: TopChestFragmentData) {


    fun init(){
        chestFullWindowComponent.regOnWindowClose { onWindowClose() }
        chestEmptyWindowComponent.regOnWindowClose { onWindowClose() }
        topChestFragmentData.apply {
            if(isCheckSuccess){
                chestSuccessComponent.init({onOpeningLast()},chestSuccessComponentData)
                // Outside the test procedure, the chest is set straight to its opened state right
                // after init.
                if (!isFromTestProcedure) {
                    entrySuccessComponentFinalState()
                }
            }else{
                chestFailedComponent?.init()
            }
        }
    }

    fun isWindowOpen() : Boolean{
        return chestFullWindowComponent.isShowing() || chestEmptyWindowComponent.isShowing()
    }

    fun hideWindow(){
        chestFullWindowComponent.hide()
        // Calls hide on both windows, so the close callback, and with it changeState, runs twice
        // even when neither window was open.
        chestEmptyWindowComponent.hide()
    }

    private fun onOpeningLast() {
        if (topChestFragmentData.isHaveGold) {
            chestFullWindowComponent.show()
        } else {
            chestEmptyWindowComponent.show()
        }
    }

    private fun onWindowClose() {
        entrySuccessComponentFinalState()
    }

    private fun entrySuccessComponentFinalState() {
        if (topChestFragmentData.isHaveGold) {
            chestSuccessComponent.changeState(ChestCombinedView.ChestState.OPENED_HAVE_GOLD)
        } else {
            chestSuccessComponent.changeState(ChestCombinedView.ChestState.OPENED_EMPTY)
        }
    }

    interface TopChestFragmentData{
        val isCheckSuccess: Boolean
        val isHaveGold: Boolean
        val isFromTestProcedure: Boolean
        val chestSuccessComponentData: IChestResultComponentData
    }
}
