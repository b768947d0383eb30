/*
 * Open Sentence subtype that passes its id and serverId straight through; subclasses fix both
 * values.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class CombineSentence(id: Int, serverId: Int) : Sentence(id, serverId)
{
}
