/*
 * CombineSentence fixed to id 22 and serverId 11.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class ListenCombineSentence : CombineSentence(22, 11)
{
}
