/*
 * Generic operation contract: run with optional input, then report a success value or a failure
 * value.
 */
package com.pelnerex.smartword.activity.share

interface GSOperation<P, S, F> {

    fun execute(param: P? = null)

    fun success(result: S?)

    fun failed(failedResult: F)
}
