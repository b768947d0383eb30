/*
 * Declares the show and hide pair a pop-up must provide.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.widget

interface IPopView {
    fun show()
    fun hide()
}
