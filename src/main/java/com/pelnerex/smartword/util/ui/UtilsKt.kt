/*
 * Extension helpers that wire a no-argument lambda as a view's click handler, optionally setting a
 * TextView's label first.
 */
package com.pelnerex.smartword.util.ui

import android.view.View
import android.widget.TextView
import com.pelnerex.smartword.util.view.setOnViewClickListener

fun TextView.bindTextBtn(listener: () -> Unit, name: String? = null) {
    // A null name leaves the current text unchanged.
    if (name != null) text = name
    bindBtn(listener)
}

fun View.bindBtn(listener: () -> Unit) {
    setOnViewClickListener { listener() }
}
