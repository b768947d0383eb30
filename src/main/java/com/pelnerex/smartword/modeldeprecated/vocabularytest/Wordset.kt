/*
 * Holds one wordset level's totals inside a VocabularyTestReport. Its toString prints level,
 * totalNum, correctNum and accuracy but leaves out accuracyDesc.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest

class Wordset {
    var level: String = ""
    var totalNum: String = ""
    var correctNum: String = ""
    var accuracy: Double = 0.0
    var accuracyDesc: String = ""

    override fun toString(): String {
        return "Wordset{" +
                "level='" + level + '\''.toString() +
                ", totalNum='" + totalNum + '\''.toString() +
                ", correctNum='" + correctNum + '\''.toString() +
                ", accuracy=" + accuracy +
                '}'.toString()
    }
}
