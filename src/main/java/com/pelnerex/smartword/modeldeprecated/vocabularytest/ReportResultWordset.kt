/*
 * One wordset's result inside a ReportResult, with counts kept as strings and accuracy as a
 * Double; toString prints all six fields.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest

class ReportResultWordset {
    var level: String = ""
    var levelDesc: String = ""
    var totalNum: String = ""
    var correctNum: String = ""
    var accuracy: Double = 0.0
    var accuracyDesc: String = ""

    override fun toString(): String {
        return "ReportResultWordset(level=$level, levelDesc=$levelDesc, totalNum=$totalNum, correctNum=$correctNum, accuracy=$accuracy, accuracyDesc=$accuracyDesc)"
    }
}
