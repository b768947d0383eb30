/*
 * Raises an alert for a rejected type by joining the tag, the message and name(), as in "A load
 * type invalid: ReadWord".
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import com.pelnerex.smartword.util.errorcanary.Null
import com.pelnerex.smartword.util.errorcanary.nullAlert

fun invalidType(tag: String, msg:String,type: QType): Null {
    return nullAlert("$tag $msg type invalid: ${type.name()}")
}
