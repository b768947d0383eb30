/*
 * View contract for presenters: it exposes a ViewHelper, used for loading views, and a finish
 * call.
 */
package com.pelnerex.smartword.base.activity.mvp

import com.pelnerex.core.helper.activityhelper.IViewHelperHolder
import com.pelnerex.core.helper.activityhelper.ViewHelper

interface IBaseView : IViewHelperHolder {

    override fun getViewHelper(): ViewHelper

    fun finish()

}
