/*
 * Lets a plain lambda serve as a view's click handler through ViewClickListener.
 */
package com.pelnerex.smartword.util.view

import android.view.View
import com.pelnerex.core.widget.ViewClickListener

/**
 * Both interval settings go straight to the ViewClickListener constructor.
 */
fun View.setOnViewClickListener(doubleClickInterval: Int = 400, isIndependentInterval: Boolean = false, onViewClick: (View) -> Unit) {
    setOnClickListener(object : ViewClickListener(doubleClickInterval, isIndependentInterval) {
        override fun onViewClick(v: View) {
            onViewClick.invoke(v)
        }
    })
}
