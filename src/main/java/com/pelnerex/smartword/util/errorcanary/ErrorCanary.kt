/*
 * Reports an error by logging it with FLog and passing it to MyMailUtils.sendToBear, unless an
 * ErrorOutHandler absorbs it.
 */
package com.pelnerex.smartword.util.errorcanary

import com.pelnerex.smartword.util.MyMailUtils
import com.saltedfishcaptain.flog.FLog

class ErrorCanary {
    companion object {
        private const val IS_IN_DEVELOP = true

        private fun isAllowCrash(): Boolean {
            // The literal false makes this always false, so alertError never throws.
            return false && IS_IN_DEVELOP
        }

        fun alertError(
            subject: String,
            msg: String = "",
            errorOutHandler: ErrorOutHandler? = null
        ) {
            // A handler with isHandlerOut true only gets isError set; nothing is logged or mailed.
            if (errorOutHandler != null && errorOutHandler.isHandlerOut) {
                errorOutHandler.isError = true
                return
            }
            if (isAllowCrash()) throw RuntimeException("[subject:$subject] [msg:$msg]")
            else {
                FLog.e().singleLine().offset(1).tag(subject).print(msg)
                MyMailUtils.sendToBear(subject, msg)
            }
        }
    }
}
