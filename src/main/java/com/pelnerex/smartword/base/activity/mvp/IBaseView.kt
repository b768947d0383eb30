package com.pelnerex.smartword.base.activity.mvp

import com.pelnerex.core.helper.activityhelper.ViewHelper

interface IBaseView {

    /**
     * The presenter uses this to show and hide the loading view.
     */
    val viewHelper: ViewHelper

    fun finish()

}
