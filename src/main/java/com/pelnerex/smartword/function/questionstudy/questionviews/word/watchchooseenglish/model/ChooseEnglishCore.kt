/*
 * Holds a list of option strings in a Serializable object.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.watchchooseenglish.model

import java.io.Serializable

class ChooseEnglishCore(val option: List<String>) : Serializable
