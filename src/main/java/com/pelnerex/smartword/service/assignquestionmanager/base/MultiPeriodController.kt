/*
 * Counts the finished periods of a multi-type question, starting from zero. isEndPeriod compares
 * that count with the number of types in a MultiQType, and onTotalFinish or onReset set it back to
 * zero.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import java.io.Serializable

class MultiPeriodController : Serializable
{
    private var period: Int = START_PERIOD
    companion object {
        private const val START_PERIOD = 0
    }

    fun onPeriodFinish(): Int
    {
        // Post-increment returns the old value. With a two-type MultiQType, the calls return 0 and
        // then 1, after which isEndPeriod is true.
        return period++
    }

    fun onTotalFinish()
    {
        this.period = START_PERIOD
    }

    fun onReset()
    {
        this.period = START_PERIOD
    }

    fun isEndPeriod(multiType: MultiQType): Boolean
    {
        return period - START_PERIOD >= multiType.types.size
    }

    fun getPeriodIndex(): Int
    {
        return period + START_PERIOD
    }
}
