/*
 * Contract for reacting to a click on this item or on another.
 */
package com.pelnerex.smartword.base.module.wordlist

interface IWordListStateMachine {
    fun clickSelf()
    fun clickOthers()
}
