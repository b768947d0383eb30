/*
 * Counts calls and reports once the count passes a limit; the counter never resets, so every call
 * after the limit alerts again.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import java.io.Serializable

class CycleCanary(
    private val maxCycleTimes: Int,
    private val alerter: (did: Int, max: Int) -> Unit = {did, max ->
        ErrorCanary.alertError("CycleCanary", "did:$did max:$max")
    }): Serializable {

    private var cycleCounter = 0

    fun cycle(): Boolean {
        cycleCounter++
        return if (cycleCounter > maxCycleTimes) {
            alerter(cycleCounter, maxCycleTimes)
            true
        } else {
            false
        }
    }
}
