/*
 * Subclass of CombineSentence that is always built with the arguments 21 and 10.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class WatchCombineSentence : CombineSentence(21, 10)
