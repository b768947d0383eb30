/*
 * Base for dialogs shown through BaseSmartDialogNew. showDialog builds a config whose body is
 * inflated from the subclass's content layout, lets refreshBody fill that body, then creates the
 * dialog and shows it.
 */
package com.pelnerex.smartword.widget.dialog

import android.app.Activity
import android.support.annotation.CallSuper
import android.view.View
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew

abstract class CustomDialog(open val activity: Activity) {
    private lateinit var baseSmartDialogNew: BaseSmartDialogNew

    /**
     * Only valid after showDialog, because the dialog field is first set there.
     */
    fun dismiss() {
        baseSmartDialogNew.dialog.dismiss()
    }

    fun showDialog() {
        val baseDialogConfig = getBaseDialogConfig()
        refreshBody(baseDialogConfig.bodyView)
        baseSmartDialogNew = BaseSmartDialogNew(activity)
        baseSmartDialogNew.showBaseDialog(baseDialogConfig)
    }

    @CallSuper
    protected fun getBaseDialogConfig(): BaseDialogConfig {
        val baseDialogConfig = BaseDialogConfig()
        baseDialogConfig.resHeaderIcon = 0
        baseDialogConfig.canCancelOnTouchOutside = false
        baseDialogConfig.cornerSizeInDp = 10f
        // Inflated without a parent, so every showDialog call gets a fresh body view.
        baseDialogConfig.bodyView = View.inflate(activity, content, null)
        return baseDialogConfig
    }

    protected abstract fun refreshBody(bodyView: View)

    /** bodyView资源id */
    abstract val content: Int
}
