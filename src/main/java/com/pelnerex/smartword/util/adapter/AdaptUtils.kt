package com.pelnerex.smartword.util.adapter

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.activity.ILoadingToastView

/**
 * Each call builds a new adapter that forwards every call to this ViewHelper and keeps a reference
 * to it.
 */
fun ViewHelper.getILoadingToastView(): ILoadingToastView {
    return object : ILoadingToastView {
        override fun showLoading() {
            this@getILoadingToastView.showLoadingView()
        }

        override fun hideLoading() {
            this@getILoadingToastView.hideLoadingView()
        }

        override fun showToast(toast: String?) {
            this@getILoadingToastView.toast(toast)
        }

        override fun showToast(resId: Int) {
            this@getILoadingToastView.toast(resId)
        }
    }
}

/**
 * The property form of getILoadingToastView(), for `vHelper.iLoadingToastView`; each read builds a
 * new adapter. Its getter is renamed for the JVM, where it would clash with the function above.
 */
val ViewHelper.iLoadingToastView: ILoadingToastView
    @JvmName("iLoadingToastView")
    get() = getILoadingToastView()
