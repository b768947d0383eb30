/*
 * Holds the index of the question page to switch to.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

class SwitchQuestionInfo(val questionIndex : Int)
