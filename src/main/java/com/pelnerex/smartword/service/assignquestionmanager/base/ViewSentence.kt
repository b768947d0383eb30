/*
 * Sentence subtype that passes id and serverId straight through to QType.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class ViewSentence(id: Int, serverId: Int):Sentence(id, serverId) {
}
