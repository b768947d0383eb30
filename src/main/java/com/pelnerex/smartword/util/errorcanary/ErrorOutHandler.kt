/*
 * Flags handed to ErrorCanary.alertError; isHandlerOut true makes it set isError instead of
 * reporting.
 */
package com.pelnerex.smartword.util.errorcanary

class ErrorOutHandler(
    val isHandlerOut: Boolean = true,
    var isError: Boolean = false,
    var isNull: Boolean = false
)
