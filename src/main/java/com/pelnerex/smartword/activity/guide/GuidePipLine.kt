/*
 * Declares a single start entry point that implementations define.
 */
package com.pelnerex.smartword.activity.guide

interface GuidePipLine {
    fun start()
}
