/*
 * QType base for the sentence types; it passes id and serverId through unchanged.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class Sentence(id: Int, serverId:Int):QType(id, serverId) {
}
