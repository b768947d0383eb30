/*
 * Show, hide and query state for a chest window overlay.
 */
package com.pelnerex.smartword.widget.chest

interface IChestWindow {
    fun show()
    fun hide()
    fun isShowing(): Boolean
}
