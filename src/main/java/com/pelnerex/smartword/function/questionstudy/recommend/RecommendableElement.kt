/*
 * Exposes one Long strengthen time, which the recommend policies filter and sort on.
 */
package com.pelnerex.smartword.function.questionstudy.recommend

interface RecommendableElement{
    val strengthenTime:Long
}
